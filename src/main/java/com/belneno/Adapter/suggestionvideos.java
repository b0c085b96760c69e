/*
 * Shows a list of Product items as rows with the name, the movie name and a thumbnail that Glide
 * loads from a thumbnail address built from each product's url field. A tap on the row or on the
 * thumbnail stores the row position in StartActivity.presentvideoposition. It then asks the
 * hosting context, cast to VideoPlayActivity, to play that product. Each view holder sizes its
 * thumbnail from the screen size, so thumbnails scale with the device rather than with the layout
 * file.
 */
package com.belneno.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belneno.Product;
import com.belneno.R;
import com.belneno.SharedPreferenceF;
import com.belneno.StartActivity;
import com.belneno.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class suggestionvideos extends RecyclerView.Adapter<suggestionvideos.Myvieholder> {
    private Context context;
    List<Product> products;
    ArrayList<Integer> selectedPositions;
    /**
     * Holds only the address built by the most recent bind, because every bind overwrites it
     * before passing it to Glide.
     */
    private String img_url;
    SharedPreferenceF preferences;

    public suggestionvideos(Context context, List<Product> products) {
        this.context=context;
        this.products=products;
        preferences=new SharedPreferenceF();
        selectedPositions=new ArrayList<>();
    }
    @Override
    public int getItemCount() {
        // The count reads the list directly, so any change to the list must be followed by a
        // RecyclerView notify call before the next layout pass.
        return products.size();
    }
    @Override
    public void onBindViewHolder(Myvieholder myvieholder, final int position) {
        myvieholder.title.setText(products.get(position).getName());
        myvieholder.count.setText(products.get(position).getMovie_name());

        // The url field is used as a bare video id inside the thumbnail path, so it must hold only
        // the id and not a full link, or the image fails and the error icon shows.
        img_url = "http://img.youtube.com/vi/"+ products.get(position).getUrl() + "/0.jpg";
        // The icon fills in while the image loads and after a failure, and centerCrop fills the
        // fixed-size thumbnail box without stretching.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon);
        Glide.with(context)
                .load(img_url)
                .thumbnail(0.5f)
                .apply(requestOptions)
                .into(myvieholder.thumbnail);

        // The position is captured as final at bind time, so a click uses the index this row had
        // when it was last bound.
        myvieholder.video_layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // This is set before the cast, so the shared position changes even when the call
                // below fails.
                StartActivity.presentvideoposition=position;
                try{
                    ((VideoPlayActivity)context).setVideoplay(products.get(position),position);}
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The same action is attached to the image, so a tap works whether the image or the row
        // receives it.
        myvieholder.thumbnail.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                StartActivity.presentvideoposition=position;
                try{
                    ((VideoPlayActivity)context).setVideoplay(products.get(position),position);}
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public Myvieholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing null as the parent means the layout_ attributes on the XML root are not applied,
        // so rows get default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestions_layout,null);
        return new Myvieholder(view);
    }

    public class Myvieholder extends RecyclerView.ViewHolder{
        public TextView title,count;
        public ImageView thumbnail;
        public LinearLayout video_layout;

        public Myvieholder(View view) {
            super(view);
            title=view.findViewById(R.id.song_title);
            count=view.findViewById(R.id.song_author);
            thumbnail=view.findViewById(R.id.song_cover);
            // The thumbnail size is a third of the screen width by a ninth of its height, using
            // integer division. For example, 1080x1920 gives 360x213.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // LinearLayout params assume the thumbnail's parent in suggestions_layout is a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/3, height/9);
            thumbnail.setLayoutParams(params);
            video_layout=view.findViewById(R.id.video_layout);

        }
    }


}
