/*
 * Hosts a four-page ViewPager of TabFragment5 to TabFragment8 with a row of tab headers that stay
 * in sync with the current page. Clicks on a header and swipes on the pager both end in select,
 * which takes either a view id or a page index. select resets every header label to the default
 * colour through clearAll, highlights the chosen label, moves the pager and shows only the
 * matching indicator among tv1 to tv4. The same switch also opens NewTasksActivity from the add
 * button and closes the screen from the setting button.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Adapter.ShoppingAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Fragment.TabFragment5;
import com.example.dell.zfqy.Fragment.TabFragment6;
import com.example.dell.zfqy.Fragment.TabFragment7;
import com.example.dell.zfqy.Fragment.TabFragment8;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

import java.util.ArrayList;

public class TaskActivity extends BaseActivityMvp
{

    private ViewPager vp;
    private TextView tvNopay;
    private TextView tv1;
    private TextView tv2;
    private LinearLayout ll_nopay;
    private TextView tvAll;
    private LinearLayout ll_all;

    /**
     * Index of the page last chosen through select, from 0 to 3.
     */
    private int clickPosition;
    private TextView tv3;
    private LinearLayout ll_all3;
    private TextView tvAll3;
    /**
     * Highlight colour for the selected header label, reloaded from resources on each select call.
     */
    private int tagerine;
    /**
     * Default label colour that clearAll applies to all four headers.
     */
    private int black;
    private RelativeLayout add;
    private RelativeLayout setting;
    private TextView tvAll4;
    private LinearLayout ll_all4;
    private TextView tv4;


    @Override
    protected BasePresenter createPresenter()
    {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton()
    {

    }

    @Override
    public void initParms(Bundle parms)
    {

    }

    @Override
    public View bindView()
    {

        return null;
    }

    @Override
    public int bindLayout()
    {
        return R.layout.activity_task;
    }

    @Override
    public void widgetClick(View v)
    {
        // Hands the clicked view's id to select, so header clicks and page swipes share one
        // selection path.
        select(v.getId());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View mContextView, Bundle savedInstanceState)
    {
        vp = (ViewPager) findViewById(R.id.vp);
        tvNopay = (TextView) findViewById(R.id.tv_nopay);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll3 = (TextView) findViewById(R.id.tv_all3);
        tvAll4 = (TextView) findViewById(R.id.tv_all4);
        ll_nopay = (LinearLayout) findViewById(R.id.ll_nopay);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_all3 = (LinearLayout) findViewById(R.id.ll_all3);
        ll_all4 = (LinearLayout) findViewById(R.id.ll_all4);
        add = (RelativeLayout) findViewById(R.id.add);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // The order of this list fixes the page indices: 0 is TabFragment5 (ll_nopay/tvNopay), 1
        // is TabFragment6 (ll_all), 2 is TabFragment7 (ll_all3) and 3 is TabFragment8 (ll_all4),
        // matching the index cases in select.
        ArrayList<Fragment> list = new ArrayList<>();
        list.clear();
        FragmentManager fm = getSupportFragmentManager();
        TabFragment5 nopayFragment = new TabFragment5();
        TabFragment6 allFragment = new TabFragment6();
        TabFragment7    sllsFragment = new TabFragment7();
        TabFragment8    sllsFragments = new TabFragment8();
        list.add(nopayFragment);
        list.add(allFragment);
        list.add(sllsFragment);
        list.add(sllsFragments);
        ShoppingAdapter adapter = new ShoppingAdapter(fm, list);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // A swipe passes the page index into select, so the header highlight follows the
                // pager. The select call asks the pager for the page it already shows, and
                // ViewPager returns early for that, so the callback does not fire again.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }

    /**
     * Accepts either a resource id from a click or a page index from a swipe. Generated resource
     * ids are large values, so they never equal 0 to 3, and Java needs the case labels to be
     * distinct in any case. For example, tapping ll_all and swiping to page 1 both run the second
     * branch.
     */
    private void select(int position)
    {
        tagerine = getResources().getColor(R.color.grzx);
        black = getResources().getColor(R.color.login_text);
        switch (position)
        {
            case R.id.ll_nopay:
            case 0:
                // clearAll has to run before the highlight is set, or the previous tab would keep
                // its colour next to the new one.
                clearAll();
                clickPosition = 0;
                tvNopay.setTextColor(tagerine);
                vp.setCurrentItem(0);
                // Exactly one of the indicators tv1 to tv4 is visible, the one at the chosen
                // index.
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                break;
            case R.id.ll_all:
            case 1:
                clearAll();
                clickPosition = 1;
                tvAll.setTextColor(tagerine);
                vp.setCurrentItem(1);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                break;
            case R.id.ll_all3:
            case 2:
                clearAll();
                clickPosition = 2;
                tvAll3.setTextColor(tagerine);
                vp.setCurrentItem(2);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                tv4.setVisibility(View.GONE);
                break;
            case R.id.ll_all4:
            case 3:
                clearAll();
                clickPosition = 3;
                tvAll4.setTextColor(tagerine);
                vp.setCurrentItem(3);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.VISIBLE);
                break;
            // add and setting only launch or finish. They leave the highlight and the page as they
            // are.
            case R.id.add:
                startActivity(new Intent(this, NewTasksActivity.class));
                break;
            case R.id.setting:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Gives all four header labels the default colour so that select can highlight one of them. It
     * reads black, so it works only after select has loaded that colour.
     */
    public void clearAll()
    {
        tvAll.setTextColor(black);
        tvAll3.setTextColor(black);
        tvNopay.setTextColor(black);
        tvAll4.setTextColor(black);
        add.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext)
    {

    }

    @Override
    public void setListener()
    {
        ll_nopay.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        ll_all3.setOnClickListener(this);
        ll_all4.setOnClickListener(this);
        add.setOnClickListener(this);
        setting.setOnClickListener(this);
    }


}
