/*
 * Submits a customer store-maintenance record to the server as a JSON POST and reports the result
 * to an Android Handler. getWebConnectInfo builds the request body from the CustStoreMaint given
 * at construction, and JsonToBean parses the reply text into a CustStoreMaint. onLoadSuccess and
 * onLoadFailure post one Message to the shared handler: the caller's what code with the bean on
 * success, or code 1 with a text on any error.
 */
package com.selmenix.android_new_energy_car.service;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

class UploadServicesClosure4 extends CommonServices<CustStoreMaint> {

    private final CustStoreMaint custStoreMaint;
    private final Handler handler;
    /**
     * Message code for a successful reply; errors always use 1, so a caller passing 1 cannot tell
     * the two apart.
     */
    private final int what;

    UploadServicesClosure4(Context context, CustStoreMaint custStoreMaint, Handler handler, int what) {
        super(context);
        this.custStoreMaint = custStoreMaint;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public WebConnectInfo getWebConnectInfo() {
        Map<String, Object> parame = new HashMap<>();
        // Prefixing "" turns each value into a string, so a null getter result is sent as the text
        // "null".
        parame.put("mobile", "" + custStoreMaint.getMobile());
        parame.put("storeType", "" + custStoreMaint.getStoreType());
        parame.put("storeNo", "" + custStoreMaint.getStoreNo());
        // maintFlag is put as returned, without the string conversion used for the other three
        // keys.
        parame.put("maintFlag", custStoreMaint.getMaintFlag());
        return new WebConnectInfo(WebConnectInfo.POST, new Content().URLCUSTSTOREMAINT,
                null, XXApplication.gson.toJson(parame));
    }

    @Override
    public void onLoadSuccess(CustStoreMaint custStoreMaint) {
        if (custStoreMaint != null && ReturnCodeUtil.isResultSuccess(custStoreMaint.getReturnCode())) {
            handler.obtainMessage(this.what, custStoreMaint).sendToTarget();
        } else {
            if (custStoreMaint != null)
                handler.obtainMessage(1, custStoreMaint.getReturnMsg()).sendToTarget();
        }
    }

    @Override
    public void onLoadFailure(String message) {
        // Transport failures share code 1 with server-side rejections, so the handler treats both
        // the same way.
        handler.obtainMessage(1, message).sendToTarget();
    }

    @Override
    public CustStoreMaint JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
        return (CustStoreMaint) GsonUtils.getMutileBean(json, new TypeToken<CustStoreMaint>() {}.getType());
    }
}
