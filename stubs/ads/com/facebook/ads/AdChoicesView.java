// Stand-in for the ad network SDK, which is a service this project does not rebuild: only the
// members the app calls; loads report loaded and each load and show is logged.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Placeholder for the ad network's AdChoices mark. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextColor(Color.DKGRAY);
    }
}
