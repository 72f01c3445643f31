/*
 * Binds a list of pending approval entries to RecyclerView rows and passes taps on each row's
 * detail view back to a registered listener. onCreateViewHolder inflates one layout per row, and
 * ItemHolder looks up its text views once and makes the adapter the click listener of both the row
 * and its detail view. onBindViewHolder stores the row position as a tag on those two views and
 * fills the texts by the entry's numeric type. onClick reads that tag back and hands it, with the
 * tapped part, to the listener set through setOnItemClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MySend1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * The adapter is its own View.OnClickListener, so one onClick serves the views of every holder;
 * both the item count and the binding read dataList directly.
 */
public class ToBeAuditedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder see whatever the caller
     * later puts into this list, and RecyclerView must be notified of such changes.
     */
    private final List<MySend1Bean.InfoBean> dataList;
    private Context context;

    public ToBeAuditedAdapter(Activity context, List<MySend1Bean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets the parent's layout params while RecyclerView
        // itself attaches it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend_listview1_add, parent, false);
        return new ItemHolder(itemView);
    }

    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;

    private void select(int index) {
        lastSeleIndex = new Integer(curSeleIndex);
        curSeleIndex = index;
        //刷新上次选择的view
        if (lastSeleIndex != -1) {
            notifyItemChanged(lastSeleIndex);
        }
        //刷新当前选择的view
        if (curSeleIndex != -1) {
            notifyItemChanged(curSeleIndex);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        // The position tag is what onClick casts back to Integer; it is rewritten on every bind
        // because a holder is reused for other positions.
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);
        if (dataList.isEmpty()) {
            super.onBindViewHolder(holder, position, dataList);
            notifyItemChanged(position);
        } else {
            // Fixed label written on every bind; only the views set in the branches below change
            // from entry to entry.
            itemHolder.tv1.setText("审核类型:");
            // 0出差 1合同 2外出 3请假 4会议 5加班 6采购 7报销 8总结 9办公用章 10备用资金
            if (dataList.get(position).getType() == 0) {
                // Concatenating with "" turns a null title into the text "null" rather than
                // passing null to setText.
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("出差");
                // Dated types (this one and types 2, 3 and 5) show the start time in tv4 and the
                // end time in tv6 under the label 完成时间:.
                itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
                itemHolder.tv5.setText("完成时间:");
                itemHolder.tv6.setText("" + dataList.get(position).getEnd_time());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 1) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("合同");
                itemHolder.tv5.setText("合同名称:");
                itemHolder.tv6.setText("" + dataList.get(position).getContract_title());
                // For contracts tv4 gets the creation time, so tv4 and tv9 show the same value;
                // the same holds for types 6 to 10.
                itemHolder.tv4.setText("" + dataList.get(position).getCreated_at());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 2) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("外出");
                itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
                itemHolder.tv5.setText("完成时间:");
                itemHolder.tv6.setText("" + dataList.get(position).getEnd_time());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 3) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("请假");
                itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
                itemHolder.tv5.setText("完成时间:");
                itemHolder.tv6.setText("" + dataList.get(position).getEnd_time());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 4) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("会议");
                itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
                itemHolder.tv5.setText("会议名称:");
                // Meetings keep the start time in tv4 but put the meeting name in tv6 instead of
                // an end time.
                itemHolder.tv6.setText("" + dataList.get(position).getConference_name());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 5) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("加班");
                itemHolder.tv4.setText("" + dataList.get(position).getStart_time());
                itemHolder.tv5.setText("完成时间:");
                itemHolder.tv6.setText("" + dataList.get(position).getEnd_time());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 6) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("采购");
                itemHolder.tv4.setText("" + dataList.get(position).getCreated_at());
                itemHolder.tv5.setText("采购类型:");
                // No "" is prepended here, so a null type_name reaches setText directly and the
                // TextView shows it as empty rather than as "null"; types 7 to 10 do the same.
                itemHolder.tv6.setText(dataList.get(position).getType_name());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 7) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("报销");
                itemHolder.tv5.setText("报销类型:");
                itemHolder.tv6.setText(dataList.get(position).getType_name());
                itemHolder.tv4.setText("" + dataList.get(position).getCreated_at());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 8) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("总结");
                itemHolder.tv4.setText("" + dataList.get(position).getCreated_at());
                itemHolder.tv5.setText("总结类型:");
                itemHolder.tv6.setText(dataList.get(position).getType_name());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 9) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("办公用章");
                itemHolder.tv4.setText("" + dataList.get(position).getCreated_at());
                itemHolder.tv5.setText("用章部门:");
                itemHolder.tv6.setText(dataList.get(position).getType_name());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            } else if (dataList.get(position).getType() == 10) {
                itemHolder.sqr.setText("" + dataList.get(position).getTitle());
                itemHolder.tv2.setText("备用资金");
                itemHolder.tv4.setText("" + dataList.get(position).getCreated_at());
                itemHolder.tv5.setText("申请部门:");
                itemHolder.tv6.setText(dataList.get(position).getType_name());
                itemHolder.tv9.setText("" + dataList.get(position).getCreated_at());
            }
        }
    }


    @Override
    public long getItemId(int position) {
        // The adapter position serves as the row id.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Non-static so its constructor can register the enclosing adapter as the click listener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr, tv1, tv2, tv3, tv4, tv5, tv6, tv9, zt;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPractise = (TextView) itemView.findViewById(R.id.ckxq);
            sqr = (TextView) itemView.findViewById(R.id.sqr);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            tv5 = (TextView) itemView.findViewById(R.id.tv5);
            tv6 = (TextView) itemView.findViewById(R.id.tv6);
            tv9 = (TextView) itemView.findViewById(R.id.tv9);
            zt = (TextView) itemView.findViewById(R.id.zt);

            // Both the row and the detail view report to the adapter's onClick, which tells them
            // apart by view id.
            itemView.setOnClickListener(ToBeAuditedAdapter.this);
            tvPractise.setOnClickListener(ToBeAuditedAdapter.this);

        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * position is the value tagged at the last bind of the tapped holder; viewName says which
         * part was tapped.
         */
        void onClick(View view, ViewName viewName, int position);
    }

    public void setOnItemClickListener(
            OnRecyclerViewItemClickListener listener) {
        // Can be set or replaced at any time; onClick checks for null, so taps made before this
        // call reach no listener.
        this.mOnItemClickListener = listener;
    }

    public static enum ViewName {
        ITEM,
        PRACTISE
    }

    @Override
    public void onClick(View v) {
        // Both views that report here are tagged in onBindViewHolder before being shown, so the
        // cast reads the position from their last bind.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {

                // Only the detail view with id ckxq is forwarded, as PRACTISE; a tap on the row
                // itself falls to default and reaches no listener.
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;

                default:
                    break;
            }
        }
    }


}
