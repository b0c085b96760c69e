/*
 * Exercises VideoPlayActivity with three products parsed by AppController.SetactDetail. It then
 * reuses the activity's suggestion list as a host for favoritesadapter under both whichactivity
 * values. Tap results are read from the shared static StartActivity fields and from the intents
 * Robolectric records.
 */
package com.belneno;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.belneno.App.AppController;
import com.belneno.Adapter.favoritesadapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private static ArrayList<Product> products() {
        // Three products whose urls, id0 to id2, are the video ids that the embed URLs end in.
        return new ArrayList<>(AppController.getInstance().SetactDetail("[{\"name\": \"A\", \"movie_name\": \"B\", \"url\": \"id0\"},"
                + " {\"name\": \"C\", \"movie_name\": \"D\", \"url\": \"id1\"}, {\"name\": \"E\", \"movie_name\": \"F\", \"url\": \"id2\"}]"));
    }

    @Test
    public void playsTheChosenVideoAndASuggestionWhenTapped() {
        // Position 1 selects the second product, so the title is C.
        Intent intent = new Intent().putParcelableArrayListExtra("products", products()).putExtra("position", 1);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        TextView title = (TextView) play.findViewById(R.id.video_title);
        WebView player = (WebView) play.findViewById(R.id.video_player);
        assertEquals("C", title.getText().toString());
        assertEquals("https://www.youtube.com/embed/id1?autoplay=1", shadowOf(player).getLastLoadedUrl());

        RecyclerView suggestions = (RecyclerView) play.findViewById(R.id.suggestion_list);
        assertEquals(3, suggestions.getAdapter().getItemCount());
        // A suggestion tap replays in place: no new activity, just the new title and URL, and the
        // static position follows.
        VideosListActivityTest.holderAt(suggestions, 2).itemView.performClick();
        assertEquals("E", title.getText().toString());
        assertEquals("https://www.youtube.com/embed/id2?autoplay=1", shadowOf(player).getLastLoadedUrl());
        assertEquals(2, StartActivity.presentvideoposition);
    }

    @Test
    public void plainListShowsEveryProductAndOpensTheTappedOne() {
        for (int whichactivity : new int[] {1, 2}) {
            // advalue is static and survives from the last run, so each round starts it at 1 and
            // expects 2 after one tap.
            StartActivity.advalue = 1;
            ArrayList<Product> products = products();
            // With no position extra, product 0 plays. The activity only supplies a RecyclerView.
            VideoPlayActivity host = Robolectric.buildActivity(VideoPlayActivity.class,
                    new Intent().putParcelableArrayListExtra("products", products)).setup().get();
            RecyclerView list = (RecyclerView) host.findViewById(R.id.suggestion_list);
            list.setAdapter(new favoritesadapter(host, products, whichactivity));
            favoritesadapter.Myvieholder row = (favoritesadapter.Myvieholder) VideosListActivityTest.holderAt(list, 2);
            assertEquals("E", row.title.getText().toString());
            // count shows the movie name, not a number.
            assertEquals("F", row.count.getText().toString());

            row.thumbnail.performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
            // The intent carries the tapped row's index, 2, as its position.
            assertEquals(2, next.getIntExtra("position", -1));
            assertEquals(2, StartActivity.advalue);
        }
    }
}
