/*
 * Downloads a file over HTTP with percent callbacks, and offers static helpers that post JSON
 * requests and pass the parsed replies to a Handler. downloadFile copies the response body to disk
 * 1024 bytes at a time. It tracks the percent in instance fields and tells an optional
 * ProgressListener each time the whole percent rises by at least one. Each static helper
 * subclasses CommonServices for one response type: it builds a POST WebConnectInfo whose body is a
 * JSON map of the request object's fields, and parses the reply with GsonUtils through a
 * TypeToken. A success is sent to the Handler with the caller's what code and the parsed object; a
 * non-success return code or a load failure is sent as code 1 with a text message, except in
 * queryAppImg, which ignores load failures. Every helper turns off the dialog before calling
 * exeuce.
 */
package com.selmenix.android_new_energy_car.service;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.ChargeProgressInfo;
import com.selmenix.android_new_energy_car.domain.ChargingPrepayAmt;
import com.selmenix.android_new_energy_car.domain.DIYColony;
import com.selmenix.android_new_energy_car.domain.ExistColonyListInfo;
import com.selmenix.android_new_energy_car.domain.PileInfoByGunNo;
import com.selmenix.android_new_energy_car.domain.QueryAppImg;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.FileUtil;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadService {

    /**
     * Called from inside downloadFile, on the thread that runs it, between reading a chunk and
     * writing it, with a whole percent.
     */
    public interface ProgressListener {
        void onProgress(int currentPrecent);
    }

    /**
     * Stays null until setProgressListener is called; while null, downloadFile still tracks
     * progress but tells no one.
     */
    private ProgressListener progressListener;

    private int progress; // 当前下载百分比
    private int lastRate; // 最后一次通知的百分比，每增加1%更新一次进度

    /*
     * 文件下载
     */
    public String downloadFile(String Url, String fileSavePath)
            throws IOException {
        // A malformed Url string throws MalformedURLException, which is an IOException, so it
        // reaches the caller through the declared throws clause.
        URL url = new URL(Url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Taken from the response headers and used as the 100% mark for the percent computed in
        // the loop.
        int fileLength = conn.getContentLength();
        InputStream is = conn.getInputStream();
        File file = new File(fileSavePath);
        FileUtil.createOrReplaceFile(file);// 如果文件存在则覆盖文件
        FileOutputStream fos = new FileOutputStream(file);
        int count = 0;
        byte buf[] = new byte[1024]; // 定义每次下载个数
        // The loop has no condition; its only exit is the return on end of stream, so any
        // IOException from read or write ends the method by propagating.
        do {
            int numread = is.read(buf);
            if (numread == -1) { // 下载完毕
                fos.close();
                is.close();
                // Returns the same path the caller passed in, once every byte has been written and
                // both streams are closed.
                return fileSavePath;
            }
            count += numread;
            // The float cast keeps the division from truncating to zero. For example, with
            // fileLength 204800 and count 2048 after two full reads, 2048 / 204800 * 100 gives 1.
            progress = (int) (((float) count / fileLength) * 100);
            // 更新进度
            if (progress >= lastRate + 1) {
                // Saving the reached percent means each value is reported at most once. If one
                // read moves the percent from 3 to 6, the listener gets 6 only, and lastRate
                // becomes 6.
                lastRate = progress;
                if (progressListener != null) {
                    // 回调监听
                    progressListener.onProgress(progress);
                }
            }

            // The write comes after the callback, so a reported percent can run one chunk ahead of
            // the bytes already on disk.
            fos.write(buf, 0, numread);
        } while (true);
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off for later reads.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    /**
     * 获取充电进度
     */
    public static void getChargeProgress(final Activity activity, final Handler handler,
                                         final ChargeProgressInfo chargeProgressInfo, final int what) {
        // The anonymous subclass captures the method's final parameters. Its overrides supply the
        // request, the JSON parsing and the Handler messages that CommonServices works with.
        CommonServices<ChargeProgressInfo> commonServices = new CommonServices<ChargeProgressInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // Appending the empty string turns the mobile value into text, so a null becomes
                // the string "null" rather than a JSON null.
                parame.put("mobile", chargeProgressInfo.getMobile() + "");
                parame.put("appNo", chargeProgressInfo.getAppNo());
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLGETCHARGEPROGRESS, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ChargeProgressInfo data) {
                // A reply counts as success only when it parsed to a non-null object and
                // ReturnCodeUtil accepts its return code; the parsed object is then the message's
                // obj.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data).sendToTarget();

                } else if (data != null) {
                    // A parsed reply with a failing code is sent under code 1 with the server's
                    // message. A null parse result sends no message at all, so the Handler hears
                    // nothing.
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }

            }

            @Override
            public void onLoadFailure(String error) {
                // Failures also use code 1, with the error string as obj. If a caller passes what
                // equal to 1, success and error can be told apart only by the type of obj.
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public ChargeProgressInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                // The anonymous TypeToken subclass carries the target type for Gson; the cast
                // matches the generic type of this CommonServices.
                return (ChargeProgressInfo) GsonUtils.getMutileBean(
                        json, new TypeToken<ChargeProgressInfo>() {
                        }.getType());
            }
        };
        //不显示进度条
        commonServices.setShowDialog(false);
        // Runs the request only after the dialog flag is set, so the flag applies to this call.
        commonServices.exeuce();
    }

    /**
     * 根据枪编号查询充电桩信息
     */
    public static void qryPileInfoByGunNo(final Activity activity, final Handler handler,
                                          final PileInfoByGunNo pileInfoByGunNo, final int what) {
        CommonServices<PileInfoByGunNo> commonServices = new CommonServices<PileInfoByGunNo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // The gun number is the only request field and is sent as text.
                parame.put("gunNo", pileInfoByGunNo.getGunNo() + "");
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYPILEINFOBYGUNNO, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(PileInfoByGunNo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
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
            public PileInfoByGunNo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (PileInfoByGunNo) GsonUtils.getMutileBean(
                        json, new TypeToken<PileInfoByGunNo>() {
                        }.getType());
            }
        };
        //不显示进度条
        commonServices.setShowDialog(false);
        commonServices.exeuce();
    }


    /**
     * 查询现存圈子列表
     */
    public static void qryExistColonyList(final Activity activity, final Handler handler,
                                          final ExistColonyListInfo existColonyListInfo, final int what) {
        CommonServices<ExistColonyListInfo> commonServices = new CommonServices<ExistColonyListInfo>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // All four fields are turned into strings before serializing, so the server
                // receives JSON strings even for numeric or time values.
                parame.put("colonyNo", existColonyListInfo.getColonyNo() + "");
                parame.put("orderTime", existColonyListInfo.getOrderTime() + "");
                parame.put("startTime", existColonyListInfo.getStartTime() + "");
                parame.put("endTime", existColonyListInfo.getEndTime() + "");
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYEXISTCOLONYLIST, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ExistColonyListInfo data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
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
            public ExistColonyListInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (ExistColonyListInfo) GsonUtils.getMutileBean(
                        json, new TypeToken<ExistColonyListInfo>() {
                        }.getType());
            }
        };
        //不显示进度条
        commonServices.setShowDialog(false);
        commonServices.exeuce();
    }


    /**
     * 查询充电预付金额
     */
    public static void qryChargingPrepayAmt(final Activity activity, final Handler handler,
                                            final ChargingPrepayAmt chargingPrepayAmt, final int what) {
        CommonServices<ChargingPrepayAmt> commonServices = new CommonServices<ChargingPrepayAmt>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // Every value is stringified, and the getCounty value goes out under the key
                // "country" exactly as written.
                parame.put("city", chargingPrepayAmt.getCity() + "");
                parame.put("country", chargingPrepayAmt.getCounty() + "");
                parame.put("elecMode", chargingPrepayAmt.getElecMode() + "");
                parame.put("tariffType", chargingPrepayAmt.getTariffType() + "");
                parame.put("planChargingPara", chargingPrepayAmt.getPlanChargingPara() + "");
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYCHARGINGPREPAYAMT, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(ChargingPrepayAmt data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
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
            public ChargingPrepayAmt JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (ChargingPrepayAmt) GsonUtils.getMutileBean(
                        json, new TypeToken<ChargingPrepayAmt>() {
                        }.getType());
            }
        };
        //不显示进度条
        commonServices.setShowDialog(false);
        commonServices.exeuce();
    }


    /**
     * 创建自由圈
     */
    public static void createDIYColony(final Activity activity, final Handler handler,
                                       final DIYColony diyColony, final int what) {
        // Unlike the other helpers, this one puts the getters' values into the map without
        // converting them to text, so Gson serializes each as its own JSON type.
        CommonServices<DIYColony> commonServices = new CommonServices<DIYColony>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("colonyType", diyColony.getColonyType());
                parame.put("colonyAddr", diyColony.getColonyAddr());
                parame.put("colonyName", diyColony.getColonyName());
                parame.put("city", diyColony.getCity());
                parame.put("county", diyColony.getCounty());
                // rtLat and rtLon go out as returned by their getters; their type decides whether
                // they appear as JSON numbers or strings.
                parame.put("rtLat", diyColony.getRtLat());
                parame.put("rtLon", diyColony.getRtLon());
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLCREATEDIYCOLONY, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(DIYColony data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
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
            public DIYColony JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (DIYColony) GsonUtils.getMutileBean(
                        json, new TypeToken<DIYColony>() {
                        }.getType());
            }
        };
        //不显示进度条
        commonServices.setShowDialog(false);
        commonServices.exeuce();
    }


    /***
     * 应用图片查询
     *
     */
    public static void queryAppImg(final Activity activity, final Handler handler, final QueryAppImg queryAppImg, final int what) {
        CommonServices<QueryAppImg> commonServices = new CommonServices<QueryAppImg>(activity) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                // imgType is passed through unconverted and is the only field in the request body.
                parame.put("imgType", queryAppImg.getImgType());
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQUERYAPPIMG, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(QueryAppImg data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    // A failing return code is still reported under code 1, even though load
                    // failures below are ignored.
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            // The empty body means a network or parse failure leaves the Handler without any
            // message for this request.
            @Override
            public void onLoadFailure(String error) {
                // 失败时不做提示
            }

            @Override
            public QueryAppImg JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (QueryAppImg) GsonUtils.getMutileBean(
                        json, new TypeToken<QueryAppImg>() {
                        }.getType());
            }
        };
        //不显示进度条
        commonServices.setShowDialog(false);
        // As in the other helpers, the dialog is turned off before execution, so image lookups run
        // without a progress bar.
        commonServices.exeuce();
    }

}
