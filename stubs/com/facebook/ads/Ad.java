// Stand-in for the Facebook Audience Network SDK (an outside ad service that is not rebuilt): no ad is ever served.
package com.facebook.ads;

public interface Ad {
    void destroy();

    /**
     * What a load is given: the listener that hears how it ends.
     */
    final class LoadConfig {
        final AdListener listener;

        private LoadConfig(AdListener listener) {
            this.listener = listener;
        }

        public static final class Builder {
            private AdListener listener;

            public Builder withAdListener(AdListener listener) {
                this.listener = listener;
                return this;
            }

            public LoadConfig build() {
                return new LoadConfig(listener);
            }
        }
    }
}
