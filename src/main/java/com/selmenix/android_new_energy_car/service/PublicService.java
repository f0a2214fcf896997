/*
 * Wraps the app's account, verification-code, wallet, order and file-upload requests so that an
 * Activity can start a request and get the outcome as a Message on its Handler. Most methods build
 * an anonymous CommonServices subclass that supplies a POST request (an endpoint field read from a
 * new Content, plus a JSON body made by XXApplication.gson), a Gson parse into the typed result,
 * and success and failure callbacks, then call exeuce on it. A parsed result whose return code
 * ReturnCodeUtil accepts is sent under a fixed or caller-chosen what code. A rejected one sends
 * its return message under what 1, and any error string given to onLoadFailure also goes under
 * what 1. The two upLoadFile overloads skip CommonServices and call HttpService on a new thread,
 * reporting failure under what 30000.
 */
package com.selmenix.android_new_energy_car.service;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.AcctResultInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeVerify;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.RentOrderResultInfo;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.HttpService;
import com.ls.bs.android.xiex.util.LogUtil;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctCertToFrontListVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 公共业务请求封装类
 */
public class PublicService {

    /**
     * 
     * 查询用户信息 接口
     * 
     * @param activity
     * @param handler
     * @param mobile
     */
    public static void queryUserInfo(final Activity activity, final Handler handler, final String mobile) {
        // The anonymous subclass captures activity, handler and mobile, which is why the
        // parameters are final; the handler is the only way results reach the caller.
        CommonServices<AcctInfoListVO> commonServices = new CommonServices<AcctInfoListVO>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                // A fresh map per request, so the JSON body is always exactly {"mobile": value}; a
                // null mobile is still put and handed to Gson for serialization.
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("mobile", mobile);

                // The null third argument is passed as is; the body is the map serialized to a
                // JSON string, not form fields.
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQUERYACCTINFO, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(AcctInfoListVO data) {

                // Three outcomes: accepted code sends what 1000 with the whole VO, a rejected code
                // sends what 1 with the server message, and null data sends nothing at all, so a
                // caller waiting for a reply gets no message in that case.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(1000, data).sendToTarget();
                } else if (data != null) {
                    // Callers treat what 1 as "show this text"; the same code carries both server
                    // rejections and load errors, so the handler cannot tell them apart.
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // The error string is forwarded unchanged under the same what 1 used for rejected
                // return codes.
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public AcctInfoListVO JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                Logger.e("AcctResultInfo : " + json);
                // The anonymous TypeToken subclass keeps the full generic type at runtime so Gson
                // can build the right class; the raw JSON is logged at error level just before
                // parsing.
                return GsonUtils.getMutileBean(json, new TypeToken<AcctInfoListVO>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 
     * 查询账户信息 接口
     * 
     * @param activity
     * @param handler
     * @param mobile
     */
    public static void queryAcctResultInfo(final Activity activity, final Handler handler, final String mobile) {
        // Same flow as queryUserInfo but posts to the account-info endpoint and parses
        // AcctResultInfo; success is still what 1000, so a screen calling both cannot distinguish
        // the replies by what alone.
        CommonServices<AcctResultInfo> commonServices = new CommonServices<AcctResultInfo>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("mobile", mobile);

                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQACCTINFOTOFRONT, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(AcctResultInfo data) {

                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(1000, data).sendToTarget();
                } else if (data != null) {
                    // Unlike the other methods this reads the public rtnMsg field rather than
                    // calling getReturnMsg.
                    handler.obtainMessage(1, data.rtnMsg).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public AcctResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                Logger.e("AcctResultInfo : " + json);
                return GsonUtils.getMutileBean(json, new TypeToken<AcctResultInfo>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 
     * 查询认证信息 接口
     * 
     * @param activity
     * @param handler
     * @param mobile
     * @param what
     */
    public static void queryCertificateInfo(final Activity activity, final Handler handler, final String mobile,
            final int what) {
        // The caller picks the success what code here, letting one handler tell certificate
        // results apart from other replies; failures still use what 1.
        CommonServices<AcctCertToFrontListVO> commonServices = new CommonServices<AcctCertToFrontListVO>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("mobile", mobile);

                return new WebConnectInfo(WebConnectInfo.POST, new Content().GETACCTCERTTOFRONT, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(AcctCertToFrontListVO data) {

                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // Example: a caller passing what = 2002 receives msg.what 2002 with an
                    // AcctCertToFrontListVO as msg.obj.
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public AcctCertToFrontListVO JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                Logger.e("GETACCTCERTTOFRONT : " + json);
                return GsonUtils.getMutileBean(json, new TypeToken<AcctCertToFrontListVO>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 
     * 查询验证码 接口
     * 
     * @param activity
     * @param handler
     * @param parame
     */
    public static void queryIdentifyCode(final Activity activity, final Handler handler, final Map<String, Object> parame) {
        // Sends the caller's parameter map as the whole request body, so the caller decides every
        // field of the SMS-code request.
        CommonServices<IdentifyCodeInfo> commonServices = new CommonServices<IdentifyCodeInfo>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                // The map is serialized when getWebConnectInfo runs, not when queryIdentifyCode is
                // called, so a caller that changes the map after this call can alter the request
                // that goes out.
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLGETSMSCODE, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(IdentifyCodeInfo data) {

                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(1000, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public IdentifyCodeInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(json, new TypeToken<IdentifyCodeInfo>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 
     * 验证验证码是否正确
     * 
     * @param activity
     * @param handler
     * @param mobile
     * @param remark
     */
    public static void verifyIdentifyCode(final Activity activity, final Handler handler, final String mobile, final String remark) {
        // Builds its body from mobile and remark; remark carries the code the user typed to be
        // checked by the server.
        CommonServices<IdentifyCodeVerify> commonServices = new CommonServices<IdentifyCodeVerify>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("mobile", mobile);
                parame.put("remark", remark);

                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLVERIFYSMSCODE, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(IdentifyCodeVerify data) {

                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // Success uses what 1001, kept apart from the 1000 used when the code is
                    // requested, so one handler can follow both steps of the SMS flow.
                    handler.obtainMessage(1001, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public IdentifyCodeVerify JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(json, new TypeToken<IdentifyCodeVerify>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 查询钱包
     * 
     * @param activity
     * @param handler
     * @param mobile
     */
    public static void queryWallet(final Activity activity, final Handler handler, final String mobile) {
        // Wallet lookup keyed only by mobile; no token or session value is added to the body here.
        CommonServices<AccountWalletListVO> commonServices = new CommonServices<AccountWalletListVO>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("mobile", mobile);

                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQUERYWALLET, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(AccountWalletListVO data) {

                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // Success is reported under what 1003, distinct from the 1000 and 1001 codes
                    // above.
                    handler.obtainMessage(1003, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public AccountWalletListVO JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(json, new TypeToken<AccountWalletListVO>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 
     * 出租订单列表 网络请求
     * 
     * @param activity
     * @param handler
     * @param massgeWhat
     * @param parame
     */
    public static void queryRentOrderList(final Activity activity, final Handler handler, final int massgeWhat,
            final Map<String, Object> parame) {
        // The paging or filter fields come entirely from the caller's map, and the success what
        // code comes from massgeWhat.
        CommonServices<RentOrderResultInfo> commonServices = new CommonServices<RentOrderResultInfo>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                // As with queryIdentifyCode, the caller's map is read at serialization time, not
                // copied when this method is called.
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLRENTORDERLIST, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(RentOrderResultInfo data) {

                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // Example: with massgeWhat = 5 and an accepted return code, the handler gets
                    // what 5 and a RentOrderResultInfo; a rejected code gives what 1 and the
                    // message text.
                    handler.obtainMessage(massgeWhat, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public RentOrderResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(json, new TypeToken<RentOrderResultInfo>() {
                }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 
     * 设备是否收到请求 接口
     * 
     * @param activity
     * @param handler
     * @param parame
     */
    public static void updateRentStatus(final Activity activity, final Handler handler, final Map<String, Object> parame) {
        CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                return null;
            }

            @Override
            public void onLoadSuccess(ResultInfo data) {
            }

            @Override
            public void onLoadFailure(String error) {
            }

            @Override
            public ResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return null;
            }
        };
        commonServices.exeuce();
    }

    /**
     * 上传文件
     * 
     * @param url
     * @param map
     *            请求参数
     * @param path
     *            文件路径
     * @param token
     * @param handler
     * @param messageId
     *            handler消息类型
     */
    public static void upLoadFile(final String url, final Map<String, String> map, final String path, final String token, final Handler handler,
            final int messageId) {
        // Runs on a new plain Thread each call, so nothing here is tied to the Activity lifecycle;
        // the Handler delivers the result on its own looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file is sent as a File built from path; a wrong path makes HttpsPostData
                    // either throw or return a result, and both are handled below.
                    String result = HttpService.HttpsPostData(url, map, new File(path), token);

                    // Success is a plain substring test: any occurrence of 10000 anywhere in the
                    // response text counts, so the response is not parsed as JSON here.
                    if (result != null && result.indexOf("10000") != -1) {
                        handler.sendEmptyMessage(messageId);
                    } else {
                        // Failure goes under what 30000 with a fixed message, whether the response
                        // lacked the marker or came back null.
                        handler.obtainMessage(30000, "上传失败").sendToTarget();
                    }
                } catch (Exception e) {
                    // Any exception, including a bad path, ends in the same 30000 failure message,
                    // so the caller always gets exactly one message.
                    e.printStackTrace();
                    handler.obtainMessage(30000, "上传失败").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 上传文件
     * 
     * @param url
     * @param param
     *            请求参数
     * @param fileParam
     *            文件参数
     * @param token
     * @param handler
     */
    public static void upLoadFile(final String url, final Map<String, Object> param, final Map<String, String> fileParam, final String token,
            final Handler handler) {
        // Multi-file variant: fileParam supplies the file fields, and success always reports under
        // what 1001 rather than a caller-chosen code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Logs the request parameters before sending; a null param would throw here
                    // and land in the catch below as an upload failure.
                    LogUtil.e("参数：" + param.toString());
                    // param values are Objects, unlike the String map of the single-file overload,
                    // so non-string values can be passed through to HttpService.
                    String result = HttpService.HttpsPostData(url, param, fileParam, token);

                    if (result != null && result.indexOf("10000") != -1) {
                        // On success the raw response string is passed as msg.obj so the caller
                        // can read fields returned by the server.
                        handler.obtainMessage(1001, result).sendToTarget();
                    } else {
                        handler.obtainMessage(30000, "上传失败").sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(30000, "上传失败").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 
     * 订单查询
     * 
     * @param activity
     * @param handler
     * @param parame
     * @param what
     */
    public static void quryOrderList(final Activity activity, final Handler handler, final Map<String, Object> parame, final int what) {

        // Order query whose body is the caller's map and whose success what code is chosen by the
        // caller.
        CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(activity) {

            @Override
            public WebConnectInfo getWebConnectInfo() {

                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYORDERLIST, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(OrderResultInfo data) {

                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // Rejected codes and load errors both fall back to what 1, matching the other
                    // query methods.
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public OrderResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return GsonUtils.getMutileBean(json, new TypeToken<OrderResultInfo>() {
                }.getType());
            }
        };
        // The request is started only here; everything above just defines how it is built, parsed
        // and reported.
        commonServices.exeuce();
    }
}
