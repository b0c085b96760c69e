package com.belneno;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a list, as parsed by Gson from a "links" entry: its name, the movie it is from and
 * its url, which holds the YouTube video id.
 */
public class Product implements Parcelable {
    private String name;
    private String movie_name;
    private String url;

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other swaps name, movie name and url.
     */
    protected Product(Parcel in) {
        name = in.readString();
        movie_name = in.readString();
        url = in.readString();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getMovie_name() {
        return movie_name;
    }

    /**
     * Only the video id; VideoPlayActivity builds the embed link from it.
     */
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(movie_name);
        dest.writeString(url);
    }
}
