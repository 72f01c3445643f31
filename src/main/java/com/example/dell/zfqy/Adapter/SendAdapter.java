/*
 * Lists the user's submitted applications, one SendBean.InfoBean per RecyclerView row.
 * onBindViewHolder colours each row by its status text. It then uses the item's numeric type, from
 * 0 to 10, to decide which fields fill the shared text views and which label tv5 shows. The
 * position is stored in the tags of the row and its ckxq view, and onClick reads it back to report
 * ckxq clicks to the listener given to setOnItemClickListener. The list is kept as passed, so the
 * caller's later changes appear once the adapter is notified.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.SendBean;
import com.example.dell.zfqy.R;

import java.util.List;

/**
 * 我发起的申请列表Adapter
 */
public class SendAdapter
        extends RecyclerView.Adapter
        implements View.OnClickListener {

    /**
     * Tells the listener which part of a row was clicked; onClick only ever passes PRACTISE.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    private final List<SendBean.InfoBean> dataList;
    /**
     * Used in onBindViewHolder to resolve the status text colours from resources.
     */
    private Context context; // 上下文


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SendAdapter(Activity context, List<SendBean.InfoBean> list) {
        this.context = context;
        this.dataList = list;
    }

    // 当需要一个新的RecyclerView.ViewHolder时，RecyclerView调用该方法。
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mysend_listview_add, parent, false);
        return new ItemHolder(view);
    }


    // 当RecyclerView需要在某个position上绑定数据时，它将调用该方法（由ViewHolder持有），更新ViewHolder的内容以反映给定位置的项目。
    // 这种使用ViewHolder而不是View.setTag(Object)或findViewById()的方法可以保存findViewById()调用，并使显示项的RecyclerView重复刷新更平滑。
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        // The tag is rewritten on every bind because a recycled holder may last have shown another
        // position; onClick depends on it.
        itemHolder.tvPractise.setTag(position);

        // TextUtils.equals accepts null, so a missing status simply matches none of the four known
        // values. An unmatched status changes neither the background nor the text colour, which
        // stay as the layout or the holder's previous bind left them.
        if (TextUtils.equals(dataList.get(position).getStatus(), "审核中")) {
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_shzs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.shzs));

        } else if (TextUtils.equals(dataList.get(position).getStatus(), "已拒绝")) {
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_yjjs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.yjjs));
        } else if (TextUtils.equals(dataList.get(position).getStatus(), "已撤销")) {
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_ycxs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ycxs));
        } else if (TextUtils.equals(dataList.get(position).getStatus(), "已通过")) {
            itemHolder.rl.setBackgroundResource(R.drawable.backdrop_ytgs_and);
            itemHolder.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
        }

        // Because of the empty-string concatenation, a null status is shown as the text null.
        itemHolder.zt.setText("" + dataList.get(position).getStatus());


       // Rules for the type branches: sqr always gets the title and tv9 the creation time. tv2
       // shows the applicant for types 0 to 2, the user for 3, 9 and 10, and the name for 4 to 8.
       // tv4 shows the start time for 0 and 2 to 5, and the creation time otherwise.
       if (dataList.get(position).getType() == 0) {
           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
           itemHolder.tv2.setText(""+dataList.get(position).getApplicant());

            itemHolder.tv4.setText(""+ dataList.get(position).getStart_time());
            // Types 0, 2, 3 and 5 pair the start time in tv4 with the end time in tv6, under the
            // 完成时间 label.
            itemHolder.tv5.setText("完成时间:");
            itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());
           itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());

        } else if (dataList.get(position).getType() == 1) {

           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
           itemHolder.tv2.setText(""+dataList.get(position).getApplicant());
            // Type 1 has no time range, so tv4 repeats the creation time and tv6 shows the
            // contract title.
            itemHolder.tv5.setText("合同名称:");
            itemHolder.tv6.setText(""+dataList.get(position).getContract_title());
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());


        } else if (dataList.get(position).getType() == 2) {
           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
              itemHolder.tv2.setText(""+dataList.get(position).getApplicant());
              itemHolder.tv4.setText(""+dataList.get(position).getStart_time());
              itemHolder.tv5.setText("完成时间:");
              itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());
              itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());

        } else if (dataList.get(position).getType() == 3) {
           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
              itemHolder.tv2.setText(""+dataList.get(position).getUser());
              itemHolder.tv4.setText(""+dataList.get(position).getStart_time());
              itemHolder.tv5.setText("完成时间:");
              itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());
              itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
        } else if (dataList.get(position).getType() == 4) {
           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
              itemHolder.tv2.setText(""+dataList.get(position).getName());
              itemHolder.tv4.setText(""+dataList.get(position).getStart_time());
              // Type 4 keeps the start time in tv4 but shows the conference name in place of an
              // end time.
              itemHolder.tv5.setText("会议名称:");
              itemHolder.tv6.setText(""+dataList.get(position).getConference_name());

              itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
        } else if (dataList.get(position).getType() == 5) {
           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
              itemHolder.tv2.setText(""+dataList.get(position).getName());
              itemHolder.tv4.setText(""+dataList.get(position).getStart_time());
              itemHolder.tv5.setText("完成时间:");
              itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());
              itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
        } else if (dataList.get(position).getType() == 6) {
           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
              itemHolder.tv2.setText(""+dataList.get(position).getName());

                itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
                // Types 6 to 10 all put the type name in tv6 and differ only in the tv5 label.
                itemHolder.tv5.setText("采购类型:");
                itemHolder.tv6.setText( dataList.get(position).getType_name());
               itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
        } else if (dataList.get(position).getType() == 7) {
         itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText(""+ dataList.get(position).getName());

               itemHolder.tv5.setText("报销类型:");
               itemHolder.tv6.setText( dataList.get(position).getType_name());
              itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
              itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
        } else if (dataList.get(position).getType() == 8) {
         // Type 8 replaces the status text set above with 已提交, while the background and colour
         // chosen from the real status remain.
         itemHolder.zt.setText("已提交");
         itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText(""+ dataList.get(position).getName());

               itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
               itemHolder.tv5.setText("总结类型:");
               itemHolder.tv6.setText(dataList.get(position).getType_name());
              itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
        } else if (dataList.get(position).getType() == 9) {
            // Types 9 and 10 write the status again without the empty-string prefix, so setText
            // gets it as returned.
            itemHolder.zt.setText( dataList.get(position).getStatus());
            itemHolder.sqr.setText("" + dataList.get(position).getTitle());
               itemHolder.tv2.setText(""+dataList.get(position).getUser());

                 itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
                 itemHolder.tv5.setText("用章部门:");
                 itemHolder.tv6.setText(dataList.get(position).getType_name());
                itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
         }else if (dataList.get(position).getType() == 10) {
           itemHolder.zt.setText( dataList.get(position).getStatus());
           itemHolder.sqr.setText("" + dataList.get(position).getTitle());
            itemHolder.tv2.setText(""+dataList.get(position).getUser());

               itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
               itemHolder.tv5.setText("申请部门:");
               itemHolder.tv6.setText(dataList.get(position).getType_name());
              itemHolder.tv9.setText("" +  dataList.get(position).getCreated_at());
          }

    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they follow the row's place rather than its data.
        return i;
    }

    // 返回此适配器中的数据集大小。
    @Override
    public int getItemCount() {
        // After changing the list, the caller must notify the adapter so RecyclerView reads this
        // count again.
        return dataList.size();
    }

    /**
     * Looks up every row view once per holder, so each bind only sets text, colours and tags.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;
        public TextView zt; // 申请状态
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;
        public TextView tv9;

        /**
         * The row container whose background onBindViewHolder swaps according to the status.
         */
        private RelativeLayout rl;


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
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);


            zt = (TextView) itemView.findViewById(R.id.zt);


            itemView.setOnClickListener(SendAdapter.this);
            tvPractise.setOnClickListener(SendAdapter.this);

        }
    }

    /**
     * With no listener set, clicks are still received but ignored.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry an Integer tag set in onBindViewHolder, so this unboxing cast
        // holds for either.
        int position = (int) v.getTag();

        if (mOnItemClickListener != null) {
            // Clicks on the row root have a different id and reach the default branch, so only
            // ckxq clicks are reported.
            switch (v.getId()) {

                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    /* do nothing */
                    break;
            }


        }

    }

    /**
     * Receives the clicked view, which part of the row it was and the row position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }


}
