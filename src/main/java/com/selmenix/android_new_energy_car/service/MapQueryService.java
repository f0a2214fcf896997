/*
 * Sends map-related station queries to the server and reports each reply to the caller through an
 * Android Handler. Each static method builds a one-off anonymous CommonServices whose
 * getWebConnectInfo describes a POST with a JSON body, whose JsonToBean parses the reply into a
 * typed result through a Gson TypeToken, and whose onLoadSuccess and onLoadFailure post Messages;
 * the method then calls exeuce on it. A successful return code posts the result object, while a
 * failing return code posts the server's return message under what 1. No state is shared between
 * calls beyond the Handler each caller passes in.
 */
package com.selmenix.android_new_energy_car.service;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.ChargingPileInfoListResultInfo;
import com.selmenix.android_new_energy_car.domain.DotListResultInfo;
import com.selmenix.android_new_energy_car.domain.NearAutoResultInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.domain.PileStationDetInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods, so there is nothing to construct or keep alive between requests.
 */
public class MapQueryService {
    /**
     * Requests nearby stations filtered by stationType. A successful result arrives as what 0 with
     * the DotListResultInfo as obj, and an error arrives as what 1 with a String obj.
     */
    public static void nearbySearch(Activity activity,final Handler handler,final String stationType) {
        CommonServices<DotListResultInfo> commonServices = new CommonServices<DotListResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // String concatenation turns the argument into text, so a null stationType is sent
                // as the four-character text "null" rather than being left out.
                parame.put("stationType", "" + stationType);
                // A new Content is created for each call just to read the endpoint field. The map
                // is passed only as the serialized body, for example {"stationType":"01"}, and the
                // slot after the URL is null.
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLNEARBYSEARCH, null,XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(DotListResultInfo data) {
                // When data is null, neither branch runs and the handler receives no message at
                // all.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // The handler can tell success from error only by the what value, so it must
                    // treat 0 and 1 differently.
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String e) {
                // A transport failure text reaches the handler in the same shape as a server-side
                // error message, under what 1.
                handler.obtainMessage(1, e).sendToTarget();
            }

            @Override
            public DotListResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                // The anonymous TypeToken subclass keeps the concrete result type at runtime, so
                // the parser knows which class to build, and the cast narrows the returned value
                // to that type.
                return (DotListResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<DotListResultInfo>() {
                        }.getType());
            }
        };
        commonServices.exeuce();
    }
    /**
     * This overload lets the caller supply the whole parameter map and the success what code. If
     * messageId is 1, a success and an error message arrive under the same code and the handler
     * can only tell them apart by the type of obj.
     */
    public static void nearbySearch(Activity activity,final Handler handler,final int messageId,final Map<String, Object> parame) {
        CommonServices<NearDotResultInfo> commonServices = new CommonServices<NearDotResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                // The same map is handed over twice, once as the second argument and once
                // serialized to JSON as the body.
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYNEARBYSEARCH,parame,XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(NearDotResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // The result is posted under the caller's messageId, while errors still go to
                    // the fixed code 1.
                    handler.obtainMessage(messageId, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String e) {
                handler.obtainMessage(1, e).sendToTarget();
            }
            @Override
            public NearDotResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (NearDotResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<NearDotResultInfo>() {
                        }.getType());
            }
        };
        commonServices.exeuce();
    }
    /**
     * Works like the map-based nearbySearch but calls a different endpoint and parses the reply
     * into NearAutoResultInfo. Here the map is passed only as the JSON body.
     */
    public static void nearbySearchAutoType(Activity activity,final Handler handler,final int messageId,final Map<String, Object> parame) {
        CommonServices<NearAutoResultInfo> commonServices = new CommonServices<NearAutoResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLNEARSEARCHAUTOTYPE,null,XXApplication.gson.toJson(parame));
            }
            @Override
            public void onLoadSuccess(NearAutoResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(messageId, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            // A failed load posts nothing, so a caller waiting for any reply on this request gets
            // no message.
            @Override
            public void onLoadFailure(String e) {
                // failures are ignored here
            }
            @Override
            public NearAutoResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (NearAutoResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<NearAutoResultInfo>() {
                        }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * Mirrors the stationType nearbySearch with the station-list endpoint and the same what codes
     * 0 and 1. A handler that serves both calls cannot tell from the what value which request
     * answered.
     */
    public static void stationListSearch(Activity activity,final Handler handler,final String stationType) {
        CommonServices<DotListResultInfo> commonServices = new CommonServices<DotListResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                parame.put("stationType", "" + stationType);
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLSTATIONLISTSEARCH, null,XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(DotListResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String e) {
                handler.obtainMessage(1, e).sendToTarget();
            }

            @Override
            public DotListResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (DotListResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<DotListResultInfo>() {
                        }.getType());
            }
        };
        commonServices.exeuce();
    }
    /**
     * Calls the same station-list endpoint with stationType fixed to "02". The reply is parsed as
     * ChargingPileInfoListResultInfo and posted under what 2, so it stays distinct from the
     * 0-coded list results on a shared handler.
     */
    public static void PileStationListSearch(Activity activity,final Handler handler) {
        CommonServices<ChargingPileInfoListResultInfo> commonServices = new CommonServices<ChargingPileInfoListResultInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                parame.put("stationType", "02");
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLSTATIONLISTSEARCH, null,XXApplication.gson.toJson(parame));
            }
            @Override
            public void onLoadSuccess(ChargingPileInfoListResultInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // The fixed code 2 is the only way the handler can recognise this result type.
                    handler.obtainMessage(2, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String e) {
                handler.obtainMessage(1, e).sendToTarget();
            }
            @Override
            public ChargingPileInfoListResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (ChargingPileInfoListResultInfo) GsonUtils.getMutileBean(json,
                        new TypeToken<ChargingPileInfoListResultInfo>() {
                        }.getType());
            }
        };
        commonServices.exeuce();
    }


    /**
     * 充电桩站点查询
     */
    public static void qryStationElecPileInfo(Activity activity,final Handler handler,final String stationNo,final int what) {
        // Looks up a single station by stationNo and posts the PileStationDetInfo under the
        // caller's what code. Server errors go to what 1, and transport failures are dropped.
        CommonServices<PileStationDetInfo> commonServices = new CommonServices<PileStationDetInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                // A null stationNo is sent as the text "null" because of the string concatenation.
                parame.put("stationNo", "" + stationNo);
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYSTATIONELECPILEINFO, null, XXApplication.gson.toJson(parame));
            }
            @Override
            public void onLoadSuccess(PileStationDetInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // If the caller passes what 1, a success and an error share one code and can
                    // only be told apart by the type of obj.
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String e) {
                // failures are ignored here
            }

            @Override
            public PileStationDetInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (PileStationDetInfo) GsonUtils.getMutileBean(json, new TypeToken<PileStationDetInfo>() {
                        }.getType());
            }
        };
        commonServices.exeuce();
    }

    /**
     * 充电桩站点查询
     */
    public static void qryPileStationDet(Activity activity,final Handler handler,final String stationNo,final String moblie,final int what) {
        // Same flow as qryStationElecPileInfo against a different endpoint, with the caller's
        // mobile value added to the request body.
        CommonServices<PileStationDetInfo> commonServices = new CommonServices<PileStationDetInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<>();
                parame.put("stationNo", "" + stationNo);
                // The parameter spelled moblie is sent under the key "mobile". A null value again
                // becomes the text "null".
                parame.put("mobile", "" + moblie);
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYPILESTATIONDET, null, XXApplication.gson.toJson(parame));
            }
            @Override
            public void onLoadSuccess(PileStationDetInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    // The result is posted under the caller-chosen what code.
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null){
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            // As with the other detail query, no message is posted when the load fails.
            @Override
            public void onLoadFailure(String e) {
                // failures are ignored here
            }

            @Override
            public PileStationDetInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (PileStationDetInfo) GsonUtils.getMutileBean(json, new TypeToken<PileStationDetInfo>() {
                }.getType());
            }
        };
        // The call comes last, after every callback of the anonymous subclass has been defined on
        // the instance.
        commonServices.exeuce();
    }
}
