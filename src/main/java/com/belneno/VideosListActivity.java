/*
 * Shows a titled list of videos with a banner ad. onCreate reads the filename and video_name
 * extras, starts loading a banner and 8 native ads, and then calls launchHomeScreen. That method
 * posts to hosturl plus the filename through AppController and falls back to the asset of the same
 * name when the filename or the response is null or the call throws. adapterexecution turns the
 * JSON's links string into products through AppController and installs a NativeAdRecyclerAdapter
 * that shares the native ads manager. onDestroy releases the banner.
 */
package com.belneno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.belneno.Adapter.NativeAdRecyclerAdapter;
import com.belneno.App.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideosListActivity extends AppCompatActivity {
    /**
     * Replaced by the list adapterexecution builds; the empty list made in onCreate is never given
     * to an adapter.
     */
    List<Product> products;
    String fileName;
    private String linksValue;
    private NativeAdsManager mNativeAdsManager;
    private RecyclerView recyclerView;
    private AppController appController;
    private String video_name;
    String jsonResponse;
    AdView bannerAdView;
    /*loading data from JSON*/
    private void adapterexecution(String response) throws JSONException {
        // Throws JSONException if the response is not JSON or has no links value; launchHomeScreen
        // catches it and retries from the asset.
        JSONObject jsonObject = new JSONObject(response);
        linksValue= jsonObject.getString("links");

        products = appController.SetactDetail(linksValue);
        RecyclerView.ItemDecoration itemDecoration = new
                DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        // Reached only after parsing succeeds, so a failed first attempt adds no divider before
        // the asset retry.
        recyclerView.addItemDecoration(itemDecoration);
        // Built whether or not the native ads have loaded; the adapter asks the manager for an ad
        // only when an ad row is bound.
        NativeAdRecyclerAdapter adapter = new NativeAdRecyclerAdapter(VideosListActivity.this, products,mNativeAdsManager);
        // set the adapter
        recyclerView.setAdapter(adapter);
    }
    /*BANNER AD CALLING*/
    private void bannerdisplay()
    {
        // The view is put into banner_container before loadAd, and its listener ignores every
        // callback.
        bannerAdView = new AdView(getApplicationContext(),
                getResources().getString(R.string.banneraplacementid), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Request an ad
        bannerAdView.loadAd();
    }
    /*HOME METHOD CALLING*/
    private void launchHomeScreen() {

        appController = AppController.getInstance();
        JSONObject jobj = new JSONObject();
        try {
            // Sent as a POST with an empty JSON body and the login headers from AppController.
            jsonResponse = appController.JSONServiceCallwithParams(getResources().getString(R.string.hosturl) + fileName, jobj, VideosListActivity.this, appController.GetLoginHttpHeader(), "POST", "GetDetails");

            // fall back to the bundled asset when no remote data is available
            if (fileName == null) {
                jsonResponse = loadJSONFromAsset();
            } else if (jsonResponse == null) {
                jsonResponse = loadJSONFromAsset();
            }
            adapterexecution(jsonResponse);

        } catch (Exception ex) {
            // Any failure of the remote call or of parsing falls back to the asset; if that also
            // fails, only the trace is printed and the list gets no adapter.
            ex.printStackTrace();
            try {
                jsonResponse = loadJSONFromAsset();
                adapterexecution(jsonResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public String loadJSONFromAsset() {
        String json = null;
        try {

            // The asset is opened by the same fileName used to build the remote URL.
            InputStream is = getAssets().open(fileName);

            // available() is taken as the full length and read in a single call, and those bytes
            // are decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null on failure; callers pass the result straight to adapterexecution.
            return null;
        }
        return json;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bannerdisplay();


        Intent intent = getIntent();
        fileName = intent.getStringExtra("filename");
        video_name=intent.getStringExtra("video_name");

        TextView titleText = findViewById(R.id.tittletext);
        // Concatenating with an empty string shows the text null when the extra is missing.
        titleText.setText(video_name+"");
        //initializing the productlist
        products = new ArrayList<>();


        recyclerView = findViewById(R.id.song_list);
        String placementID = getResources().getString(R.string.YOUR_Native_PLACEMENT_ID);
        // Requests 8 native ads; loadAds runs asynchronously while the list is being built.
        mNativeAdsManager = new NativeAdsManager(getApplicationContext(), placementID, 8);
        mNativeAdsManager.loadAds();
        // A one-column grid, which lays the rows out like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        launchHomeScreen();
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy and cleared so a later call does not destroy it again.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        super.onDestroy();
    }
}
