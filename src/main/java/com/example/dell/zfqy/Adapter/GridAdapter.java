/*
 * Fills a grid of day cells from a list of DkMonBean.DataBeanX items, one cell per item in list
 * order. onBindViewHolder turns each item's day, current_day, type and clicked flag into the
 * cell's text, two background marks and a selected look. It also puts weekday labels on the first
 * seven cells. The holder's click handler reports the tapped position and that item's type to the
 * listener set through setOnPlayClickListener.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.DkMonBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {
    /**
     * Every cell's click handler reads this field; while it is null, taps on a cell do nothing.
     */
    OnPlayClickListener onItemPlayClick;
    private final Activity mActivity;
    /**
     * Held by reference, so getItemCount and each bind read the caller's current list.
     */
    private final List<DkMonBean.DataBeanX> data;
    private static final String TAG = "GridAdapter";
    /**
     * Scratch values that each bind overwrites; they only carry one item's type and current_day
     * through onBindViewHolder.
     */
    private String type;
    private String  currentDay;

    public GridAdapter(Activity mActivity, List<DkMonBean.DataBeanX> data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return
                new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.attendstatistics_activity_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridAdapter.ViewHolder holder, int position) {
        holder.tv.setText(String.valueOf(data.get(position).getDay()));
        holder.tv.setText(data.get(position).getDay() + "");
        type = data.get(position).getType();
        currentDay =  data.get(position).getCurrent_day();
        // TextUtils.equals accepts null, so a null current_day or type gets no mark instead of
        // throwing.
        if (TextUtils.equals(currentDay,"1")){
            holder.ll.setBackgroundResource(R.mipmap.icon_calendar_mark_big_blue_light);
        } else {
            // Cleared explicitly because holders are recycled; without this, a cell that once had
            // the current-day mark would keep it for a later day.
            holder.ll.setBackgroundResource(0);
        }
        // 2.正常日期
        holder.iv.setBackgroundResource(0);
        // The reset just above gives a recycled cell no mark, and that is what type "2" and any
        // other value end up with; only "0" and "1" set their own mark.
        if (TextUtils.equals(type, "0")) {
            holder.iv.setBackgroundResource(R.mipmap.icon_calendar_mark_big_blue);
        } else if (TextUtils.equals(type, "1")) {
            holder.iv.setBackgroundResource(R.mipmap.icon_calendar_mark_big);
        } else if (TextUtils.equals(type, "2")) {
        }
        // 4.点击事件筛选操作
        if (data.get(position).isClicked()) {
            // The clicked flag lives on the item, so the selection survives recycling; the else
            // branch restores the plain background and black text.
            holder.tv.setBackgroundResource(R.drawable.selector_vertical_indicator);
            holder.tv.setTextColor(mActivity.getResources().getColor(R.color.white));
        } else {
            holder.tv.setBackgroundResource(0);
            holder.tv.setTextColor(mActivity.getResources().getColor(R.color.black));
        }
        // The first seven cells carry weekday labels from Monday to Sunday, so the first row of
        // the grid doubles as the header. For example, position 3 shows 四, and position 7 or later
        // sets the label to GONE so it takes no space.
        if (position == 0) {
            holder.tv1.setText("一");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.tv1.setText("二");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            holder.tv1.setText("三");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            holder.tv1.setText("四");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            holder.tv1.setText("五");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (position == 5) {
            holder.tv1.setText("六");
            holder.tv1.setVisibility(View.VISIBLE);
        } else if (position == 6) {
            holder.tv1.setText("日");
            holder.tv1.setVisibility(View.VISIBLE);
        } else {
            holder.tv1.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1;
        TextView tv;
        ImageView iv;
        LinearLayout ll;


        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tv1 = itemView.findViewById(R.id.tv1);
            iv = itemView.findViewById(R.id.iv);
            ll = itemView.findViewById(R.id.ll);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemPlayClick != null) {
                        // getLayoutPosition is read at tap time, so the position and the type
                        // looked up in data match the cell as it is laid out now; the first
                        // argument is always 1.
                        onItemPlayClick.onItemClick(1, getLayoutPosition(),data.get(getLayoutPosition()).getType());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick = onItemPlayClick;
    }

    public interface OnPlayClickListener {
        /**
         * 按钮被点击
         */
        void onItemClick(int view, int position, String type);
    }
}
