package com.belneno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void launcherOpensTheVideoListOfTheBundledEntry() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(VideosListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("videos.json", next.getStringExtra("filename"));
        assertEquals("Belneno", next.getStringExtra("video_name"));
    }
}
