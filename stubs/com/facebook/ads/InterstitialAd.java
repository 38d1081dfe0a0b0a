// Stand-in for the Facebook Audience Network SDK (an outside ad service that is not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig.Builder buildLoadAdConfig() {
        return new LoadConfig.Builder();
    }

    /**
     * Every load ends in onError, as when no ad can be had.
     */
    public void loadAd(LoadConfig config) {
        config.listener.onError(this, new AdError());
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void show() {
    }

    @Override
    public void destroy() {
    }
}
