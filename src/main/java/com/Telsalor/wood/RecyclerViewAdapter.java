/*
 * Binds each grid cell to a Picasso load of its URL, with one placeholder drawable shown both
 * while loading and on failure. A tap first asks the hosting SecongPage to count or show an
 * interstitial. It then starts WallpaerPagerActivity with the tapped index under "pos" and the
 * whole list under "list".
 */
package com.Telsalor.wood;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One grid cell per wallpaper URL. A tap counts towards the interstitial and opens the pager at
 * that wallpaper.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private final Context mContext;
    private final ArrayList<String> mImageList;

    public RecyclerViewAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        mImageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Picasso.with(mContext).load(mImageList.get(position)).placeholder(R.drawable.placeholder_wallpaper)
                .error(R.drawable.placeholder_wallpaper).into(holder.imageWallpaper);
        // The listener casts mContext to SecongPage, so this adapter works only when created with
        // that activity as its context; any other context throws ClassCastException on tap.
        holder.imageWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SecongPage) mContext).showInterstitial();
                Intent intent = new Intent(mContext, WallpaerPagerActivity.class);
                // The position is read at tap time rather than captured at bind, so a recycled
                // holder sends the index it shows now and the pager opens at that page.
                intent.putExtra("pos", holder.getAdapterPosition());
                intent.putStringArrayListExtra("list", mImageList);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageWallpaper;

        ViewHolder(View itemView) {
            super(itemView);
            // The item_wallpaper root itself must be the ImageView.
            imageWallpaper = (ImageView) itemView;
        }
    }
}
