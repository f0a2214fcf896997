/*
 * Submits a rental-renewal request that also carries a prepaid balance, posting JSON to the same
 * endpoint constant as UploadServicesClosure5. getWebConnectInfo builds the body from the
 * RentRelet given at construction, and JsonToBean parses the reply into a RentRelet. The outcome
 * is reported to an Android Handler. A success posts the caller's what code with the bean. A
 * rejected reply or a transport failure posts code 1 with a text.
 */
package com.selmenix.android_new_energy_car.service;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.RentRelet;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

class UploadServicesClosure6 extends CommonServices<RentRelet> {

    private final RentRelet rentRelet;
    private final Handler handler;
    /**
     * Success message code; errors always use 1, so passing 1 merges both outcomes.
     */
    private final int what;

    UploadServicesClosure6(Context context, RentRelet rentRelet, Handler handler, int what) {
        super(context);
        this.rentRelet = rentRelet;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public WebConnectInfo getWebConnectInfo() {
        Map<String, Object> parame = new HashMap<>();
        // Concatenating with "" yields the text "null" when a getter returns null.
        parame.put("appNo", "" + rentRelet.getAppNo());
        parame.put("reletPrtrcTime", "" + rentRelet.getReletPrtrcTime());
        parame.put("prcChargeList", rentRelet.getPrcChargeList());
        parame.put("prcChargeDetList", rentRelet.getPrcChargeDetList());
        // prepayTBal is the only key this request adds to the UploadServicesClosure5 body, and it
        // is put unconverted.
        parame.put("prepayTBal", rentRelet.getPrepayTBal());
        return new WebConnectInfo(WebConnectInfo.POST, new Content().URLSUBMITRENTRELET,
                null, XXApplication.gson.toJson(parame));
    }

    @Override
    public void onLoadSuccess(RentRelet rentRelet) {
        if (rentRelet != null && ReturnCodeUtil.isResultSuccess(rentRelet.getReturnCode())) {
            handler.obtainMessage(this.what, rentRelet).sendToTarget();
        } else {
            if (rentRelet != null)
                handler.obtainMessage(1, rentRelet.getReturnMsg()).sendToTarget();
        }
    }

    @Override
    public void onLoadFailure(String message) {
        // Network or parse-level failures arrive as a plain message and share code 1 with
        // rejections.
        handler.obtainMessage(1, message).sendToTarget();
    }

    @Override
    public RentRelet JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
        return (RentRelet) GsonUtils.getMutileBean(json, new TypeToken<RentRelet>() {}.getType());
    }
}
