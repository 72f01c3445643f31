/*
 * Shows self-assessment indicators as numbered rows inflated from selfeassessment_listview_add,
 * each with the superior's score and an editable tv5 field. onBindViewHolder clears tv5 and
 * attaches a fresh TextSwitcher bound to that row's position. Each text change is passed to the
 * hosting context, which must implement SaveEditListener, together with the row position and the
 * indicator id. Clicks on the ckxq view go with their position to the listener from
 * setOnItemClickListener, and select tracks a current and a previous selection index.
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

public class SelfAssessmentListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * This list is read at bind time and again in afterTextChanged by the captured position, so it
     * must still hold that position while the user types.
     */
    private final List<SelEvaluationBean.InfoBean.ZhibBean> dataList;
    private Integer lastSeleIndex = -1;

    public SelfAssessmentListAdapter(Activity context, List<SelEvaluationBean.InfoBean.ZhibBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selfeassessment_listview_add, parent, false);
        return new ItemHolder(v);
    }

    private Integer curSeleIndex = -1;
    /**
     * Overwritten on every bind with the holder being bound; each TextSwitcher keeps its own
     * holder reference instead of reading this field.
     */
    private ItemHolder itemHolder;

    private void select(int pos) {
        // The old index is copied first so that both rows are redrawn; a first selection from -1
        // notifies only the new row.
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = pos;
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);
        // The previous watcher is removed before the field is cleared, so setText("") does not
        // report an empty string for the row this holder showed before. For example, when a holder
        // moves from row 2 to row 5, clearing reports nothing, and later typing reports position
        // 5.
        itemHolder.tv5.removeTextChangedListener(itemHolder.textSwitcher);
        itemHolder.tv5.setText("");
        itemHolder.tv5.addTextChangedListener(itemHolder.textSwitcher = new TextSwitcher(itemHolder, 1, position));
        // afterTextChanged reports this tag as the position, so it has to match the position given
        // to the new watcher.
        itemHolder.tv5.setTag(position);
        if (dataList.isEmpty()) {
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
        } else {
            if (dataList.get(position).getType() == 0) {
                itemHolder.tv1.setText("关键指标" + "(" + (position + 1) + ")");
            } else {
                itemHolder.tv1.setText("工作指标" + "(" + (position + 1) + ")");
            }
            // An upscore of 0 shows the pending-score text. Otherwise tv6 shows getUpscore with a
            // percent sign, for example 80 becomes "80%".
            if (dataList.get(position).getUpscore() == 0) {
                itemHolder.tv6.setText("待评分");//上级评分
            } else {
                itemHolder.tv6.setText(dataList.get(position).getUpscore() + "%");//上级评分
            }

            itemHolder.tv2.setText(dataList.get(position).getTitle());//指标
            itemHolder.tv3.setText(dataList.get(position).getWeight() + "");//权重
            itemHolder.tv4.setText(dataList.get(position).getContent());//描述
        }

    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Watches one tv5 field, and only afterTextChanged acts. index chooses the action: 1 reports
     * the text, while 2 and 3 do nothing.
     */
    class TextSwitcher implements TextWatcher {
        private final ItemHolder itemHolder;
        private final int index;
        private final int position;

        public TextSwitcher(ItemHolder itemHolder, int index, int position) {
            this.itemHolder = itemHolder;
            this.position = position;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The constructor's context is cast on every change. If it is not a
                // SaveEditListener, the cast throws and the catch only prints the trace, so the
                // edit is not reported.
                SaveEditListener mOnSaveEditListener = (SaveEditListener) context;
                if (editable != null) {
                    switch (index) {
                        case 1:
                            // The position comes from tv5's tag and the id from the captured
                            // position. A tag that does not parse as an int, or a position outside
                            // the list, also ends in the catch.
                            mOnSaveEditListener.SavedEdit(Integer.parseInt(itemHolder.tv5.getTag().toString()), editable.toString(), index, dataList.get(position).getId() + "");
                            break;
                        case 2:
                            break;
                        case 3:
                            break;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface SaveEditListener {
        /**
         * 文本改变后的回调
         *
         * @param position 保存文本与list的索引
         * @param savedStr 文本框中的文本
         * @param index    保存文本是在activity中的索引
         * @param id       保存文本的id
         */
        void SavedEdit(int position, String savedStr, int index, String id);
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored before then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onClick(View v, ViewName viewKey, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }


    /**
     * Only a view with id ckxq is forwarded, as PRACTISE. The row root and the ckxq view are
     * registered.
     */
    @Override
    public void onClick(View view) {
        // The position comes from the tag set in onBindViewHolder; a row-root click falls into
        // default.
        int pos = (int) view.getTag();
        if (null != mOnItemClickListener) {
            switch (view.getId()) {
                case R.id.ckxq:
                    mOnItemClickListener.onClick(view, ViewName.PRACTISE, pos);
                    break;
                default:
                    break;
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView sqr;
        public TextView tv1, tv2, tv3, tv4, tv6, tvPractise, zt;
        /**
         * The only editable field in the row. A bind does not restore its text from dataList;
         * typed text is only passed out through SavedEdit.
         */
        public EditText tv5;
        /**
         * The watcher currently attached to tv5, kept so the next bind can remove it before
         * reusing the holder.
         */
        public TextSwitcher textSwitcher;

        public ItemHolder(View itemView) {
            super(itemView);

            tvPractise = (TextView) itemView.findViewById(R.id.ckxq);
            sqr = (TextView) itemView.findViewById(R.id.sqr);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            tv5 = (EditText) itemView.findViewById(R.id.tv5);
            tv6 = (TextView) itemView.findViewById(R.id.tv6);
            zt = (TextView) itemView.findViewById(R.id.zt);
            itemView.setOnClickListener(SelfAssessmentListAdapter.this);
            tvPractise.setOnClickListener(SelfAssessmentListAdapter.this);

        }
    }
}
