/*
 * Reads a product list and a start position from the launching intent, fills a vertical suggestion
 * list with all of those products, and plays the chosen one. onCreate finds both views before
 * setVideoplay runs, since that method writes into them. The suggestion adapter gets the same list
 * that the start position indexes.
 */
package com.belneno;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.belneno.Adapter.suggestionvideos;

import java.util.List;

/**
 * Plays the product at the "position" extra of the "products" list in a WebView on the video's
 * embed page, and lists all products as suggestions below it.
 */
public class VideoPlayActivity extends AppCompatActivity {
    private WebView videoPlayer;
    private TextView videoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoPlayer = findViewById(R.id.video_player);
        // Lets the embed page's player script run.
        videoPlayer.getSettings().setJavaScriptEnabled(true);
        videoTitle = findViewById(R.id.video_title);

        List<Product> products = getIntent().getParcelableArrayListExtra("products");
        // A missing position means 0. It must index the products list, which must be present.
        int position = getIntent().getIntExtra("position", 0);
        RecyclerView suggestions = findViewById(R.id.suggestion_list);
        suggestions.setLayoutManager(new LinearLayoutManager(this));
        suggestions.setAdapter(new suggestionvideos(this, products));
        setVideoplay(products.get(position), position);
    }

    public void setVideoplay(Product product, int position) {
        videoTitle.setText(product.getName());
        videoPlayer.loadUrl("https://www.youtube.com/embed/" + product.getUrl() + "?autoplay=1");
    }
}
