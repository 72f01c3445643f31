package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人: the people a performance plan (PerformanceDetailsActivity, ModifyPerformanceDetailsActivity, SuperiorModifyPerformanceDetailsActivity) is copied to, one row per PerformanceBean.InfoBean.CcUseridsBean, showing the person's name.
 */
public class AuditListAdapters3 extends RecyclerView.Adapter<AuditListAdapters3.ViewHolder> {
    /**
     * Held by reference, not copied: the caller fills it before creating the adapter.
     */
    private final List<PerformanceBean.InfoBean.CcUseridsBean> dataList;

    public AuditListAdapters3(Activity context, List<PerformanceBean.InfoBean.CcUseridsBean> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit_list_adapters3, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PerformanceBean.InfoBean.CcUseridsBean item = dataList.get(position);
        holder.name.setText(item.getName() == null ? "" : item.getName());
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
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
