/*
 * Shows indicator rows with read-only title, weight, content and own score, plus one edit field
 * where a score is typed, and reports each change in that field to the hosting activity.
 * onBindViewHolder tags the row, detail button and edit field with the position, clears the field
 * and attaches a fresh TextSwitcher. That watcher casts the context to SaveEditListener and sends
 * the row taken from the field's tag, the text, index 1 and the row's id. Detail-button taps go
 * through onClick to the listener set by setOnItemClickListener.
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

import com.example.dell.zfqy.Bean.SelEvaluationBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class SuperiorScoreListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    /**
     * Cast to SaveEditListener on every edit of tv5, so the activity passed in must implement it
     * or the first edit throws ClassCastException.
     */
    private Context context;
    /**
     * Holds whichever holder was bound last; each TextSwitcher keeps its own holder and does not
     * read this field.
     */
    private ItemHolder itemHolder;

    public SuperiorScoreListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> postList) {
        this.context = context;
        dataList = postList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout for every row; viewType is ignored.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superiorscore_listview_add, parent, false);
            return new ItemHolder(v);

    }

    /**
     * Moves the selection and refreshes only the changed rows; from -1, select(2) refreshes row 2,
     * and a later select(0) refreshes rows 2 and 0.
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
        itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);
        // The old watcher comes off before the field is cleared, so emptying it for the new row is
        // not reported as an edit of the row shown before.
        itemHolder.tv5.removeTextChangedListener(itemHolder.textSwitcher);
        // The score field always starts empty on bind; a value typed earlier is not restored from
        // dataList when the row comes back into view.
        itemHolder.tv5.setText("");
        // Attached after the clear, so only later typing reaches the activity.
        itemHolder.tv5.addTextChangedListener(itemHolder.textSwitcher = new TextSwitcher(itemHolder,position, 1));
        itemHolder.tv5.setTag(position);
        // An empty list fills nothing: the holder goes to the base payload bind, the row is
        // notified again and the method returns.
        if (dataList.isEmpty()){
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
            return;
        }
        // Both label kinds use position + 1, so row 0 reads 关键指标(1) or 工作指标(1).
        if (dataList.get(position).getType() == 0) {
            itemHolder.tv1.setText("关键指标(" + (position+1) + ")");
        } else {
            itemHolder.tv1.setText("工作指标(" + (position+1) + ")");
        }

        // An own score of 0 shows 待评分; any other value gets a percent sign, so 70 shows as 70%.
        if (dataList.get(position).getMyscore() == 0){
            itemHolder.tv6.setText("待评分");
        }else {
            itemHolder.tv6.setText(dataList.get(position).getMyscore() + "%");
        }

        itemHolder.tv2.setText(dataList.get(position).getTitle());
        itemHolder.tv3.setText(dataList.get(position).getWeight());
        itemHolder.tv4.setText(dataList.get(position).getContent());


    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, tied to the slot rather than the data.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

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
        // Both the row view and the detail button carry this tag from onBindViewHolder.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Only ckxq taps are forwarded, as PRACTISE; taps elsewhere on the row reach default
            // and are dropped.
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
        public TextView tv2, tv3, tv4,tv6;
        public EditText tv5;
        public TextView sqr, tvPractise;
        /**
         * The watcher now on tv5, kept so the next bind can remove it.
         */
        public TextSwitcher textSwitcher;

        public ItemHolder(View v) {
            super(v);
            tvPractise = (TextView) v.findViewById(R.id.ckxq);
            sqr = (TextView) v.findViewById(R.id.sqr);
            tv1 = (TextView) v.findViewById(R.id.tv1);
            tv2 = (TextView) v.findViewById(R.id.tv2);
            tv3 = (TextView) v.findViewById(R.id.tv3);
            tv4 = (TextView) v.findViewById(R.id.tv4);
            tv5 = (EditText) v.findViewById(R.id.tv5);
            tv6 = (TextView) v.findViewById(R.id.tv6);
            zt = (TextView) v.findViewById(R.id.zt);
            v.setOnClickListener(SuperiorScoreListAdapter.this);
            tvPractise.setOnClickListener(SuperiorScoreListAdapter.this);
        }
    }

    /**
     * Implemented by the host activity; gets the row, the new text, the field index (1 for every
     * watcher this adapter creates) and the row's id as a string.
     */
    public interface SaveEditListener {
        void SavedEdit(int position,String title,int i,String id);
    }


    // position: item position; index: which edit field (1 = tv5)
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
         * Runs after each change to tv5 and sends its full text; an emptied field is still
         * reported, as an empty string, because only null is filtered.
         */
        @Override
        public void afterTextChanged(Editable s) {
            SaveEditListener editListener = (SaveEditListener) context;
            if (s != null){
                if (index == 1){
                   // The id comes from the row this watcher was created for (position), while
                   // the reported position comes from the field's current tag.
                   String id = dataList.get(position).getId()+"";
                    editListener.SavedEdit(Integer.parseInt(itemHolder.tv5.getTag().toString()), s.toString(),index,id);
                }else if (index == 2){
                }else if (index == 3){
                }
            }
        }
    }

}
