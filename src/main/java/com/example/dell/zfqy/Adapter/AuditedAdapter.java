/*
 * Displays a list of approved request records, one row per MySend3Bean.InfoBean. Every row gets
 * the same approved background, status colour and status text. After that, getType() picks which
 * fields fill the label, the two time slots and the type-specific detail. The row position is
 * stored as a tag on the row and on its ckxq view, so the shared onClick can report which record
 * was tapped. A tap on ckxq is passed to the registered listener as PRACTISE.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.MySend3Bean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 已审批
 */
public class AuditedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The caller's list is stored without copying. Changes the caller makes show up once the
     * adapter is notified, because getItemCount and each bind read it directly.
     */
    private final List<MySend3Bean.InfoBean> dataList; //数量
    private Context context;

    public enum ViewName {
        ITEM,
        PRACTISE
    }

    public AuditedAdapter(Activity activity, List<MySend3Bean.InfoBean> list) {
        this.context = activity;
        dataList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend1_listview_add, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        // The position tags let onClick, which is shared by every row, tell which record a click
        // came from.
        itemHolder.tvPractise.setTag(position);

        itemHolder.rl.setBackgroundResource(R.drawable.backdrop_ytgs_and);
        itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
        // The fields below depend on getType(). A type outside 0–10 matches no branch, so sqr,
        // tv2, tv4, tv5 and tv6 keep the text from the holder's previous bind.
        itemHolder.zt.setText("已审核");
        //对选项判断
        if (dataList.get(position).getType() == 0) {

            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            // Type 0 is a business trip: tv4 gets the start time, tv6 the end time and tv9 the
            // creation time. Types 2 (outing), 3 (leave) and 5 (overtime) use the same layout.
            // Appending "" turns each value into a String, so a null shows as the text "null".
            itemHolder.tv2.setText("出差");
            itemHolder.tv4.setText(dataList.get(position).getStart_time() + "");
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText(dataList.get(position).getEnd_time() + "");
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 1) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            // Type 1 is a contract, which has no start time. tv4 and tv9 both show the creation
            // time, and tv6 shows the contract title.
            itemHolder.tv2.setText("合同");
            itemHolder.tv5.setText("合同名称:");
            itemHolder.tv6.setText(dataList.get(position).getContract_title() + "");
            itemHolder.tv4.setText(dataList.get(position).getCreated_at() + "");
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 2) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            itemHolder.tv2.setText("外出");
            itemHolder.tv4.setText(dataList.get(position).getStart_time() + "");
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText(dataList.get(position).getEnd_time() + "");
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 3) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            itemHolder.tv2.setText("请假");
            itemHolder.tv4.setText(dataList.get(position).getStart_time() + "");
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText(dataList.get(position).getEnd_time() + "");
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 4) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            // Type 4 is a meeting. tv4 shows the start time and tv6 shows the meeting name instead
            // of an end time.
            itemHolder.tv2.setText("会议");
            itemHolder.tv4.setText(dataList.get(position).getStart_time() + "");
            itemHolder.tv5.setText("会议名称:");
            itemHolder.tv6.setText(dataList.get(position).getConference_name() + "");
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 5) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            itemHolder.tv2.setText("加班");
            itemHolder.tv4.setText(dataList.get(position).getStart_time() + "");
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText(dataList.get(position).getEnd_time() + "");
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 6) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            // Types 6 to 10 (purchase, reimbursement, summary, office seal, reserve funds) share
            // one layout. tv4 shows the creation time, and tv6 shows getType_name() passed
            // straight to setText without the "" conversion.
            itemHolder.tv2.setText("采购");
            itemHolder.tv4.setText(dataList.get(position).getCreated_at() + "");
            itemHolder.tv5.setText("采购类型:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 7) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            itemHolder.tv2.setText("报销");
            itemHolder.tv5.setText("报销类型:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv4.setText(dataList.get(position).getCreated_at() + "");
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 8) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            itemHolder.tv2.setText("总结");
            itemHolder.tv4.setText(dataList.get(position).getCreated_at() + "");
            itemHolder.tv5.setText("总结类型:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 9) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            itemHolder.tv2.setText("办公用章");
            itemHolder.tv4.setText(dataList.get(position).getCreated_at() + "");
            itemHolder.tv5.setText("用章部门:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        } else if (dataList.get(position).getType() == 10) {
            //设置值
            itemHolder.sqr.setText(dataList.get(position).getTitle() + "");
            itemHolder.tv2.setText("备用资金");
            itemHolder.tv4.setText(dataList.get(position).getCreated_at() + "");
            itemHolder.tv5.setText("申请部门:");
            itemHolder.tv6.setText(dataList.get(position).getType_name());
            itemHolder.tv9.setText(dataList.get(position).getCreated_at() + "");

        }

    }

    @Override
    public long getItemId(int i) {
        // The item id is just the adapter position, so it changes whenever the list order changes.
        return i;
    }


    @Override
    public int getItemCount() {
        // The count follows the list's current size on every call.
        return dataList.size();
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // 定义个回调接口
    public interface OnRecyclerViewItemClickListener {
        //点击事件
        void onClick(View view, ViewName viewName, int position);
    }

    /**
     * Holds the row's views, which are looked up once when the holder is created and reused on
     * every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView tvPractise;
        //申请人
        public TextView sqr;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;
        public TextView tv9;
        public TextView zt;
        public RelativeLayout rl;

        public ItemHolder(View itemView) {
            super(itemView);
            tvPractise = (TextView) itemView.findViewById(R.id.ckxq);
            //申请人
            sqr = (TextView) itemView.findViewById(R.id.sqr);
            //正在请假
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            //请假
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            //时间
            tv3 = (TextView) itemView.findViewById(R.id.tv3);
            //开始时间
            tv4 = (TextView) itemView.findViewById(R.id.tv4);
            //时间类型
            tv5 = (TextView) itemView.findViewById(R.id.tv5);
            //事由内容
            tv6 = (TextView) itemView.findViewById(R.id.tv6);

            tv9 = (TextView) itemView.findViewById(R.id.tv9);

            //审批状态
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            zt = (TextView) itemView.findViewById(R.id.zt);
            // The whole row is registered too, but onClick only forwards clicks whose view id is
            // ckxq, so a tap elsewhere on the row triggers no callback.
            itemView.setOnClickListener(AuditedAdapter.this);
            tvPractise.setOnClickListener(AuditedAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder. It is read before the listener check, so
        // it must be present on any registered view.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.ckxq:
                    // Only ckxq clicks are forwarded, always as PRACTISE together with the
                    // record's position.
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }
}
