/*
 * Binds system-message rows from a list held by reference. Each bind looks up the entry at its
 * position and writes the title, creation time and content into three text views, using empty text
 * for nulls. Nothing here handles taps, and the Activity passed in is not kept.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MesssgeBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 系统消息: the user's system messages (SystemMessageActivity), one row per
 * MesssgeBean.InfoEntity with its title, text and time. The screen sets no click listener.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<MesssgeBean.InfoEntity> dataList;

    public MessageAdapter(Activity context, List<MesssgeBean.InfoEntity> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_message_adapter must contain tv1, tv2 and tv3.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MesssgeBean.InfoEntity item = dataList.get(position);
        holder.tv1.setText(item.getTitle() == null ? "" : item.getTitle());
        // tv2 gets the creation time and tv3 the content.
        holder.tv2.setText(item.getCreated_at() == null ? "" : item.getCreated_at());
        holder.tv3.setText(item.getContent() == null ? "" : item.getContent());
    }

    /**
     * The caller turns stable ids on; a row's id is its position.
     */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a message's id changes when another message is inserted above
        // it.
        return position;
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so call notifyDataSetChanged after changing it.
        return dataList.size();
    }

    /**
     * Each holder looks its views up once and reuses them across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;

        public ViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
        }
    }
}
