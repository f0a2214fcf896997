/*
 * Settlement screen that places its layout in the base shell and sets the title; every other setup
 * hook is left empty.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.os.Bundle;

import com.ls.bs.android.xiex.R;

/**
 * 结算页面
 *
 */
public class CalculateActivity extends BaseFinalActivity{

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
        
    }

    @Override
    public void setContentView() {
        // The layout goes into the base container, below the shared title bar.
        setContainerView(R.layout.activity_calculate);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        
    }

    @Override
    public void initData() {
        setTitle("结算");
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
