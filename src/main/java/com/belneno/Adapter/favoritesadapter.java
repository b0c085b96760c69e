/*
 * Binds a plain list of products, one row per product with no ad rows, showing each product's
 * name, second text line and YouTube thumbnail. whichactivity only changes how the thumbnail is
 * loaded: 1 loads it directly, and any other value also requests a half-size Glide thumbnail.
 * Clicks on the row or thumbnail open VideoPlayActivity with the whole list and the adapter
 * position. Both click handlers update the static StartActivity.advalue, as
 * NativeAdRecyclerAdapter does, so one interstitial click count runs across both adapters.
 */
package com.belneno.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belneno.Product;
import com.belneno.R;
import com.belneno.SharedPreferenceF;
import com.belneno.StartActivity;
import com.belneno.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class favoritesadapter extends RecyclerView.Adapter<favoritesadapter.Myvieholder> {
    private Context context;
    /**
     * Held as given; it is cast to ArrayList when sent to VideoPlayActivity, so it has to be one.
     */
    List<Product> products;
    private String img_url;
    private int whichactivity;
    private InterstitialAd interstitialAd;
    SharedPreferenceF preferences;
    ArrayList<Integer> favoriteIds;
    /**
     * whichactivity is fixed for the adapter's life and read on every bind.
     */
    public favoritesadapter(Context context, List<Product> products, int whichactivity) {
        this.context=context;
        this.products=products;
        this.whichactivity=whichactivity;
        preferences =new SharedPreferenceF();
        favoriteIds= new ArrayList<Integer>();
    }
    /**
     * Each call releases the previous interstitial, creates a new one and shows it as soon as it
     * loads. Load errors are ignored.
     */
    private void interstitialAddisplay()
    {
        // Only one interstitial is held at a time; the previous one is destroyed before a new one
        // replaces it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.intertitialaplacementid));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Asynchronous; callers start VideoPlayActivity without waiting, and the ad shows itself
        // from onAdLoaded once loaded.
        interstitialAd.loadAd();

    }

    @Override
    public int getItemCount() {

        // One row per product, so adapter positions are product indexes directly.
        return products.size();
    }



    @Override
    public void onBindViewHolder( Myvieholder holder, final int position) {
         // Both branches set the same texts and request options; they differ only in the extra
         // thumbnail(0.5f) request.
         if(whichactivity==1)
        {
            holder.title.setText(products.get(position).getName());
            holder.count.setText(products.get(position).getMovie_name());
            // img_url is overwritten by each bind, but the Glide request below is built from it at
            // once.
            img_url = "http://img.youtube.com/vi/" + products.get(position).getUrl() + "/0.jpg";
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon);
            Glide.with(context).load(img_url).
                    apply(options)
                    .into(holder.thumbnail);
        }
            else
        {
            holder.title.setText(products.get(position).getName());
            holder.count.setText(products.get(position).getMovie_name());
            img_url = "http://img.youtube.com/vi/" + products.get(position).getUrl() + "/0.jpg";
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon);
            // thumbnail(0.5f) also loads the same image at half size and shows it until the full
            // image is ready.
            Glide.with(context).load(img_url).thumbnail(0.5f).
                    apply(options)
                    .into(holder.thumbnail);
        }

        // position is fixed at bind time and is used directly as the product index.
        holder.video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity.presentvideoposition=position;
                // There is no try/catch here, so a non-integer adnumber or a list that is not an
                // ArrayList throws out of onClick.
                if ( StartActivity.advalue ==Integer.parseInt(context.getString(R.string.adnumber))) {
                    interstitialAddisplay();
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                    intent.putExtra("position", position);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // After the reset to 1, with adnumber 3 two counted clicks bring the counter
                    // back to 3, so the third click after this one requests the next interstitial.
                    StartActivity.advalue=1;

                }else{
                    StartActivity.advalue++;
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                    intent.putExtra("position", position);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });
        // Same code as the row listener, so both must be changed together.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity.presentvideoposition=position;
                if ( StartActivity.advalue ==Integer.parseInt(context.getString(R.string.adnumber))) {
                    interstitialAddisplay();
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                    intent.putExtra("position", position);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    StartActivity.advalue=1;

                }
                else{
                    StartActivity.advalue++;
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                    intent.putExtra("position", position);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public Myvieholder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row root's layout_ attributes are not applied and
        // RecyclerView supplies default layout parameters.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.song_list_layout, null);
        return new Myvieholder(itemView);
    }
    /**
     * An inner class because the constructor reads the adapter's context to size the thumbnail.
     */
    public class Myvieholder extends RecyclerView.ViewHolder {
        public TextView title,count;

        public ImageView thumbnail;
        public RelativeLayout video_layout;

        public Myvieholder(View view) {
            super (view);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            video_layout = view.findViewById(R.id.video_layout);
            /*Thumbnail height is a fraction of the screen height.*/
            DisplayMetrics displayMetrics=context.getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            // The height is screen height / 3.7, so a 1920 px tall screen gives 518 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height/3.7));
            thumbnail.setLayoutParams(params);

        }
    }
}
