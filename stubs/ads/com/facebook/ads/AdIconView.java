// Stand-in for the ad network SDK, which is a service this project does not rebuild: only the
// members the app calls; loads report loaded and each load and show is logged.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** Placeholder for an ad's icon: a solid block. */
public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4));
    }
}
