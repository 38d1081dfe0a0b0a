// Stand-in for the Facebook Audience Network SDK (an outside ad service that is not rebuilt): no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty banner view: every load ends in onError, so its container stays hidden.
 */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig.Builder buildLoadAdConfig() {
        return new LoadConfig.Builder();
    }

    public void loadAd(LoadConfig config) {
        config.listener.onError(this, new AdError());
    }

    @Override
    public void destroy() {
    }
}
