// Stand-in for the ad network SDK, which is a service this project does not rebuild: only the
// members the app calls; loads report loaded and each load and show is logged.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad; showing it is only logged. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(AdView.TAG, "interstitial loaded: " + placementId);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Always returns true here; the SDK's show opens a full-screen ad.
     */
    public boolean show() {
        Log.i(AdView.TAG, "interstitial shown: " + placementId);
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    /** Releases the ad: its listener gets no more calls. */
    public void destroy() {
        listener = null;
    }
}
