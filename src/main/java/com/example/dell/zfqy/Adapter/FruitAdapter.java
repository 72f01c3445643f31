/*
 * Shows a list of name strings as chips, one item_name_chip view per entry, and FruitAdapter1
 * reuses it unchanged for copied-to names. The list is read live on every bind and count, so the
 * form must call notifyDataSetChanged after adding a name.
 */
package com.example.dell.zfqy.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 审批人: the approver names of a form, one chip per name in approval order. The forms fill the
 * list from /api/approvaluser or from the picker and hand it over as is.
 */
public class FruitAdapter extends RecyclerView.Adapter<FruitAdapter.ViewHolder> {
    /**
     * Held by reference, not copied: names the form adds later show after notifyDataSetChanged.
     */
    private final List<String> mFruitList;

    public FruitAdapter(List<String> fruitList) {
        mFruitList = fruitList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name_chip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = mFruitList.get(position);
        // A null entry shows as an empty chip rather than the text null.
        holder.fruitName.setText(name == null ? "" : name);
    }

    @Override
    public int getItemCount() {
        // Duplicates are not merged, so two equal names make two chips.
        return mFruitList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fruitName;

        public ViewHolder(View view) {
            super(view);
            // The item_name_chip layout must have a view with the id name.
            fruitName = (TextView) view.findViewById(R.id.name);
        }
    }
}
