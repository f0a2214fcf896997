/*
 * Takes a typed gun number, looks up the matching charging pile through DownloadService, and on a
 * usable answer opens SubmitChargeOrderActivity with the pile details and tariff lists before
 * closing itself. The button listener set in initData passes the handler field with the request.
 * The handler expects Messages whose what is 0 with a PileInfoByGunNo, or 1 with a String shown in
 * an alert. initView must run before initData, because the listener is attached to the button
 * found there.
 */
package com.ls.bs.android.xiex.ui.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selmenix.android_new_energy_car.domain.ChargeAmt;
import com.selmenix.android_new_energy_car.domain.PileInfoByGunNo;
import com.selmenix.android_new_energy_car.domain.Tariff;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.ui.tab3.SubmitChargeOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 请输入终端号
 */
public class PleaseEnterTheTerminalNumberActivity extends BaseAct {
    Button qd = null;
    EditText srzdh = null;
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Any what value other than 0 or 1 is ignored.
            switch (msg.what) {
                case 0:
                    PileInfoByGunNo resultInfo = (PileInfoByGunNo) msg.obj;
                    toResult(resultInfo);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog("提示", message, null);
                    break;
            }

        }

    };

    private void toResult(PileInfoByGunNo resultInfo) {
        // Prefixing "" turns the return code into a string whatever its type. A code of 10004
        // therefore only toasts the return message and leaves this screen open.
        if ("10004".equals("" + resultInfo.getReturnCode())) {
            toast(resultInfo.getReturnMsg());
        } else {
            Intent intent = new Intent();
            intent.setClass(this, SubmitChargeOrderActivity.class);
            intent.putExtra("city", resultInfo.getCity());
            intent.putExtra("county", resultInfo.getCounty());
            // Most values are prefixed with "" so they are stored as String extras, and the order
            // screen reads them back by these keys.
            intent.putExtra("充电站编号", "" + resultInfo.getStationNo());
            intent.putExtra("充电方式", "" + resultInfo.getElecMode());
            intent.putExtra("充电桩编号", "" + resultInfo.getPileNo());
            intent.putExtra("充电枪编号", "" + resultInfo.getGunNo());
            intent.putExtra("电压", "" + resultInfo.getChargeVolt());
            intent.putExtra("功率", "" + resultInfo.getPowerRating());
            intent.putExtra("最大电流", "" + resultInfo.getMaxCurrent());
            intent.putExtra("充电方式", resultInfo.getElecMode());
            intent.putExtra("性能", "电压" + resultInfo.getChargeVolt() + "V");
            intent.putExtra("ext_title", resultInfo.getDisplayName());

            // The attach list is copied into an ArrayList so it can go in the Bundle as a
            // Serializable. When the attach list is null, an empty list is sent instead.
            List<Tariff> serviceList = new ArrayList<Tariff>();
            if (resultInfo.getAttachlist() != null)
                serviceList.addAll(resultInfo.getAttachlist());

            Bundle bundleObject = new Bundle();

            bundleObject.putSerializable("ext_vo", (ArrayList<Tariff>) serviceList);

            List<ChargeAmt> periodslist = new ArrayList<ChargeAmt>();
            periodslist.addAll(resultInfo.getPeriodslist());
            bundleObject.putSerializable("ext_list", (ArrayList<ChargeAmt>) periodslist);
            intent.putExtras(bundleObject);

            startActivity(intent);
            // Finishing after the start means back navigation from the order screen skips this
            // input page.
            finish();
        }

    }


    @Override
    protected void initView() {
        super.initView();

        setContentView(R.layout.activity_please_enter_the_terminal_number);
        initTitleBar("请输入终端号", "", null);

        qd = (Button) findViewById(R.id.qd);
        srzdh = (EditText) findViewById(R.id.srzdh);

    }

    @Override
    public void initData() {

        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gunNo = srzdh.getEditableText().toString();

                // The typed text becomes the gun number of a new query object, and every other
                // field keeps its default.
                PileInfoByGunNo pileInfoByGunNo = new PileInfoByGunNo();
                pileInfoByGunNo.setGunNo("" + gunNo);
                DownloadService.qryPileInfoByGunNo(PleaseEnterTheTerminalNumberActivity.this, handler, pileInfoByGunNo, 0);

            }
        });
    }
}
