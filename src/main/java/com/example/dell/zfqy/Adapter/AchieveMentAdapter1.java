/*
 * Shows a fixed number of editable rows, fills each one from a shared string map, and reports
 * every text edit to the activity passed to the constructor. On each bind, the old text watchers
 * are detached, the stored values are loaded, and new TextSwitcher watchers are attached. Each
 * watcher carries a type code (1 for tv2, 2 for tv9, 3 for tv6) and passes the new text to
 * SaveEditListener.SavedEdit. A tap on tv7 reaches the registered item-click listener as PRACTISE
 * with the row index. showStudents opens a wheel picker, reports the chosen item through
 * OnPlayClickListener and writes it into a row's tv6.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.example.dell.zfqy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AchieveMentAdapter1 extends RecyclerView.Adapter implements View.OnClickListener {
    private final ArrayList<String> lists;
    int l = 0;
    int location = 0;
    /**
     * Holds whichever holder was bound last, since each onBindViewHolder call overwrites it, so it
     * does not belong to any one row.
     */
    private ItemHolder itemHolder;
    private final int count; //数量
    private Activity context;
    /**
     * Keys are a field name followed by the row index. Row 0 reads "title0", "weight0" and
     * "content0". A row with no entries binds null.
     */
    private final HashMap<String, String> data;
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    /**
     * count is the row count and cannot change later. The activity must implement
     * SaveEditListener, because every text edit casts it to that interface.
     */
    public AchieveMentAdapter1(Activity activity, int count, HashMap<String,String> data,ArrayList<String> lists) {
        this.context = activity;
        this.count = count;
        this.data = data;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.achievments_add, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setTag(position);
        itemHolder.tv7.setTag(position);
        // The watchers are detached before setText. Otherwise loading a recycled row would fire
        // the previous watchers, which read the tv2/tv6/tv9 tag still holding the old position,
        // and the new row's stored text would be saved under the old row.
        itemHolder.tv2.removeTextChangedListener(itemHolder.titleWatcher);
        itemHolder.tv9.removeTextChangedListener(itemHolder.contentWatcher);
        itemHolder.tv6.removeTextChangedListener(itemHolder.weightWatcher);

        // For position 2 this reads "title2", "weight2" and "content2". No watcher is attached
        // yet, so these calls report nothing.
        itemHolder.tv2.setText(data.get("title"+position));
        itemHolder.tv6.setText(data.get("weight"+position));
        itemHolder.tv9.setText(data.get("content"+position));

        // The watcher keeps position, but afterTextChanged uses the view's tag, which is set just
        // after. The tag therefore decides which row an edit is saved under.
        itemHolder.tv2.addTextChangedListener(itemHolder.titleWatcher = new TextSwitcher(itemHolder, position, 1));
        itemHolder.tv2.setTag(position);

        itemHolder.tv9.addTextChangedListener(itemHolder.contentWatcher = new TextSwitcher(itemHolder, position, 2));
        itemHolder.tv9.setTag(position);

        itemHolder.tv6.addTextChangedListener(itemHolder.weightWatcher = new TextSwitcher(itemHolder, position, 3));
        itemHolder.tv6.setTag(position);

        //设置值
        itemHolder.tv.setText("关键指标(" + (position+1) + ")");
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed by the constructor and does not depend on how many keys the map
        // holds.
        return count;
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

    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public EditText tv2;
        public TextView tv3;
        public TextView tv6;
        public TextView tv9;
        public TextView tv4;
        public TextView tv5;
        public TextView tv7;
        public View view;
        public ImageView iv6;
        /**
         * The watchers are kept on the holder so the next bind of the same views can detach
         * exactly these instances.
         */
        public TextSwitcher titleWatcher, contentWatcher, weightWatcher;

        public ItemHolder(View itemView) {
            super(itemView);
            //初始化资源文件
            tv =  (TextView)itemView.findViewById(R.id.tv);
            tv2 = (EditText)itemView.findViewById(R.id.tv2);
            tv6 = (TextView)itemView.findViewById(R.id.tv6);
            tv9 = (TextView)itemView.findViewById(R.id.tv9);
            tv7 = (TextView)itemView.findViewById(R.id.tv7);
            // tv7's tag is set to the row index on every bind, and the adapter's onClick reads
            // that tag.
            tv7.setOnClickListener(AchieveMentAdapter1.this);
        }
    }

    @Override
    public void onClick(View v) {
        // The Integer tag set in onBindViewHolder is unboxed here. Only tv7 is registered with
        // this listener, so only its case can match.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv7:
                    mOnItemClickListener.onClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    break;
            }
        }
    }

    class TextSwitcher implements TextWatcher {
        private final ItemHolder itemHolder;

        private final int type;
        private final int position;

        public TextSwitcher(ItemHolder itemHolder, int position, int type) {
            this.itemHolder = itemHolder;
            this.type=type;
            this.position=position;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The context is cast again on each edit. If the activity does not implement
            // SaveEditListener, the first keystroke throws ClassCastException.
            SaveEditListener mActivity = (SaveEditListener)context;
            if(editable!=null) {
                if (type == 1) {
                    // The tag's toString is parsed back to the int position. For example, typing
                    // in row 1's tv2 calls SavedEdit(1, text, 1).
                    mActivity.SavedEdit(Integer.parseInt(itemHolder.tv2.getTag().toString()),editable.toString(),type);

                }else if(type==3){
                    mActivity.SavedEdit(Integer.parseInt(itemHolder.tv6.getTag().toString()),editable.toString(),type);

                }else if (type == 2) {
                    mActivity.SavedEdit(Integer.parseInt(itemHolder.tv9.getTag().toString()),editable.toString(),type);

                }
            }
        }
    }
    /**
     * position is the row index, string is the whole current text of the field, and type is 1, 2
     * or 3 as set in onBindViewHolder.
     */
    public interface SaveEditListener {

        void SavedEdit(int position,String string, int type);

    }


    /**
     * 接口回调
     */
    OnPlayClickListener onItemPlayClick;

    public interface OnPlayClickListener {
        /**
         * 点击事件
         *
         * @param type 类别
         * @param pos  记录位置
         */
        void onItemClick(int type, int pos,String string);
    }

    public void setOnPlayClickListener(OnPlayClickListener onItemClick) {
        this.onItemPlayClick = onItemClick;
    }

    /**
     * i is the row index passed back to onItemClick. lists supplies the choices. itemHolder1 must
     * be a row view that contains R.id.tv6.
     */
    public void showStudents(Activity mActivity, final int i, final ArrayList<String> lists, View itemHolder1) {
        final SinglePicker<String> picker = new SinglePicker<>(mActivity, lists);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(12);
        // The wheel always opens on the first entry, whatever the row's tv6 currently shows.
        picker.setSelectedIndex(0);

        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        // The colours are taken from the adapter's own activity, not from mActivity.
        picker.setSelectedTextColor(context.getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(context.getResources().getColor(R.color.line5));
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int i, String s) {
            }

        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // onItemPlayClick must have been set through setOnPlayClickListener before a pick,
                // because it is called without a null check. It receives type 1, the row i and the
                // chosen text.
                onItemPlayClick.onItemClick(1, i, lists.get(index));
             // This writes into the tv6 of the row view passed in. That fires its tv6 watcher,
             // which reports the chosen text to SavedEdit with code 3.
             ((TextView) itemHolder1.findViewById(R.id.tv6)).setText(""+lists.get(index));
            }
        });
        picker.show();
    }
}
