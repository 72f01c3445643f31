/*
 * Shows a ListView row for each UserGroupBean.InfoBean in the caller's list. It writes the group
 * name into the row's time text view and hides the divider under the last row.
 */
package com.example.dell.zfqy.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Bean.UserGroupBean;
import com.example.dell.zfqy.R;

import java.util.ArrayList;

public class StudentPhoneListAdapters extends BaseAdapter {
    /**
     * Kept as passed, so the count and the rows follow the caller's list once notifyDataSetChanged
     * is called.
     */
    private final ArrayList<UserGroupBean.InfoBean> footlist;
    private final Activity mActivity;
    private final LayoutInflater inflater;
    private View convertView;
    private TextView tv;
    private TextView adress;
    private TextView see;
    private RelativeLayout rl;
    private ImageView iv;
    private String Is_ck;
    private String Is_pa;
    private String Is_jx;
    private String Is_qq;
    private TextView quan1;
    private TextView quan2;
    private TextView quan3;
    private TextView quan4;
    private TextView role;
    private TextView name;
    private TextView time;
    private View Imview;

    public StudentPhoneListAdapters(Activity mainActivity, ArrayList<UserGroupBean.InfoBean> footlist) {
        inflater = LayoutInflater.from(mainActivity);
        this.mActivity = mainActivity;
        this.footlist = footlist;

    }

    @Override
    public int getCount() {
        return footlist.size();
    }

    @Override
    public Object getItem(int position) {
        return footlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row's place rather than its data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so nothing set for an earlier position, including a
        // hidden divider, carries over.
        View view = inflater.inflate(R.layout.activity_contacts_adds, null);

        iv = (ImageView) view.findViewById(R.id.iv);
        time = (TextView) view.findViewById(R.id.time);
        role = (TextView) view.findViewById(R.id.role);
        // The divider view that is hidden for the last row.
        Imview = (View) view.findViewById(R.id.view);

        // The group name goes into the view with id time; iv and role are left as the layout gives
        // them.
        time.setText(footlist.get(position).getGroup_name());


        // 最后一项隐藏分隔线
        if(position==footlist.size()-1){

            // Each freshly inflated divider starts visible, so only the last position has to be
            // changed and no reset is needed; with three groups, position 2 loses its divider.
            Imview.setVisibility(View.GONE);
        }


        return view;
    }
}
