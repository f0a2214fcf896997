/*
 * Sends user actions to the backend as JSON POST requests: marking a message read, pre-paying an
 * order, listing stores, and submitting, settling or cancelling rental, charging and
 * group-charging orders. Each public static method creates a CommonServices subclass, either
 * inline or one of the UploadServicesClosure classes, and starts it with exeuce. In the inline
 * ones, getWebConnectInfo turns the given object into a request body for a URL taken from Content,
 * and JsonToBean parses the reply into that same type. They report back through the caller's
 * Handler: message `what` with the parsed object on a success code, message 1 with a text
 * otherwise. The only state shared across calls is the static timeouts in Content, which
 * updateChargeStatus raises and then restores.
 */
package com.selmenix.android_new_energy_car.service;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.CancelChargeOrder;
import com.selmenix.android_new_energy_car.domain.CancelColonyOrder;
import com.selmenix.android_new_energy_car.domain.CancelRentOrder;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.DIYColonyOrder;
import com.selmenix.android_new_energy_car.domain.FixedColonyOrder;
import com.selmenix.android_new_energy_car.domain.MsgReaded;
import com.selmenix.android_new_energy_car.domain.PrepayOrder;
import com.selmenix.android_new_energy_car.domain.RentRelet;
import com.selmenix.android_new_energy_car.domain.StoreList;
import com.selmenix.android_new_energy_car.domain.UpdateChargeStatusInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static entry points, and every call builds a new CommonServices object, so no request
 * state is kept between calls.
 */
public class UploadServices {



