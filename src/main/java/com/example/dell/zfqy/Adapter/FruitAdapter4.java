/*
 * Shows a record's image URLs as a grid of thumbnails loaded with Picasso, fitted and
 * centre-cropped to each cell. Each ViewHolder installs one click listener when it is created. At
 * tap time that listener looks up the holder's current position and URL and passes them to the
 * OnPlayClickListener. The listener is set separately through setOnPlayClickListener and may stay
 * null, in which case taps do nothing.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.dell.zfqy.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The images of a record (its img URLs), one thumbnail per URL in a grid of five. A tap on a
 * thumbnail hands its URL to the OnPlayClickListener; the detail screens open it in
 * ImageViewActivity.
 */
public class FruitAdapter4 extends RecyclerView.Adapter<FruitAdapter4.ViewHolder> {
    /**
     * Null until setOnPlayClickListener is called; it is read at each tap, so setting it later
     * still works for rows already created.
     */
    OnPlayClickListener onItemPlayClick;
    private final List<String> mUrlList;
    /**
     * Picasso.with takes this as its context.
     */
    private final Activity mActivity;

    public FruitAdapter4(List<String> urlList, Activity activity) {
        mUrlList = urlList;
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_thumb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = mUrlList.get(position);
        if (TextUtils.isEmpty(url)) {
            // Picasso refuses an empty path; the cell stays blank instead.
            holder.iv.setImageDrawable(null);
        } else {
            // fit() waits until the cell is measured and scales the image to its size before the
            // centre crop.
            Picasso.with(mActivity).load(url).fit().centerCrop().into(holder.iv);
        }
    }

    @Override
    public int getItemCount() {
        return mUrlList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            // The position is read at tap time, so it follows the row the holder shows now.
            // The first argument is always 1, as in GridAdapter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or is
                    // not yet laid out, and such taps are dropped.
                    if (onItemPlayClick != null && position != RecyclerView.NO_POSITION) {
                        // For position 2 the listener gets (1, 2, mUrlList.get(2)).
                        onItemPlayClick.onItemClick(1, position, mUrlList.get(position));
                    }
                }
            });
        }
    }

    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick = onItemPlayClick;
    }

    /**
     * Callback for thumbnail taps. view is always 1; url is the tapped image's URL.
     */
    public interface OnPlayClickListener {
        void onItemClick(int view, int position, String url);
    }
}
