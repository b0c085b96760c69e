/*
 * Checks that the manifest's launcher is StartActivity and that it hands the bundled file name and
 * the app name on to VideosListActivity.
 */
package com.belneno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void launcherOpensTheVideoListOfTheBundledEntry() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belneno");
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // Robolectric records this intent rather than starting it.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(VideosListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("videos.json", next.getStringExtra("filename"));
        // StartActivity passes R.string.app_name, so this expects that string to read "Belneno".
        assertEquals("Belneno", next.getStringExtra("video_name"));
    }
}
