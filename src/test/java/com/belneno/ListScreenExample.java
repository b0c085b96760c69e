/*
 * Neither the launcher nor the list screen is named here: both classes come from the intents, so
 * the output follows whatever the manifest and StartActivity choose. Each row is read only after
 * holderAt has scrolled to it and let the main looper settle.
 */
package com.belneno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (start.sh), not one of the tests: starts the app from its launcher,
 * follows the intent that it starts, and prints what the list screen shows, row by row.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenExample {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belneno");
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Robolectric only records the launcher's started intent and does not run it, so the next
        // screen is built from that intent by hand.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        System.out.println("== " + ((TextView) screen.findViewById(R.id.tittletext)).getText());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.song_list);
        // The count includes ad rows as well as videos.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = VideosListActivityTest.holderAt(list, i).itemView;
            TextView adTitle = (TextView) row.findViewById(R.id.native_ad_title);
            // Only ad rows carry native_ad_title. A video row prints as name - movie, e.g.
            // "Gangnam Style - PSY" for the bundled list.
            System.out.println(adTitle != null ? "[ad] " + adTitle.getText()
                    : text(row, R.id.title) + " - " + text(row, R.id.count));
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
