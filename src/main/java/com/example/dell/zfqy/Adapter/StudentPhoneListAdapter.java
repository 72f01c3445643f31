/*
 * Shows a ListView row for each UserChatsBean.InfoEntity.ListEntity in the caller's list, writing
 * each entry's name into the row's time text view.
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

import com.example.dell.zfqy.Bean.UserChatsBean;
import com.example.dell.zfqy.R;

import java.util.List;

public class StudentPhoneListAdapter extends BaseAdapter {
    /**
     * Kept as passed, so the count and the rows follow the caller's list once notifyDataSetChanged
     * is called.
     */
    private final List<UserChatsBean.InfoEntity.ListEntity> footlist;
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

    public StudentPhoneListAdapter(Activity mainActivity, List<UserChatsBean.InfoEntity.ListEntity> footlist) {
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
        // A new row is inflated on every call, so nothing set for an earlier position carries
        // over. Because the root is null, the layout's own root width and height attributes are
        // not applied.
        View view = inflater.inflate(R.layout.activity_contacts_adds, null);

        iv = (ImageView) view.findViewById(R.id.iv);
        time = (TextView) view.findViewById(R.id.time);
        role = (TextView) view.findViewById(R.id.role);

        // Only the name is filled in; iv and role keep whatever the layout gives them.
        time.setText(footlist.get(position).getName());


        return view;
    }
}
