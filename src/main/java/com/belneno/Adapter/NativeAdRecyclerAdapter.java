/*
 * Feeds a RecyclerView of video rows in which every fourth position, starting at position 0, is a
 * native ad row, and all other positions map onto the product list. getItemCount and
 * getItemViewType fix which positions are ads. onCreateViewHolder inflates one of two holders by
 * view type, and onBindViewHolder either fills an ad row from the NativeAdsManager, caching one ad
 * per slot in mAdItems, or fills a product row and wires its clicks. A click opens
 * VideoPlayActivity with the whole list and the product index. Whenever the shared
 * StartActivity.advalue counter equals the R.string.adnumber value, the click also requests an
 * interstitial and resets the counter to 1.
 */
package com.belneno.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.belneno.Product;
import com.belneno.R;
import com.belneno.StartActivity;
import com.belneno.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, not copied; it is cast to ArrayList when passed to VideoPlayActivity.
     */
    private List<Product> products;
    /**
     * Only the latest interstitial is kept, because interstitialAddisplay destroys the previous
     * one before replacing it.
     */
    private InterstitialAd interstitialAd;
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Every AD_DISPLAY_FREQUENCY-th row (starting at 0) shows a native ad.
     **/
    private static final int AD_DISPLAY_FREQUENCY = 4;

    private NativeAdsManager mNativeAdsManager;
    /**
     * Keyed by ad slot, position / AD_DISPLAY_FREQUENCY, so position 0 is slot 0 and position 4 is
     * slot 1; a rebound ad row therefore shows the same ad again.
     */
    private SparseArray<NativeAd> mAdItems;
    public Context mActivity;
    private String img_url;
    /**
     * Scratch values overwritten on every bind or click; they carry nothing from one row to
     * another.
     */
    private int index;
    private int clickedIndex;
    /**
     * The manager is only read from during binds; no ads are requested here.
     */
    public NativeAdRecyclerAdapter(Context activity, List<Product> data, NativeAdsManager nativeAdsManager) {
        mNativeAdsManager = nativeAdsManager;
        this.products = data;

        // Native ads already shown, by ad slot
        mAdItems = new SparseArray<>();
        mActivity = activity;
    }
    /**
     * Releases the previous interstitial, builds a fresh one and shows it as soon as it loads. A
     * load error is silently ignored.
     */
    private void interstitialAddisplay()
    {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The placement id comes from a string resource; a new instance is needed because the old
        // one was just destroyed.
        interstitialAd = new InterstitialAd(mActivity, mActivity.getResources().getString(R.string.intertitialaplacementid));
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

        // Loading is asynchronous and the ad shows itself from onAdLoaded, so the caller goes
        // straight on to start VideoPlayActivity.
        interstitialAd.loadAd();

    }
    /**
     * With AD_DISPLAY_FREQUENCY 4 the count is n + (n + 2) / 3: 6 products give 6 + 8 / 3 = 8 rows
     * with ads at 0 and 4, 1 product gives 2 rows (ad, then product), and 0 products give 0 rows,
     * so there is never a lone ad.
     */
    @Override
    public int getItemCount() {

        // Every product plus one ad row before each group of AD_DISPLAY_FREQUENCY - 1 products,
        // whether or not the ad rows are bound yet.
        return products.size() + (products.size() + AD_DISPLAY_FREQUENCY - 2) / (AD_DISPLAY_FREQUENCY - 1);

    }

    /**
     * Must agree with getItemCount and the index formula in onBindViewHolder: positions 0, 4, 8
     * and so on are ads, all others are products.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % AD_DISPLAY_FREQUENCY == 0) ? AD_TYPE : POST_TYPE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder's type was chosen by onCreateViewHolder from getItemViewType, so the casts
        // below match the holder class.
        if (holder.getItemViewType() == AD_TYPE) {
            AdHolder adHolder = (AdHolder) holder;
            NativeAd nativeAd;

            // Reuse the ad already assigned to this slot, otherwise take the next one
            if (mAdItems.indexOfKey(position / AD_DISPLAY_FREQUENCY) >= 0) {
                nativeAd = mAdItems.get(position / AD_DISPLAY_FREQUENCY);
            } else {
                // The result, null included, is stored under the slot key, so every later bind of
                // this slot reuses it instead of asking the manager again.
                nativeAd = mNativeAdsManager.nextNativeAd();
                mAdItems.put(position / AD_DISPLAY_FREQUENCY, nativeAd);
            }
            // Holders are recycled, so the old AdChoices view is removed and all three sections
            // are hidden first; with a null ad the row stays collapsed instead of showing an
            // earlier ad.
            adHolder.adChoicesContainer.removeAllViews();
            adHolder.adUnitLayout.setVisibility(View.GONE);
            adHolder.contentLayout.setVisibility(View.GONE);
            adHolder.footerLayout.setVisibility(View.GONE);
            if (nativeAd != null) {
                adHolder.adUnitLayout.setVisibility(View.VISIBLE);
                adHolder.contentLayout.setVisibility(View.VISIBLE);
                adHolder.footerLayout.setVisibility(View.VISIBLE);

                // Setting the Text
                adHolder.titleText.setText(nativeAd.getAdvertiserName());
                adHolder.bodyText.setText(nativeAd.getAdBodyText());
                adHolder.socialContextText.setText(nativeAd.getAdSocialContext());
                adHolder.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                adHolder.callToActionButton.setText(nativeAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                adHolder.callToActionButton.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Added to the container emptied above, so each bind leaves exactly one AdChoices
                // view in it.
                AdChoicesView adChoicesView = new AdChoicesView(mActivity, nativeAd, true);
                adHolder.adChoicesContainer.addView(adChoicesView, 0);

                // Clickable areas of the ad
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.iconView);
                clickableViews.add(adHolder.mediaView);
                clickableViews.add(adHolder.callToActionButton);
                // The whole item view is registered, with the icon, media view and button as the
                // clickable subset.
                nativeAd.registerViewForInteraction(adHolder.itemView, adHolder.mediaView, adHolder.iconView, clickableViews);

            }

        } else {
            Myvieholder productHolder = (Myvieholder) holder;
            // Removes the ad rows before this position to get the product index: position 1 gives
            // 0, position 5 gives 5 - 1 - 1 = 3, position 7 gives 7 - 1 - 1 = 5.
            index = position - (position / AD_DISPLAY_FREQUENCY) - 1;
            productHolder.title.setText(products.get(index).getName());
            productHolder.count.setText(products.get(index).getMovie_name());
            // The product's getUrl() value is placed inside a YouTube thumbnail URL; Glide shows
            // the icon while loading and when the load fails.
            img_url = "http://img.youtube.com/vi/" + products.get(index).getUrl() + "/0.jpg";
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon);
            Glide.with(mActivity).load(img_url).
                    apply(options)
                    .into(productHolder.thumbnail);

            // position is captured at bind time, so the listener uses the index of the row as it
            // was bound.
            productHolder.video_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recomputed here because the index field is overwritten by every later bind.
                    clickedIndex = position - (position / AD_DISPLAY_FREQUENCY) - 1;
                    try {
                        StartActivity.presentvideoposition = clickedIndex;
                        // R.string.adnumber is parsed on every click; a non-integer value throws
                        // NumberFormatException, which the catch turns into a toast.
                        if (StartActivity.advalue == Integer.parseInt(mActivity.getString(R.string.adnumber))) {
                            // Requests the interstitial and then starts the player at once; the ad
                            // appears once it has loaded.
                            interstitialAddisplay();

                            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                            // The cast needs products to be an ArrayList; otherwise a
                            // ClassCastException reaches the catch and the player is not started.
                            intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                            intent.putExtra("position", clickedIndex);
                            // NEW_TASK lets startActivity work when mActivity is not an Activity
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                            // After the reset, each click adds one, so with adnumber 3 the next
                            // interstitial comes on the third click after this one (1 to 2, 2 to
                            // 3, then equal).
                            StartActivity.advalue = 1;

                        } else {
                            StartActivity.advalue++;
                            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                            intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("position", clickedIndex);
                            mActivity.startActivity(intent);
                        }


                    } catch (Exception e) {
                        // Any failure in the block is printed and shown as a long toast, and no
                        // player is started for that click.
                        e.printStackTrace();
                        Toast.makeText(mActivity, "error  " + e, Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Same code as the video_layout handler, so tapping the thumbnail behaves the same;
            // changes must be made in both.
            productHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedIndex = position - (position / AD_DISPLAY_FREQUENCY) - 1;
                    try {
                        StartActivity.presentvideoposition = clickedIndex;
                        if (StartActivity.advalue == Integer.parseInt(mActivity.getString(R.string.adnumber))) {
                            interstitialAddisplay();

                            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                            intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                            intent.putExtra("position", clickedIndex);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                            StartActivity.advalue = 1;

                        } else {
                            StartActivity.advalue++;
                            Intent intent = new Intent(mActivity, VideoPlayActivity.class);
                            intent.putParcelableArrayListExtra("products", (ArrayList<? extends Parcelable>) products);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("position", clickedIndex);
                            mActivity.startActivity(intent);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "error  " + e, Toast.LENGTH_LONG).show();
                    }
                }

            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == AD_TYPE) {
            // Passing the parent with attachToRoot false applies the layout's RecyclerView layout
            // parameters without adding the view, which RecyclerView does itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            holder = new AdHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_layout, parent, false);
            holder = new Myvieholder(view);
        }

        return holder;
    }


    /**
     * Static because it needs nothing from the adapter; it only looks up the native_ad_unit views
     * that onBindViewHolder fills and hides.
     */
    private static class AdHolder extends RecyclerView.ViewHolder {

        MediaView mediaView;
        TextView titleText, bodyText, socialContextText, sponsoredLabel;
        Button callToActionButton;
        LinearLayout adChoicesContainer;
        LinearLayout adUnitLayout;
        LinearLayout contentLayout;
        LinearLayout footerLayout;
        AdIconView iconView;

        AdHolder(View itemView) {
            super(itemView);

            mediaView = itemView.findViewById(R.id.native_ad_media);
            titleText = itemView.findViewById(R.id.native_ad_title);
            bodyText = itemView.findViewById(R.id.native_ad_body);
            socialContextText = itemView.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = itemView.findViewById(R.id.native_ad_call_to_action);
            iconView = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            adUnitLayout = itemView.findViewById(R.id.ad_unit);
            contentLayout = itemView.findViewById(R.id.layout1);
            footerLayout = itemView.findViewById(R.id.layout2);
        }
    }


    /**
     * Not static because the constructor reads the adapter's mActivity to size the thumbnail.
     */
    public class Myvieholder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow;
        public RelativeLayout video_layout;

        public Myvieholder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            overflow = view.findViewById(R.id.overflow);
            video_layout = view.findViewById(R.id.video_layout);
            // Thumbnail height is a fraction of the screen height
            DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            // The height is screen height / 3.7, so a 1920 px tall screen gives 518 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 3.7));
            thumbnail.setLayoutParams(params);

        }
    }

}
