/*
 * Charging detail screen that requests the charging record details on startup, for the mobile
 * number and order number given in the launching intent. initData builds a CommonServices request
 * whose callbacks parse the JSON reply into ChargingInfo. The outcome is posted to a handler: what
 * 2 carries the parsed data, and what 1 carries an error text.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.ChargingInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

public class ChargingInfoActivity extends BaseFinalActivity {
    /**
     * Created during field initialization on the main thread, so callbacks hand their results to
     * that thread through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://错误提示

                    break;
                case 2:
                    break;
            }
        }

    };

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_charginginfo);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
    }
	 
    @Override
    public void initData() {
    	setTitle("充电信息");
        CommonServices<ChargingInfo> commonServices = new CommonServices<ChargingInfo>(this) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                // Both extras are sent as strings in a JSON POST body built with the application's
                // shared Gson.
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("mobile", "" + getIntent().getStringExtra("mobile"));
                parame.put("appNo", "" + getIntent().getStringExtra("appNo"));
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYTROLLEYCHARRECDET, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ChargingInfo data) {
                // Success only when ReturnCodeUtil accepts the return code. A non-success reply
                // sends its returnMsg as an error, and a null result posts nothing.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(2, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // Transport failures reach the handler as the same what 1 used for server errors.
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public ChargingInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
        		// Logs the raw reply, then parses it with a ChargingInfo type token.
        		Log.i("test","json"+json);
        		return (ChargingInfo) GsonUtils.getMutileBean(json, new TypeToken<ChargingInfo>() {
        		}.getType());
        	}
        };
        // Starts the request; results come back only through the callbacks above.
        commonServices.exeuce();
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
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
