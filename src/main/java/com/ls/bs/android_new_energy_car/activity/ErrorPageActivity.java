/*
 * Shows a result page whose heading and message come from the "title" and "msg" intent extras. The
 * extras are read in onBeforeInit and written into two TextViews in initData under a fixed screen
 * title. The remaining lifecycle hooks are left empty, so the page loads nothing and reacts to no
 * input.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;

public class ErrorPageActivity extends BaseFinalActivity {

    private TextView titleTxt;

    private TextView msgTxt;

    private String title;

    private String msg;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        msg = getIntent().getStringExtra("msg");
    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_error_page);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        titleTxt = (TextView) findViewById(R.id.error_title_txt);
        msgTxt = (TextView) findViewById(R.id.error_msg_txt);
    }

    @Override
    public void initData() {
        setTitle("提交结果");
        titleTxt.setText(title);
        msgTxt.setText(msg);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onAfterInit() {

    }

    @Override
    public void query() {

    }

    @Override
    public void freshUI() {

    }

    @Override
    public void submit() {

    }

}
