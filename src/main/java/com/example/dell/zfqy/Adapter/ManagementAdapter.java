/*
 * Shows a list of ManageBean.InfoBean records as rows with title, jxdate, department, position and
 * created_at, plus a status badge whose background and color follow the status code. Each row and
 * its ckxq view carry the row position as a tag. Both send clicks to the adapter's onClick, and
 * only ckxq taps reach the listener set by setOnItemClickListener.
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

import com.example.dell.zfqy.Bean.ManageBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class ManagementAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference; getItemCount and each bind read the caller's list directly.
     */
    private final List<ManageBean.InfoBean> dataList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;

    public ManagementAdapter(Activity context, List<ManageBean.InfoBean> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.management_listview_add, viewGroup, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemHolder h = (ItemHolder) viewHolder;
        h.itemView.setTag(i);     // 将position保存在itemView的Tag中，以便点击时进行获取
        h.tvPractise.setTag(i);  // 将position保存在控件Tag中，以便点击时进行获取
            // These getter results go to setText as they are, with no "" appended, so the views
            // show exactly what the bean returns.
            h.sqr.setText(dataList.get(i).getTitle());          //标题
            h.tv2.setText(dataList.get(i).getJxdate());        //考核日期
            h.tv4.setText(dataList.get(i).getDepartment());   //部门
            h.tv6.setText(dataList.get(i).getPosition());    //职务
            h.tv9.setText(dataList.get(i).getCreated_at()); //申请时间
        // Appending "" compares the status as text. Only 1 to 4 are styled: 1 is under review, 2
        // approved, 3 revoked and 4 rejected. Any other value, 0 included, leaves rl and zt as the
        // recycled holder last showed them.
        if (TextUtils.equals(dataList.get(i).getStatus() + "", "1")) {
            h.rl.setBackgroundResource(R.drawable.backdrop_shzs_and);
            h.zt.setTextColor(context.getResources().getColor(R.color.shzs));
            h.zt.setText("审核中");
        } else if (TextUtils.equals(dataList.get(i).getStatus() + "", "4")) {
            h.rl.setBackgroundResource(R.drawable.backdrop_yjjs_and);
            h.zt.setTextColor(context.getResources().getColor(R.color.yjjs));
            h.zt.setText("已拒绝");
        } else if (TextUtils.equals(dataList.get(i).getStatus() + "", "3")) {
            h.rl.setBackgroundResource(R.drawable.backdrop_ycxs_and);
            h.zt.setTextColor(context.getResources().getColor(R.color.ycxs));
            h.zt.setText("已撤销");
        } else if (TextUtils.equals(dataList.get(i).getStatus() + "", "2")) {
            h.rl.setBackgroundResource(R.drawable.backdrop_ytgs_and);
            h.zt.setTextColor(context.getResources().getColor(R.color.ytgs));
            h.zt.setText("已通过");
        }
        }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so the id does not stay with a record when rows move.
        return i;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvPractise;
        public TextView sqr;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;
        public TextView tv9;
        private RelativeLayout rl;
        public TextView zt;


        public ItemHolder(View view) {
            super(view);
            tvPractise = view.findViewById(R.id.ckxq);
            sqr = view.findViewById(R.id.sqr);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv6 = view.findViewById(R.id.tv6);
            tv9 = view.findViewById(R.id.tv9);
            rl = view.findViewById(R.id.rl);
            zt = view.findViewById(R.id.zt);

            // The row and ckxq both report to onClick, which separates them by view id.
            view.setOnClickListener(ManagementAdapter.this);
            tvPractise.setOnClickListener(ManagementAdapter.this);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position stored by onBindViewHolder is read before the listener check, so every view
        // routed here must carry that tag.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                // Only ckxq matches; a tap on the row itself falls through without calling the
                // listener.
                case R.id.ckxq:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    //定义枚举类型，表征ItemView中的不同对象
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    //自定义回调 处理点击事件
    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }
}
