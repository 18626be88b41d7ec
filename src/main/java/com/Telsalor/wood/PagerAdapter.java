/*
 * Feeds a ViewPager. Each page is an inflated page_wallpaper ImageView that Picasso fills from the
 * URL at that position. The page is added to the container when created and removed when the pager
 * discards it. The view itself serves as the page key that instantiateItem, isViewFromObject and
 * destroyItem share.
 */
package com.Telsalor.wood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One full-screen page per wallpaper URL.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final Context mContext;
    private final ArrayList<String> mImageList;

    public PagerAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        mImageList = imageList;
    }

    @Override
    public int getCount() {
        return mImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity test works because instantiateItem returns the page view itself as its key
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching because the adapter must add it itself, and the
        // layout's root has to be an ImageView for this cast.
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.page_wallpaper, container, false);
        Picasso.with(mContext).load(mImageList.get(position)).placeholder(R.drawable.placeholder_wallpaper)
                .error(R.drawable.placeholder_wallpaper).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
