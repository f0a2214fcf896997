/*
 * Sends a colony-order cancellation as a JSON POST and reports the result to an Android Handler.
 * getWebConnectInfo builds the body from the CancelColonyOrder given at construction, and
 * JsonToBean parses the reply into a CancelColonyOrder. onLoadSuccess posts the caller's what code
 * with the bean when ReturnCodeUtil accepts its return code, and code 1 with the server message
 * when it does not. onLoadFailure posts code 1 with the failure text.
 */
package com.selmenix.android_new_energy_car.service;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.CancelColonyOrder;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

class UploadServicesClosure7 extends CommonServices<CancelColonyOrder> {

    private final CancelColonyOrder cancelColonyOrder;
    private final Handler handler;
    /**
     * Success message code; error messages always use 1, so a caller passing 1 cannot distinguish
     * them.
     */
    private final int what;

    UploadServicesClosure7(Context context, CancelColonyOrder cancelColonyOrder, Handler handler, int what) {
        super(context);
        this.cancelColonyOrder = cancelColonyOrder;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public WebConnectInfo getWebConnectInfo() {
        Map<String, Object> parame = new HashMap<>();
        // All three values are stringified with "", so a null field is sent as the text "null".
        parame.put("mobile", "" + cancelColonyOrder.getMobile());
        parame.put("appNo", "" + cancelColonyOrder.getAppNo());
        parame.put("colonyStatus", "" + cancelColonyOrder.getColonyStatus());
        return new WebConnectInfo(WebConnectInfo.POST, new Content().URLCANCELCOLONYORDER,
                null, XXApplication.gson.toJson(parame));
    }

    @Override
    public void onLoadSuccess(CancelColonyOrder cancelColonyOrder) {
        if (cancelColonyOrder != null && ReturnCodeUtil.isResultSuccess(cancelColonyOrder.getReturnCode())) {
            handler.obtainMessage(this.what, cancelColonyOrder).sendToTarget();
        } else {
            if (cancelColonyOrder != null)
                handler.obtainMessage(1, cancelColonyOrder.getReturnMsg()).sendToTarget();
        }
    }

    @Override
    public void onLoadFailure(String message) {
        handler.obtainMessage(1, message).sendToTarget();
    }

    @Override
    public CancelColonyOrder JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
        // The TypeToken subclass captures the bean type for parsing; the cast narrows the returned
        // value.
        return (CancelColonyOrder) GsonUtils.getMutileBean(json, new TypeToken<CancelColonyOrder>() {}.getType());
    }
}
