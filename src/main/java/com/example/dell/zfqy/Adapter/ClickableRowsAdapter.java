/*
 * Turns a list of T into tappable rows. onCreateViewHolder inflates the subclass's layout, and
 * onBindViewHolder stores the position as the row view's tag and then calls bind(). onClick reads
 * that tag back to tell the listener which row was tapped. ItemHolder registers the adapter as
 * each row's click listener, so every tap passes through the one onClick. The listener may be set
 * at any time, and taps made before that are dropped.
 */
package com.example.dell.zfqy.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.R;

import java.util.List;

/**
 * Rows that a tap hands to the screen, one per item of T: the base of the home tab's schedules
 * and tasks, the schedule screen's, the task pages' and the summaries' lists. A subclass names
 * its row layout and fills the row's texts in bind(). A row tap reaches the listener as ITEM with
 * the row's position.
 */
public abstract class ClickableRowsAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<? extends T> dataList;
    /**
     * The row layout resource; it needs whichever of tv1 to tv4 and zt the subclass's bind()
     * writes to.
     */
    private final int layout;

    protected ClickableRowsAdapter(List<? extends T> dataList, int layout) {
        this.dataList = dataList;
        this.layout = layout;
    }

    /**
     * Fills the row's texts for item; called on every bind, so a recycled row shows only item.
     */
    protected abstract void bind(ItemHolder holder, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemHolder.
        ItemHolder itemHolder = (ItemHolder) holder;
        // onClick reads the position back from the tag; holders are reused for other rows, so the
        // tag is set on every bind.
        itemHolder.itemView.setTag(position);
        bind(itemHolder, dataList.get(position));
    }

    /**
     * The callers turn stable ids on; a row's id is its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list, so the caller must call notifyDataSetChanged
        // after changing it.
        return dataList.size();
    }

    /**
     * "" for a missing value, so a row never shows the text "null".
     */
    protected static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The row's texts; those its layout lacks are null.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3, tv4, zt;

        public ItemHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            zt = (TextView) itemView.findViewById(R.id.zt);
            // A tap anywhere on the row is a tap on the item.
            itemView.setOnClickListener(ClickableRowsAdapter.this);
        }
    }

    /**
     * Null until setOnItemClickListener is called, and until then onClick ignores taps.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the adapter position of the tapped row at its last bind.
         */
        void onClick(View view, ViewName viewName, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Names the tapped view; a row tap is ITEM.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    @Override
    public void onClick(View v) {
        // A view with no Integer tag is skipped. The tag holds the position from the last bind;
        // for example, the fourth row passes 3.
        if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
            mOnItemClickListener.onClick(v, ViewName.ITEM, (Integer) v.getTag());
        }
    }
}
