/*
 * Sends a rent-order cancellation as a JSON POST and reports the result to an Android Handler.
 * getWebConnectInfo builds a two-key body from the CancelRentOrder given at construction, and
 * JsonToBean parses the reply into a CancelRentOrder. onLoadSuccess posts the caller's what code
 * with the bean on an accepted return code, and code 1 with the server message on a rejected one.
 * onLoadFailure posts code 1 with the failure text.
 */
package com.selmenix.android_new_energy_car.service;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.CancelRentOrder;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

class UploadServicesClosure8 extends CommonServices<CancelRentOrder> {

    private final CancelRentOrder cancelRentOrder;
    private final Handler handler;
    /**
     * Success message code; errors use 1, so the caller should pick another value.
     */
    private final int what;

    UploadServicesClosure8(Context context, CancelRentOrder cancelRentOrder, Handler handler, int what) {
        super(context);
        this.cancelRentOrder = cancelRentOrder;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public WebConnectInfo getWebConnectInfo() {
        Map<String, Object> parame = new HashMap<>();
        // The "" prefix makes both values strings; a null getter result becomes the text "null".
        parame.put("mobile", "" + cancelRentOrder.getMobile());
        parame.put("appNo", "" + cancelRentOrder.getAppNo());
        return new WebConnectInfo(WebConnectInfo.POST, new Content().URLCANCELRENTORDER,
                null, XXApplication.gson.toJson(parame));
    }

    @Override
    public void onLoadSuccess(CancelRentOrder cancelRentOrder) {
        if (cancelRentOrder != null && ReturnCodeUtil.isResultSuccess(cancelRentOrder.getReturnCode())) {
            handler.obtainMessage(this.what, cancelRentOrder).sendToTarget();
        } else {
            if (cancelRentOrder != null)
                handler.obtainMessage(1, cancelRentOrder.getReturnMsg()).sendToTarget();
        }
    }

    @Override
    public void onLoadFailure(String message) {
        // Transport failures and server rejections both arrive as code 1 with a text.
        handler.obtainMessage(1, message).sendToTarget();
    }

    @Override
    public CancelRentOrder JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
        return (CancelRentOrder) GsonUtils.getMutileBean(json, new TypeToken<CancelRentOrder>() {}.getType());
    }
}
