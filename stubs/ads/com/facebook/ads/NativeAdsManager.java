// Stand-in for the ad network SDK, which is a service this project does not rebuild: only the
// members the app calls; loads report loaded and each load and show is logged.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** Hands out as many native ads as it was asked to load, then null. */
public class NativeAdsManager {
    private final String placementId;
    private final int count;
    private int loaded;
    private int handedOut;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    /**
     * Loads all ads at once, unlike the asynchronous SDK.
     */
    public void loadAds() {
        loaded = count;
        Log.i(AdView.TAG, "native ads loaded: " + loaded + " for " + placementId);
    }

    public NativeAd nextNativeAd() {
        if (handedOut >= loaded) {
            return null;
        }
        handedOut++;
        return new NativeAd(handedOut);
    }
}
