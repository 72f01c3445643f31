package com.example.dell.zfqy.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.TaskDetails1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 抄送人: the people a task is copied to (TaskDetailsActivity), one name chip per
 * TaskDetails1Bean.InfoBean.CcUseridsBean in a grid of five.
 */
public class TaskDetailsAdapter extends RecyclerView.Adapter<TaskDetailsAdapter.ViewHolder> {
    private final List<TaskDetails1Bean.InfoBean.CcUseridsBean> mList;

    public TaskDetailsAdapter(List<TaskDetails1Bean.InfoBean.CcUseridsBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_details_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = mList.get(position).getName();
        holder.name.setText(name == null ? "" : name);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
