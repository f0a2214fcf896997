/*
 * Sends a charge-order cancellation as a JSON POST and reports the outcome to an Android Handler.
 * getWebConnectInfo builds the body from the CancelChargeOrder given at construction, and
 * JsonToBean parses the reply into a CancelChargeOrder. onLoadSuccess posts the caller's what code
 * with the bean when ReturnCodeUtil accepts the return code, or code 1 with the server message
 * otherwise. onLoadFailure posts code 1 with the failure text.
 */
package com.selmenix.android_new_energy_car.service;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.CancelChargeOrder;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

class UploadServicesClosure9 extends CommonServices<CancelChargeOrder> {

    private final CancelChargeOrder cancelChargeOrder;
    private final Handler handler;
    /**
     * Success message code; errors always use 1, so a caller passing 1 merges both outcomes.
     */
    private final int what;

    UploadServicesClosure9(Context context, CancelChargeOrder cancelChargeOrder, Handler handler, int what) {
        super(context);
        this.cancelChargeOrder = cancelChargeOrder;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public WebConnectInfo getWebConnectInfo() {
        Map<String, Object> parame = new HashMap<>();
        // Stringified with "", so a null field is sent as the text "null".
        parame.put("mobile", "" + cancelChargeOrder.getMobile());
        parame.put("appNo", "" + cancelChargeOrder.getAppNo());
        // chargeStatus is put as returned, unlike mobile and appNo, which are converted to
        // strings.
        parame.put("chargeStatus", cancelChargeOrder.getChargeStatus());
        return new WebConnectInfo(WebConnectInfo.POST, new Content().URLCANCELCHARGEORDER_SELMENIX,
                null, XXApplication.gson.toJson(parame));
    }

    @Override
    public void onLoadSuccess(CancelChargeOrder cancelChargeOrder) {
        if (cancelChargeOrder != null && ReturnCodeUtil.isResultSuccess(cancelChargeOrder.getReturnCode())) {
            handler.obtainMessage(this.what, cancelChargeOrder).sendToTarget();
        } else {
            if (cancelChargeOrder != null)
                handler.obtainMessage(1, cancelChargeOrder.getReturnMsg()).sendToTarget();
        }
    }

    @Override
    public void onLoadFailure(String message) {
        handler.obtainMessage(1, message).sendToTarget();
    }

    @Override
    public CancelChargeOrder JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
        // The anonymous TypeToken subclass keeps the generic target type; the cast narrows the
        // parsed result.
        return (CancelChargeOrder) GsonUtils.getMutileBean(json, new TypeToken<CancelChargeOrder>() {}.getType());
    }
}