    /**
     * 消息阅读状态更新
     */
    public static void updateMsgReaded(Activity activity, final Handler handler,final MsgReaded msgReaded,final int what){
        // The anonymous subclass captures handler, msgReaded and what, which is why the parameters
        // are final; msgReaded is read only when getWebConnectInfo runs.
        CommonServices<MsgReaded> services = new CommonServices<MsgReaded>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();

                // Prefixing with "" turns the value into a string, so an id of 42 is sent as
                // {"msgSendRecordId":"42"}; a null id would become the text "null", not a JSON
                // null.
                parame.put("msgSendRecordId", ""+msgReaded.getMsgSendRecordId());

                // The body is the map serialised by the shared Gson instance; the middle argument
                // is null in every request built in this class.
                return new WebConnectInfo(WebConnectInfo.POST,
                        new Content().URLUPDATEMSGREADED, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(MsgReaded data) {
                // A null parse result sends nothing to the handler, so the caller gets no message
                // in that case.
                if (data != null
                        && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data)
                            .sendToTarget();
                } else if (data != null) {
                    // Message code 1 carries the server's refusal text, so a caller must pass a
                    // `what` other than 1 or it cannot tell success from refusal.
                    handler.obtainMessage(
                            1,
                            data.getReturnMsg()).sendToTarget();
                }
            }

            // Unlike the other inline requests in this class, a failure here is not forwarded, so
            // the handler receives no message when this call fails.
            @Override
            public void onLoadFailure(String error) {
            }

            @Override
            public MsgReaded JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {
                // The anonymous TypeToken subclass captures the target type at runtime so
                // GsonUtils can deserialise the reply into a MsgReaded.
                return GsonUtils.getMutileBean(json, new TypeToken<MsgReaded>() {
                }.getType());
            }
        };
        // This request shows the loading dialog; the setting has to be made before exeuce starts
        // the work.
        services.setShowDialog(true);
        services.exeuce();

    }



    /**
     * 桩充电订单生成
     */
    public static void prepayOrder(Activity activity, final Handler handler,final PrepayOrder prepayOrder,final int what,final String payFor){
        CommonServices<PrepayOrder> main = new CommonServices<PrepayOrder>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();


                // mobile and appNo are forced to strings, while queryList and payPassword below
                // are put in unchanged, so Gson writes queryList using its own structure rather
                // than as a string.
                parame.put("mobile", ""+prepayOrder.getMobile());
                parame.put("appNo", ""+prepayOrder.getAppNo());
                parame.put("queryList", prepayOrder.getQuerylist());
                parame.put("payPassword", prepayOrder.getPayPassword());

                // The literal is compared first so a null payFor falls to the else branch instead
                // of throwing; for example payFor "10001" posts to URLCHARGEPREPAYORDER, while
                // "10002" or null posts to URLPREPAYORDER with the same body.
                if("10001".equals(payFor)){
                    return new WebConnectInfo(WebConnectInfo.POST,
                            new Content().URLCHARGEPREPAYORDER, null,
                            XXApplication.gson.toJson(parame));
                }else{
                    return new WebConnectInfo(WebConnectInfo.POST,
                            new Content().URLPREPAYORDER, null,
                            XXApplication.gson.toJson(parame));
                }
            }

            @Override
            public void onLoadSuccess(PrepayOrder data) {
                if(data!= null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
                    // The parsed PrepayOrder itself is the message object, so the receiver reads
                    // the reply fields from it.
                    handler.obtainMessage(what, data).sendToTarget();
                }else if(data !=null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // Load failures share code 1 with refused replies, and the payload is the error
                // text passed to onLoadFailure.
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public PrepayOrder JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {

                return GsonUtils.getMutileBean(json,
                        new TypeToken<PrepayOrder>() {
                        }.getType());
            }
        };
        main.setShowDialog(true);
        main.exeuce();
    }

    /**
     * 查询门店
     */
    public static void queryStoreList(Activity activity, final Handler handler,final StoreList storeList,final int what){
        // Store lookup takes only mobile and storeType; both are sent as strings.
        CommonServices<StoreList> main = new CommonServices<StoreList>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();

                parame.put("mobile", ""+storeList.getMobile());
                parame.put("storeType",""+ storeList.getStoreType());

                return new WebConnectInfo(WebConnectInfo.POST,
                        new Content().URLQUERYSTORELIST, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(StoreList data) {
                if(data!= null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
                    handler.obtainMessage(what, data).sendToTarget();
                }else if(data !=null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public StoreList JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {

                return GsonUtils.getMutileBean(json,
                        new TypeToken<StoreList>() {
                        }.getType());
            }
        };
        // No dialog is shown for the store list, so the request runs without blocking the screen.
        main.setShowDialog(false);
        main.exeuce();
    }

    /**
     * 门店维护
     */
    public static void custStoreMaint(Activity activity, final Handler handler,final CustStoreMaint custStoreMaint,final int what){
        // Building the request and handling the reply happen inside UploadServicesClosure4; this
        // method only passes the arguments on and starts it, with no setShowDialog call here.
        CommonServices<CustStoreMaint> main = new UploadServicesClosure4(activity, custStoreMaint, handler, what);
        main.exeuce();
    }

    /**
     * 车辆还车校验、结算
     */
    public static void checkCarAndSettle(Activity activity, final Handler handler,final RentRelet rentRelet,final int what){
        // Same delegation pattern as custStoreMaint, with UploadServicesClosure5 receiving the
        // RentRelet.
        CommonServices<RentRelet> main = new UploadServicesClosure5(activity, rentRelet, handler, what);
        main.exeuce();
    }

    /**
     * 车辆还车时录入的车辆信息、结算信息提交
     */
    public static void submitRentRelet(Activity activity, final Handler handler,final RentRelet rentRelet,final int what){
        // submitRentRelet passes the same RentRelet type as checkCarAndSettle but uses a different
        // service class, UploadServicesClosure6.
        CommonServices<RentRelet> main = new UploadServicesClosure6(activity, rentRelet, handler, what);
        main.exeuce();
    }

    /**
     * 取消自定义群呼预约
     */
    public static void cancelColonyOrder(Activity activity, final Handler handler,final CancelColonyOrder cancelColonyOrder,final int what){
        // Cancellations each use their own closure class (7, 8 and 9 in turn) taking activity,
        // order, handler and what in that order.
        CommonServices<CancelColonyOrder> main = new UploadServicesClosure7(activity, cancelColonyOrder, handler, what);
        main.exeuce();
    }

    /**
     * 取消租赁请求
     */
    public static void cancelRentOrder(Activity activity, final Handler handler,final CancelRentOrder cancelRentOrder,final int what){
        CommonServices<CancelRentOrder> main = new UploadServicesClosure8(activity, cancelRentOrder, handler, what);
        main.exeuce();
    }

    /**
     * 取消充电请求
     */
    public static void cancelChargeOrder(Activity activity, final Handler handler,final CancelChargeOrder cancelChargeOrder,final int what){
        CommonServices<CancelChargeOrder> main = new UploadServicesClosure9(activity, cancelChargeOrder, handler, what);
        main.exeuce();
    }




    /**
     * 用户提交自定义群呼订单
     */
    public static void submitDIYColonyOrder(Activity activity, final Handler handler, final DIYColonyOrder diyColonyOrder, final int what){
        CommonServices<DIYColonyOrder> main = new CommonServices<DIYColonyOrder>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();


                // The scalar fields up to prepayTBal are forced to strings; the price lists,
                // emergency flag and location fields from prcChargeDetList onward go in as their
                // own types, so Gson serialises lists as arrays and numbers as numbers.
                parame.put("mobile", ""+diyColonyOrder.getMobile());
                parame.put("orderType", ""+diyColonyOrder.getOrderType());
                parame.put("orderMode",""+ diyColonyOrder.getOrderMode());
                parame.put("colonyType",""+ diyColonyOrder.getColonyType());
                parame.put("colonyBgnTime", ""+diyColonyOrder.getColonyBgnTime());
                parame.put("colonyEndTime", ""+diyColonyOrder.getColonyEndTime());
                parame.put("orderTime", ""+diyColonyOrder.getOrderTime());
                parame.put("colonyTimeExistsFlag", ""+diyColonyOrder.getColonyTimeExistsFlag());

                parame.put("elecMode", ""+diyColonyOrder.getElecMode());
                parame.put("licenseNo", ""+diyColonyOrder.getLicenseNo());
                parame.put("tariffType", ""+diyColonyOrder.getTariffType());
                parame.put("planChargingPq", ""+diyColonyOrder.getPlanChargingPq());
                parame.put("planChargingTimes", ""+diyColonyOrder.getPlanChargingTimes());
                parame.put("planChargingAmt", ""+diyColonyOrder.getPlanChargingAmt());
                parame.put("prepayTBal", ""+diyColonyOrder.getPrepayTBal());
                // prcChargeDetList and prcChargeList stay as objects so their elements become
                // nested JSON rather than a toString rendering.
                parame.put("prcChargeDetList", diyColonyOrder.getPrcChargeDetList());
                parame.put("prcChargeList", diyColonyOrder.getPrcChargeList());
                parame.put("imerengecyFlag", diyColonyOrder.getImerengecyFlag());
                parame.put("city", diyColonyOrder.getCity());
                parame.put("county", diyColonyOrder.getCounty());
                // rtLon and rtLat are not prefixed with "", so their JSON type follows whatever
                // type the getters return.
                parame.put("rtLon", diyColonyOrder.getRtLon());
                parame.put("rtLat", diyColonyOrder.getRtLat());
                parame.put("colonyName", diyColonyOrder.getColonyName());
                parame.put("colonyAddr", diyColonyOrder.getColonyAddr());
                return new WebConnectInfo(WebConnectInfo.POST,
                        new Content().URLSUBMITDIYCOLONYORDER, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(DIYColonyOrder data) {
                if(data!= null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
                    handler.obtainMessage(what, data).sendToTarget();
                }else if(data !=null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public DIYColonyOrder JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {

                return GsonUtils.getMutileBean(json,
                        new TypeToken<DIYColonyOrder>() {
                        }.getType());
            }
        };
        // No setShowDialog call is made here, so the dialog follows whatever CommonServices uses
        // when the flag is left unset.
        main.exeuce();
    }

    /**
     * 用户提交定制群呼订单
     */
    public static void submitFixedColonyOrder(Activity activity, final Handler handler, final FixedColonyOrder fixedColonyOrder, final int what){
        CommonServices<FixedColonyOrder> main = new CommonServices<FixedColonyOrder>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();


                parame.put("mobile", ""+fixedColonyOrder.getMobile());
                parame.put("orderType", ""+fixedColonyOrder.getOrderType());
                parame.put("orderMode",""+ fixedColonyOrder.getOrderMode());

                // A fixed group order names an existing group through joinFlag and colonyNo
                // instead of sending colonyType, colonyTimeExistsFlag and the city, county,
                // coordinates, name and address that the DIY order carries.
                parame.put("joinFlag",""+ fixedColonyOrder.getJoinFlag());
                parame.put("colonyNo", ""+fixedColonyOrder.getColonyNo());

                parame.put("colonyBgnTime", ""+fixedColonyOrder.getColonyBgnTime());
                parame.put("colonyEndTime", ""+fixedColonyOrder.getColonyEndTime());
                parame.put("orderTime", ""+fixedColonyOrder.getOrderTime());

                parame.put("elecMode", ""+fixedColonyOrder.getElecMode());
                parame.put("licenseNo", ""+fixedColonyOrder.getLicenseNo());
                parame.put("tariffType", ""+fixedColonyOrder.getTariffType());
                parame.put("planChargingPq", ""+fixedColonyOrder.getPlanChargingPq());
                parame.put("planChargingTimes", ""+fixedColonyOrder.getPlanChargingTimes());
                parame.put("planChargingAmt", ""+fixedColonyOrder.getPlanChargingAmt());
                parame.put("prepayTBal", ""+fixedColonyOrder.getPrepayTBal());
                // The two price lists are added in the reverse order of the DIY request; HashMap
                // does not keep insertion order, so this does not affect the body.
                parame.put("prcChargeList", fixedColonyOrder.getPrcChargeList());
                parame.put("prcChargeDetList", fixedColonyOrder.getPrcChargeDetList());
                parame.put("imerengecyFlag", fixedColonyOrder.getImerengecyFlag());


                // The reply is parsed into FixedColonyOrder and reported through the same success
                // and code-1 paths as the DIY order.
                return new WebConnectInfo(WebConnectInfo.POST,
                        new Content().URLSUBMITFIXEDCOLONYORDER, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(FixedColonyOrder data) {
                if(data!= null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
                    handler.obtainMessage(what, data).sendToTarget();
                }else if(data !=null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public FixedColonyOrder JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {

                return GsonUtils.getMutileBean(json,
                        new TypeToken<FixedColonyOrder>() {
                        }.getType());
            }
        };
        main.exeuce();
    }

    /**
     * 更新订单充电状态
     */
    public static void updateChargeStatus(Activity activity, final Handler handler, final UpdateChargeStatusInfo updateChargeStatusInfo, final int what){
        // this request gets a longer timeout; it is set back to 45s once the request completes
        Content.HTTPREQUESTTIMEOUT = 80*1000;
        // Both fields are raised together, from 45 000 to 80 000 ms, so both timeouts that Content
        // keeps are extended for this request.
        Content.HTTPTIMEOUT = 80*1000;
        // The timeouts are static, so until a callback below resets them every request that reads
        // them gets 80 000 ms, not only this one; they are changed before the service is built so
        // the new values are in place when exeuce runs.
        CommonServices<UpdateChargeStatusInfo> main = new CommonServices<UpdateChargeStatusInfo>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();


                parame.put("appNo", ""+updateChargeStatusInfo.getAppNo());
                parame.put("chargeStatus", ""+updateChargeStatusInfo.getChargeStatus());
                parame.put("mobile", ""+updateChargeStatusInfo.getMobile());
                return new WebConnectInfo(WebConnectInfo.POST,
                        new Content().URLUPDATECHARGESTATUS, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(UpdateChargeStatusInfo data) {
                // The reset comes before the return-code check, so the 45 000 ms values come back
                // whether the server accepts, refuses or returns nothing parseable.
                Content.HTTPREQUESTTIMEOUT = 45*1000;
                Content.HTTPTIMEOUT = 45*1000;

                if(data!= null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
                    handler.obtainMessage(what, data).sendToTarget();
                }else if(data !=null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // Failure resets the timeouts as well; only if neither callback runs do the raised
                // 80 000 ms values stay in place.
                Content.HTTPREQUESTTIMEOUT = 45*1000;
                Content.HTTPTIMEOUT = 45*1000;
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public UpdateChargeStatusInfo JsonToBean(String json)
                    throws JsonSyntaxException, JsonParseException {

                return GsonUtils.getMutileBean(json,
                        new TypeToken<UpdateChargeStatusInfo>() {
                        }.getType());
            }
        };
        // No loading dialog for the status update, even though it may wait up to the raised 80 000
        // ms timeout.
        main.setShowDialog(false);
        main.exeuce();
    }


}
