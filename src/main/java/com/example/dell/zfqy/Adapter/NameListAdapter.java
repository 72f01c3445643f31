/*
 * Binds any NamedItem list to rows of a layout the subclass chooses. Each bind writes the name,
 * plus the row number counted from 1 when the layout has tv1. ApproverStepsAdapter runs this
 * binding first and then fills zt and time, which ViewHolder looks up for it. The list is held by
 * reference and read on every bind and count.
 */
package com.example.dell.zfqy.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.NamedItem;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * People shown by name, one row per NamedItem in the list's order: the 抄送人 of the detail
 * screens (AuditListAdapter8, AuditListAdapters2 to 6), a task's people (TaskDetailsAdapter,
 * TaskDetails1Adapter) and, under ApproverStepsAdapter, the approver steps. A row shows the name
 * and, where its layout has a tv1, the row's number from 1.
 */
public class NameListAdapter extends RecyclerView.Adapter<NameListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<? extends NamedItem> dataList;
    /**
     * The layout resource inflated for each row; it must have a name view.
     */
    private final int layout;

    protected NameListAdapter(List<? extends NamedItem> dataList, int layout) {
        this.dataList = dataList;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NamedItem item = dataList.get(position);
        if (holder.tv1 != null) {
            // Position 0 shows 1 and position 4 shows 5, so the number follows the row's place,
            // not any id of the item.
            holder.tv1.setText("" + (position + 1));
        }
        holder.name.setText(item.getName() == null ? "" : item.getName());
    }

    /**
     * The callers that turn stable ids on take a row's position as its id.
     */
    @Override
    public long getItemId(int position) {
        // An id therefore changes when rows are inserted above it.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The row's texts; those its layout lacks are null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView name;
        /**
         * zt and time are written only by ApproverStepsAdapter, and they are null in layouts that
         * lack them.
         */
        TextView zt;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            name = (TextView) itemView.findViewById(R.id.name);
            zt = (TextView) itemView.findViewById(R.id.zt);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
