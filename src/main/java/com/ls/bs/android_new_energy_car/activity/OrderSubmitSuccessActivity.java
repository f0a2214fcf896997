/*
 * Shows the booking-success layout under a fixed title, and on destroy may start another activity
 * depending on the "flag" extra it was opened with.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ls.bs.android.xiex.R;

public class OrderSubmitSuccessActivity extends BaseFinalActivity {
    String flag;

    @Override
    public void onBeforeInit(Bundle arg0) {

    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_order_submit_success);

    }

    @Override
    public void initComponent(Bundle arg0) {

    }

    @Override
    public void initData() {
        setTitle("\u6210\u529f\u9884\u7ea6");

    }

    ;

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

    @Override
    protected void onDestroy() {
        // The flag is read at destroy time, not at start; only "02" starts a new activity, using a
        // bare Intent, and super.onDestroy runs last in both cases.
        flag = getIntent().getStringExtra("flag");
        if ("02".equals(flag)) {
            Intent intent = new Intent();
            startActivity(intent);
        }
        super.onDestroy();
    }

}
