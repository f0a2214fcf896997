/*
 * Shows the order-result layout under a fixed title, with no listeners, data loading or submit
 * logic of its own.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.os.Bundle;

import com.ls.bs.android.xiex.R;

public class OrderResultActivity extends BaseFinalActivity {

    @Override
    public void onBeforeInit(Bundle arg0) {

    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_order_result);

    }

    @Override
    public void initComponent(Bundle arg0) {

    }

    @Override
    public void initData() {
        // The title is the only thing set; every other lifecycle hook is left empty.
        setTitle("\u8ba2\u5355\u63d0\u4ea4\u7ed3\u679c");

    };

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
