// Stand-in for the ad network SDK, which is a service this project does not rebuild: only the
// members the app calls; loads report loaded and each load and show is logged.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: a plain coloured strip of the size's height that reads "Ad". */
public class AdView extends TextView implements Ad {
    static final String TAG = "Ads";
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once, whereas the SDK loads asynchronously and may call onError.
     */
    public void loadAd() {
        Log.i(TAG, "banner loaded: " + placementId);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
        Log.i(TAG, "banner destroyed: " + placementId);
    }
}
