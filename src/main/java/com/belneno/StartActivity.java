package com.belneno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens the video list of the app's one entry. It also holds the tap counter and the
 * playing position that the adapters share.
 */
public class StartActivity extends AppCompatActivity {
    /** Taps on videos so far; every adnumber-th tap shows an interstitial and restarts it at 1. */
    public static int advalue = 1;
    /**
     * Index in the products list of the video last opened from a list or suggestion tap.
     */
    public static int presentvideoposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, VideosListActivity.class);
        // The bundled asset's name, also the path asked of the content server
        intent.putExtra("filename", "videos.json");
        intent.putExtra("video_name", getString(R.string.app_name));
        startActivity(intent);
        // Finishing drops the launcher, so Back from the list leaves the app.
        finish();
    }
}
