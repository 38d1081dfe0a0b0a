// Stand-in for Google Mobile Ads (an outside ad service that is not rebuilt): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
