/*
 * Drives VideosListActivity against ContentServer, which serve starts on the port in
 * R.string.hosturl. A good served file fills the list, while no server, bad JSON or a 404 fall
 * back to the bundled asset, whose rows BUNDLED spells out. Rows are read by scrolling with
 * holderAt, which VideoPlayActivityTest and ListScreenExample also use.
 */
package com.belneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneno.Adapter.NativeAdRecyclerAdapter;
import com.belneno.App.AppController;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideosListActivityTest {
    /**
     * An ad row leads each group of up to three products, giving eight rows for six videos.
     */
    private static final List<String> BUNDLED = Arrays.asList("ad", "Gangnam Style/PSY", "Despacito/Luis Fonsi",
            "Uptown Funk/Mark Ronson", "ad", "Shape of You/Ed Sheeran", "See You Again/Wiz Khalifa", "Sorry/Justin Bieber");
    private HttpServer server;
    private VideosListActivity screen;

    @Before
    public void resetCounter() {
        // The static tap counter lives across tests in one JVM.
        StartActivity.advalue = 1;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(String fileName, String body) throws Exception {
        Path folder = Files.createTempDirectory("served");
        Files.write(folder.resolve(fileName), body.getBytes(StandardCharsets.UTF_8));
        int port = Uri.parse(AppController.getInstance().getString(R.string.hosturl)).getPort();
        // This is the same port as the app's host URL, so the screen's request reaches this
        // server. Each call uses a new temp folder.
        server = ContentServer.start(port, folder);
    }

    private RecyclerView openList() {
        Intent intent = new Intent().putExtra("filename", "videos.json").putExtra("video_name", "Hits");
        screen = Robolectric.buildActivity(VideosListActivity.class, intent).setup().get();
        return (RecyclerView) screen.findViewById(R.id.song_list);
    }

    /** The row at position once the user has scrolled to it. */
    static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper runs the layout pass, which binds the scrolled-to row. Without it
        // the holder may be null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Each row as the user scrolls to it: "ad", or the product's name and movie name. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holderAt(list, i).itemView;
            TextView title = (TextView) row.findViewById(R.id.title);
            // Ad rows have no title view.
            rows.add(title == null ? "ad" : title.getText() + "/" + ((TextView) row.findViewById(R.id.count)).getText());
        }
        return rows;
    }

    @Test
    public void showsTheListThatTheServerServes() throws Exception {
        serve("videos.json", "{\"links\": [{\"name\": \"A\", \"movie_name\": \"B\", \"url\": \"x1\"},"
                + " {\"name\": \"C\", \"movie_name\": \"D\", \"url\": \"x2\"}]}");
        RecyclerView list = openList();
        assertEquals("Hits", ((TextView) screen.findViewById(R.id.tittletext)).getText().toString());
        LinearLayout banner = (LinearLayout) screen.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Two products give three rows: one ad, then both videos.
        assertEquals(Arrays.asList("ad", "A/B", "C/D"), rows(list));
    }

    @Test
    public void fallsBackToTheBundledListWhenTheServerIsUnreachable() {
        // Nothing listens on the port here.
        assertEquals(BUNDLED, rows(openList()));
    }

    @Test
    public void fallsBackToTheBundledListWhenTheServerAnswersBadly() throws Exception {
        serve("videos.json", "not json");
        assertEquals(BUNDLED, rows(openList()));
        server.stop(0);
        // The server is up but videos.json is absent, so the request gets a 404.
        serve("other.json", "{\"links\": []}");
        assertEquals(BUNDLED, rows(openList()));
    }

    @Test
    public void withoutAFileNameTheListStaysEmpty() {
        screen = Robolectric.buildActivity(VideosListActivity.class, new Intent()).setup().get();
        // Without a file name no adapter is set at all.
        assertNull(((RecyclerView) screen.findViewById(R.id.song_list)).getAdapter());
    }

    @Test
    public void countsEveryAdRowBeforeItIsBound() {
        NativeAdsManager ads = new NativeAdsManager(null, "test", 8);
        // The count comes from the product total alone, with unloaded ads and null products
        // included: 3 products give 3 + 1 = 4 rows, and 4 give 4 + 2 = 6.
        assertEquals(4, new NativeAdRecyclerAdapter(null, Arrays.asList(new Product[3]), ads).getItemCount());
        assertEquals(6, new NativeAdRecyclerAdapter(null, Arrays.asList(new Product[4]), ads).getItemCount());
    }

    @Test
    public void tapOnARowOpensItsVideoWithAdRowsSkipped() {
        RecyclerView list = openList();
        // Row 5 follows ad rows 0 and 4, so it maps to product 5 - 2 = 3, Shape of You.
        holderAt(list, 5).itemView.findViewById(R.id.video_layout).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3, play.getIntExtra("position", -1));
        assertEquals(3, StartActivity.presentvideoposition);
        List<Product> products = play.getParcelableArrayListExtra("products");
        assertEquals("Shape of You", products.get(3).getName());
    }

    @Test
    public void everyAdnumberthTapShowsAnInterstitialAndRestartsTheCount() {
        RecyclerView list = openList();
        // Read from resources, so the loop follows whatever threshold the app is built with.
        int adnumber = Integer.parseInt(screen.getString(R.string.adnumber));
        // Taps the first video adnumber times. If adnumber were 3, advalue would read 2, then 3,
        // then 1 again, with an interstitial logged on the third tap.
        for (int tap = 1; tap <= adnumber; tap++) {
            ShadowLog.clear();
            holderAt(list, 1).itemView.findViewById(R.id.thumbnail).performClick();
            assertEquals(tap == adnumber, ShadowLog.getLogsForTag("Ads").toString().contains("interstitial shown"));
            assertEquals(tap == adnumber ? 1 : tap + 1, StartActivity.advalue);
            // Each tap still opens the player, with or without an interstitial.
            assertEquals(VideoPlayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
