/*
 * Binds a list of LaunchedBean.InfoBean records into rows inflated from mysend_listview2_add. The
 * record's type chooses the category label and which fields fill each row. onBindViewHolder stores
 * each row's position in the tags of the row root and the ckxq view. ItemHolder registers the
 * adapter itself as the click listener on both views, and onClick reads the tag back and passes
 * ckxq clicks to the listener given to setOnItemClickListener. The list is held by reference, so
 * after changing it the caller has to call RecyclerView's notify methods for rows to update.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.LaunchedBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class MySend1rAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * The caller's list, read directly: getItemCount returns its size and every bind indexes it by
     * position, so it must not shrink without a matching notify.
     */
    private final List<LaunchedBean.InfoBean> dataList;

    public MySend1rAdapter(Activity context, List<LaunchedBean.InfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mysend_listview2_add, parent, false);
        return new ItemHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        // The tags hold the position at bind time; onClick casts them back with (int), and a later
        // bind to another position overwrites them.
        itemHolder.itemView.setTag(position);
        itemHolder.tvPractise.setTag(position);
        // Each of types 0 to 7 sets the tv2 label and the title. Types 0, 2, 3, 4 and 5 put start
        // and end time in tv4 and tv6, while types 1, 6 and 7 put the creation time in tv4. A type
        // outside 0 to 7 sets none of these four views.
        if (dataList.get(position).getType() == 0) {
            itemHolder.tv2.setText("出差");
            // The ""+ concatenation turns any value into text, so a null reference shows as the
            // word null.
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());
            itemHolder.tv4.setText(""+dataList.get(position).getStart_time());//开始时间
            itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());//结束时间
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
        } else if (dataList.get(position).getType() == 1) {
            itemHolder.tv2.setText("合同");
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());//标题
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());//合同时间
            // For type 1, tv6 shows a fixed submitted text instead of a field of the record.
            itemHolder.tv6.setText("已提交");
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
        } else if (dataList.get(position).getType() == 2) {
            itemHolder.tv2.setText("外出");
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());
            itemHolder.tv4.setText(""+dataList.get(position).getStart_time());//开始时间
            itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());//结束时间
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
        }else if (dataList.get(position).getType() == 3) {
            itemHolder.tv2.setText("请假");
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());
            itemHolder.tv4.setText(""+dataList.get(position).getStart_time());//开始时间
            itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());//结束时间
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
        }else if (dataList.get(position).getType() == 4) {
            itemHolder.tv2.setText("会议");
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());//标题
            itemHolder.tv4.setText(""+dataList.get(position).getStart_time());//开始时间
            itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());//结束时间
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
        }else if (dataList.get(position).getType() == 5) {
            itemHolder.tv2.setText("加班");
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());//标题
            itemHolder.tv4.setText(""+dataList.get(position).getStart_time());//开始时间
            itemHolder.tv6.setText(""+dataList.get(position).getEnd_time());//结束时间
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
        }else if (dataList.get(position).getType() == 6) {
            itemHolder.tv2.setText("采购");
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());//标题
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
            // For types 6 and 7, tv6 shows the status text that zt also shows below; a status
            // other than 0, 1 or 2 leaves tv6 unset.
            if (dataList.get(position).getStatus()==0){
                itemHolder.tv6.setText("进行中");
            }else if (dataList.get(position).getStatus()==1){
                itemHolder.tv6.setText("通过");
            }else if (dataList.get(position).getStatus()==2)
                itemHolder.tv6.setText("拒绝");
        }else if (dataList.get(position).getType() == 7) {
            itemHolder.tv2.setText("报销");
            itemHolder.sqr.setText(""+dataList.get(position).getTitle());//标题
            itemHolder.tv4.setText(""+dataList.get(position).getCreated_at());
            itemHolder.tv9.setText(""+dataList.get(position).getCreated_at());//提交时间
            if (dataList.get(position).getStatus()==0){
                itemHolder.tv6.setText("进行中");
            }else if (dataList.get(position).getStatus()==1){
                itemHolder.tv6.setText("通过");
            }else if (dataList.get(position).getStatus()==2)
                itemHolder.tv6.setText("拒绝");
        }

        // Runs for every type: status 0, 1 and 2 each map to one state text in zt, and any other
        // status leaves zt as it was.
        if (dataList.get(position).getStatus()==0){
            itemHolder.zt.setText("进行中");
        }else if (dataList.get(position).getStatus()==1){
            itemHolder.zt.setText("通过");
        }else if (dataList.get(position).getStatus()==2)
            itemHolder.zt.setText("拒绝");
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position, so an item's id changes when items before it are inserted or
        // removed.
        return pos;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stays null until setOnItemClickListener is called; onClick drops clicks while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the bound position read from the clicked view's tag, and viewKey says which
         * view was clicked.
         */
        void onClick(View v, ViewName viewKey, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public enum ViewName {
        ITEM,
        PRACTISE
    }


    @Override
    public void onClick(View view) {
        // The tag was set in onBindViewHolder. A click on the row root has a different id and
        // falls into default, so it reaches no listener; only ckxq clicks are sent, as PRACTISE.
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

    /**
     * Looks the row's views up once per inflated row, so binds reuse the references instead of
     * searching the layout each time.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView sqr;
        public TextView tv1, tv2, tv3, tv4, tv5, tv6, tvPractise, tv9, zt;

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
            // Both views share the adapter's single onClick, which tells them apart by view id.
            itemView.setOnClickListener(MySend1rAdapter.this);
            tvPractise.setOnClickListener(MySend1rAdapter.this);

        }
    }
}
