/*
 * Shows a list of MySend1Bean.InfoBean approval records, one row per item. onBindViewHolder styles
 * each row from its status code, then fills the type label and field texts from its type code. It
 * also stores the row position as a tag on the row and on the ckxq view. Both views send clicks to
 * the adapter's own onClick, which reads that tag back and forwards only ckxq taps to the listener
 * set by setOnItemClickListener. select keeps a current and a previous index and asks RecyclerView
 * to redraw both rows.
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

import com.example.dell.zfqy.Bean.MySend1Bean;
import com.example.dell.zfqy.R;

import java.util.List;

public class IReceivedsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final List<MySend1Bean.InfoBean> dataList;
    /**
     * -1 means no row; select moves the current value here before replacing it.
     */
    private Integer lastSeleIndex = -1;
    private Integer curSeleIndex = -1;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Used to look up the status colors from resources.
     */
    private Context context;

    public IReceivedsAdapter(Activity context, List<MySend1Bean.InfoBean> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mysend_listview1_add, viewGroup, false);

        return new ItemHolder(view);
    }

    /**
     * Shifts the current index into lastSeleIndex, stores the new one and redraws both rows. For
     * example, going from 2 to 5 notifies rows 2 and 5, while a first call from -1 notifies only
     * the new row.
     */
    private void select(int position) {
        lastSeleIndex = new Integer(curSeleIndex.intValue());
        curSeleIndex = position;

        if (lastSeleIndex.intValue() != -1) {
            notifyItemChanged(lastSeleIndex.intValue());
        }

        if (curSeleIndex.intValue() != -1) {
            notifyItemChanged(curSeleIndex.intValue());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemHolder h = (ItemHolder) viewHolder;
        // The tags are refreshed on every bind because onClick reads the position back from them.
        h.itemView.setTag(i);
        h.tvPractise.setTag(i);
        // Appending "" turns the status into text, so it is compared as a string whatever its
        // type; a null becomes "null" and matches no branch. Codes 0 and 1 share the under-review
        // look, 2 is approved, 3 revoked and 4 rejected.
        if (TextUtils.equals(dataList.get(i).getStatus() + "", "0")) {
            h.rl.setBackgroundResource(R.drawable.backdrop_shzs_and);
            h.zt.setTextColor(context.getResources().getColor(R.color.shzs));
            h.zt.setText("审核中");
        } else if (TextUtils.equals(dataList.get(i).getStatus() + "", "1")) {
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

        if (dataList.isEmpty()) {
            super.onBindViewHolder(viewHolder, i, dataList);
            notifyItemChanged(i);
        } else {
            // The label is the same for every row; only the category text in tv2 changes with the
            // type.
            h.tv1.setText("审核类型:");
            // The type code picks the row's category and the fields that fill tv4 to tv6, while
            // tv9 always shows created_at. Types 0, 2, 3 and 5 show start_time in tv4 and end_time
            // in tv6 under a completion-time label. Type 4 shows start_time with the conference
            // name. Types 1 and 6 to 10 show created_at in tv4, and in tv6 a contract title,
            // type_name or, for 10, the name. For example, type 7 gives 报销 in tv2, 报销类型: in tv5
            // and type_name in tv6. A code outside 0 to 10 leaves these views as they were last
            // bound.
            if (dataList.get(i).getType() == 0) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("出差");
                h.tv4.setText(dataList.get(i).getStart_time() + "");
                h.tv5.setText("完成时间:");
                h.tv6.setText(dataList.get(i).getEnd_time() + "");
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 1) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("合同");
                h.tv5.setText("合同名称:");
                h.tv6.setText(dataList.get(i).getContract_title() + "");
                h.tv4.setText(dataList.get(i).getCreated_at() + "");
                h.tv9.setText(dataList.get(i).getCreated_at() + "");

            } else if (dataList.get(i).getType() == 2) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("外出");
                h.tv4.setText(dataList.get(i).getStart_time() + "");
                h.tv5.setText("完成时间:");
                h.tv6.setText(dataList.get(i).getEnd_time() + "");
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 3) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("请假");
                h.tv4.setText(dataList.get(i).getStart_time() + "");
                h.tv5.setText("完成时间:");
                h.tv6.setText(dataList.get(i).getEnd_time() + "");
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 4) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("会议");
                h.tv4.setText(dataList.get(i).getStart_time() + "");
                h.tv5.setText("会议名称:");
                h.tv6.setText(dataList.get(i).getConference_name() + "");
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 5) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("加班");
                h.tv4.setText(dataList.get(i).getStart_time() + "");
                h.tv5.setText("完成时间:");
                h.tv6.setText(dataList.get(i).getEnd_time() + "");
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 6) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("采购");
                h.tv4.setText(dataList.get(i).getCreated_at() + "");
                h.tv5.setText("采购类型:");
                // type_name goes to setText without "" appended, unlike the fields above, so it is
                // not turned into the text "null".
                h.tv6.setText(dataList.get(i).getType_name());
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 7) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("报销");
                h.tv5.setText("报销类型:");
                h.tv6.setText(dataList.get(i).getType_name());
                h.tv4.setText(dataList.get(i).getCreated_at() + "");
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 8) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("绩效");
                h.tv4.setText(dataList.get(i).getCreated_at() + "");
                h.tv5.setText("绩效类型:");
                h.tv6.setText(dataList.get(i).getType_name());
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 9) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("办公用章");
                h.tv4.setText(dataList.get(i).getCreated_at() + "");
                h.tv5.setText("用章部门:");
                h.tv6.setText(dataList.get(i).getType_name());
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            } else if (dataList.get(i).getType() == 10) {
                h.sqr.setText(dataList.get(i).getTitle() + "");
                h.tv2.setText("备用资金");
                h.tv4.setText(dataList.get(i).getCreated_at() + "");
                h.tv5.setText("申请人:");
                h.tv6.setText(dataList.get(i).getName());
                h.tv9.setText(dataList.get(i).getCreated_at() + "");
            }
        }
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever rows shift and does not identify a
        // record.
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
        public TextView zt;
        public RelativeLayout rl;


        public ItemHolder(View view) {
            super(view);
            // tvPractise is the view with id ckxq, the only id that onClick reacts to.
            tvPractise = view.findViewById(R.id.ckxq);
            sqr = view.findViewById(R.id.sqr);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);
            tv4 = view.findViewById(R.id.tv4);
            tv5 = view.findViewById(R.id.tv5);
            tv6 = view.findViewById(R.id.tv6);
            tv9 = view.findViewById(R.id.tv9);
            zt = view.findViewById(R.id.zt);
            rl = view.findViewById(R.id.rl);

            // The adapter itself listens on both the whole row and ckxq; onClick tells them apart
            // by view id.
            view.setOnClickListener(IReceivedsAdapter.this);
            tvPractise.setOnClickListener(IReceivedsAdapter.this);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder and is read before the listener
        // check, so any view routed here needs that tag.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Row clicks also reach this switch but match no case, so only ckxq taps are
            // forwarded, always as PRACTISE.
            switch (v.getId()) {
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
