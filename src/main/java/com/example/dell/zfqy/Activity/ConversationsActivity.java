/*
 * Opens a screen whose title comes from the launching intent's data URI. It shows the title query
 * parameter, or targetId when title is missing or empty, and tapping setting closes it.
 */
package com.example.dell.zfqy.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.R;
import com.example.dell.zfqy.flyn.Eyes;

public class ConversationsActivity extends FragmentActivity {
    private TextView mName;
    private RelativeLayout setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, R.color.ztl));
        mName = (TextView) findViewById(R.id.name);
        setting = (RelativeLayout) findViewById(R.id.setting);
        // The launching intent must carry a data URI; otherwise getData() returns null and this
        // call throws.
        String sId = getIntent().getData().getQueryParameter("targetId");
        String sName = getIntent().getData().getQueryParameter("title");
        if (!TextUtils.isEmpty(sName)) {
            mName.setText("" + sName);
        } else {
            mName.setText("" + sId);
        }
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
