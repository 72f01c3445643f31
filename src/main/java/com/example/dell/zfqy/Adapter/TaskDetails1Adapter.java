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
 * 执行人: the people a task is given to (TaskDetailsActivity), one row per
 * TaskDetails1Bean.InfoBean.ExecutorBean in a vertical list.
 */
public class TaskDetails1Adapter extends RecyclerView.Adapter<TaskDetails1Adapter.ViewHolder> {
    private final List<TaskDetails1Bean.InfoBean.ExecutorBean> mList;

    public TaskDetails1Adapter(List<TaskDetails1Bean.InfoBean.ExecutorBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_details1_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = mList.get(position).getName();
        holder.tv1.setText("" + (position + 1));
        holder.name.setText(name == null ? "" : name);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
