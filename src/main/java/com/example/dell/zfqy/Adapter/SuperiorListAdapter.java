/*
 * Shows an editable list of indicator rows and sends every text change back to the hosting
 * activity. Each row has a numbered label and three edit fields for title, weight and content.
 * onBindViewHolder tags each view with its row, swaps in fresh TextSwitcher watchers, then fills
 * the fields from dataList. Each watcher casts the context to SaveEditListener and reports the
 * row, the new text and a field index. Detail-button taps go through onClick to the listener set
 * by setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.PerformanceBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SuperiorListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Kept by reference from the constructor; getItemCount and every bind read it directly, so the
     * caller's changes appear after a notify call.
     */
    private final List<PerformanceBean.InfoBean.ZhibBean> dataList;
    /**
     * lastSeleIndex and curSeleIndex change only in select; -1 means no row is selected.
     */
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    /**
     * The activity passed in; TextSwitcher casts it to SaveEditListener on each edit, so a host
     * without that interface throws ClassCastException at the first text change.
     */
    private Context context;

    public SuperiorListAdapter(Activity context, List<PerformanceBean.InfoBean.ZhibBean> postList) {
        this.context = context;
        dataList = postList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, so viewType is ignored.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superiormodify_listview_add, parent, false);
            return new ItemHolder(v);
    }

    /**
     * Moves the selection and refreshes only the rows involved: from -1, select(3) refreshes row 3
     * alone; a following select(5) refreshes rows 3 and 5; select(-1) refreshes only the old row.
     */
    private void select(int seleP) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = seleP;
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        // onClick and the watchers read these tags back, so they are reset on every bind as
        // holders are reused for other rows.
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);
        // Old watchers must go first, or a recycled holder would keep reporting edits through the
        // watchers of every row it showed before.
        itemHolder.tv2.removeTextChangedListener(itemHolder.titleWatcher);
        itemHolder.tv3.removeTextChangedListener(itemHolder.weightWatcher);
        itemHolder.tv4.removeTextChangedListener(itemHolder.contentWatcher);
        // The watchers are attached before the setText calls below, so filling the fields during
        // binding also fires afterTextChanged and reports each bound value to the activity.
        itemHolder.tv2.addTextChangedListener(itemHolder.titleWatcher = new TextSwitcher(itemHolder,position, 1));
        itemHolder.tv2.setTag(position);
        itemHolder.tv3.addTextChangedListener(itemHolder.weightWatcher = new TextSwitcher(itemHolder,position, 2));
        itemHolder.tv3.setTag(position);
        itemHolder.tv4.addTextChangedListener(itemHolder.contentWatcher = new TextSwitcher(itemHolder,position, 3));
        itemHolder.tv4.setTag(position);
        // With an empty list nothing is filled: the holder goes to the base payload bind, the row
        // is notified again and the method returns.
        if (dataList.isEmpty()){
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
            return;
        }
        // Type 0 is labelled as a key indicator numbered position + 1, any other type as a work
        // indicator numbered position; row 2 shows 关键指标(3) or 工作指标(2).
        if (dataList.get(position).getType() == 0) {
            itemHolder.tv1.setText("关键指标(" + (position + 1) + ")");
        } else {
            itemHolder.tv1.setText("工作指标(" + (position) + ")");
        }

        itemHolder.tv2.setText(dataList.get(position).getTitle());
        // Puts the cursor after the last character; getTitle must return non-null here or length()
        // throws.
        itemHolder.tv2.setSelection(dataList.get(position).getTitle().length());
        // The weight becomes text once for the cursor: a weight of 20 gives "20" and a cursor at
        // index 2.
        String no = dataList.get(position).getWeight()+"";
        itemHolder.tv3.setText(dataList.get(position).getWeight()+"");
        itemHolder.tv3.setSelection(no.length());
        itemHolder.tv4.setText(dataList.get(position).getContent());
        itemHolder.tv4.setSelection(dataList.get(position).getContent().length());
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the data in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Null until setOnItemClickListener is called; while null, every click is ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * RecyclerView的item的点击事件在ViewHolder里处理
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Only the detail button (ckxq) is forwarded, as PRACTISE; taps elsewhere on the row
            // reach default and do nothing.
            switch (v.getId()){
                case R.id.ckxq://点击查看详情按钮
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView zt,tv1;
        public EditText tv2, tv3, tv4;
        public TextView sqr, tvPractise;
        /**
         * The watchers now on tv2, tv3 and tv4, kept so the next bind can remove them.
         */
        public TextSwitcher titleWatcher, weightWatcher, contentWatcher;

        public ItemHolder(View v) {
            super(v);
            tvPractise = (TextView) v.findViewById(R.id.ckxq);
            sqr = (TextView) v.findViewById(R.id.sqr);
            tv1 = (TextView) v.findViewById(R.id.tv1);
            tv2 = (EditText) v.findViewById(R.id.tv2);
            tv3 = (EditText) v.findViewById(R.id.tv3);
            tv4 = (EditText) v.findViewById(R.id.tv4);
            zt = (TextView) v.findViewById(R.id.zt);
            v.setOnClickListener(SuperiorListAdapter.this);
            tvPractise.setOnClickListener(SuperiorListAdapter.this);
        }
    }


    /**
     * Implemented by the host activity; receives the row, the field's full text and the field
     * index 1, 2 or 3.
     */
    public interface SaveEditListener {
        void SavedEdit(int position,String title,int i);
    }


    // position: item position; index: which edit field (1 = tv2, 2 = tv3, 3 = tv4)
    class TextSwitcher implements TextWatcher {
        private final ItemHolder itemHolder;
        private final int index;
        private final int position;

        public TextSwitcher(ItemHolder itemHolder,int position,int index) {
            this.itemHolder = itemHolder;
            this.index = index;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after each change and forwards the whole current text, not just the edited part.
         */
        @Override
        public void afterTextChanged(Editable s) {
            SaveEditListener editListener = (SaveEditListener) context;
            if (s != null){
                if (index == 1){
                    // The row comes from the field's tag, not the captured position, so a recycled
                    // holder reports the row it shows now.
                    editListener.SavedEdit(Integer.parseInt(itemHolder.tv2.getTag().toString()), s.toString(),index);
                }else if (index == 2){
                    editListener.SavedEdit(Integer.parseInt(itemHolder.tv3.getTag().toString()), s.toString(),index);
                }else if (index == 3){
                    editListener.SavedEdit(Integer.parseInt(itemHolder.tv4.getTag().toString()), s.toString(),index);
                }
            }
        }
    }

}
