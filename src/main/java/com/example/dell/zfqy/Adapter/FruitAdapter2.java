/*
 * Loads each picked photo Uri into a centre-cropped thumbnail with Glide, in list order, so
 * thumbnail n matches the nth file the form uploads. It only displays the photos, with no click
 * listener and no way to remove one. The Uri list is shared with the form and is read on every
 * bind and count.
 */
package com.example.dell.zfqy.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * The photos picked on a form (gallery or camera), one thumbnail per Uri in a grid of five.
 * The forms keep the files to upload in a separate list of the same order and offer no way to
 * drop a photo, so the thumbnails are shown only: removing one here would leave its file in the
 * upload.
 */
public class FruitAdapter2 extends RecyclerView.Adapter<FruitAdapter2.ViewHolder> {
    /**
     * Held by reference, not copied: the form adds each new photo to it before making the adapter.
     */
    private final List<Uri> mUriList;
    /**
     * Passed to Glide.with, so image loads follow this context's lifecycle.
     */
    private final Context mContext;

    public FruitAdapter2(List<Uri> uriList, Context context) {
        mUriList = uriList;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_thumb, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Glide's into() replaces any load still pending on a recycled ImageView, so a reused cell
     * does not end up showing the earlier photo.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A content:// Uri from the gallery or the FileProvider Uri of a camera shot alike.
        Glide.with(mContext).load(mUriList.get(position)).centerCrop().into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return mUriList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
