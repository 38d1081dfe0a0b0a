// Stand-in for the Facebook Audience Network SDK (an outside ad service that is not rebuilt): no ad is ever served.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
