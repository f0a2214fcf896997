/*
 * Lets the user pick a car model at a pickup site and continue to an order. It reads the pickup
 * and return sites and a string list of times from the launching Intent. It then posts the pickup
 * site's colonyNo with start and end times to the car search service; on success it fills a header
 * with the site's name, distance, address and image, and fills a pull-to-refresh list of models.
 * Every network reply reaches the UI through one Handler: what 0 is a search result, 1 an error
 * message, 3 the saved-site list and 4 a save or unsave reply. The title-bar button saves or
 * unsaves the site, and picking a model hands everything to CarOrderDetailAct.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.listviewaddheader.view.XListView;
import com.selmenix.android_new_energy_car.adapter.AutoCarAdapter;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.AutoCarResultInfo;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.Store;
import com.selmenix.android_new_energy_car.domain.StoreList;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.CertificateAct;
import com.ls.bs.android.xiex.ui.tab2.CarOrderDetailAct;
import com.ls.bs.android.xiex.util.BitmapFillet;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ImageUtil;
import com.ls.bs.android.xiex.util.LogUtil;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarActivity extends BaseFinalActivity implements View.OnClickListener, AutoCarAdapter.OnRentListener, AutoCarAdapter.OnDescriptionListener {

    private View view = null;// 身体布局
    private View headView = null; // 头部布局
    private ImageView dotImgv; // 网点图片
    private TextView nameTxt; // 名称布局
    private TextView lengthTxt; // 距离:
    private TextView addressTxt; // 地址
    private LinearLayout goLilayout; // 去这里
    private XListView msgListv; // 车型列表
    private List<AutoCarInfo> list; // 车数据列表
    private AutoCarAdapter adapter; // 数据适配器
    private DotInfo takeDotInfo; // 取车网点
    private DotInfo backDotInfo; // 还车网点
    private AutoCarInfo selectAutoCarInfo; // 选择的车型信息
    private AutoCarResultInfo autoCarResultInfo; // 选车结果
    private String city; // 城市
    private String county; // 区县
    private Button collection; // 收藏
    /**
     * Times list from the launching Intent. Only indexes 2 and 5 are read here, as start and end
     * time, and submit forwards the whole list to the order screen.
     */
    private List<String> param;
    /**
     * Layout shown in place of the list when a search returns no models.
     */
    private RelativeLayout no_car;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
        // 获得取车网点
        takeDotInfo = (DotInfo) getIntent().getSerializableExtra("takeDotInfo");
        // 获得还车网点
        backDotInfo = (DotInfo) getIntent().getSerializableExtra("backDotInfo");
        // Either site can be null if the Intent lacks the extra; query then leaves colonyNo out of
        // the request.
        Log.e("Long", "takeDotInfo" + takeDotInfo);
        Log.e("Long", "backDotInfo" + backDotInfo);
        param = getIntent().getStringArrayListExtra("param");
        LogUtil.e("列表：" + param);
    }

    @Override
    public void setContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_select_car_body, null);
        // The head layout is not put in the container; initData adds it to the list as a header
        // view instead.
        headView = getLayoutInflater().inflate(R.layout.activity_select_car_head, null);
        setContainerView(view);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        dotImgv = (ImageView) headView.findViewById(R.id.select_car_dot_imgv);
        nameTxt = (TextView) headView.findViewById(R.id.select_car_name_txt);
        lengthTxt = (TextView) headView.findViewById(R.id.select_car_length_txt);
        addressTxt = (TextView) headView.findViewById(R.id.select_car_address_txt);
        goLilayout = (LinearLayout) headView.findViewById(R.id.select_car_go_lilayout);
        msgListv = (XListView) view.findViewById(R.id.select_car_msg_listv);
        no_car = (RelativeLayout) view.findViewById(R.id.no_car);
        // The base class's title-bar home button is reused as the save button, so onClick matches
        // it by R.id.basefinal_home_btn.
        collection = getHomeBtn(); // 标题栏按钮用作收藏按钮
    }

    @Override
    public void initData() {
        // The body stays hidden until refreshUI shows it after the first successful search, so
        // empty header fields are never seen.
        view.setVisibility(View.INVISIBLE);
        setTitle("选择车型");
        list = new ArrayList<AutoCarInfo>();
        // 向listview添加头布局:网点的信息
        msgListv.addHeaderView(headView);
        // The adapter is given this same list instance, so refreshUI refills it in place with
        // clear and addAll instead of replacing it.
        adapter = new AutoCarAdapter(SelectCarActivity.this, list);
        msgListv.setAdapter(adapter);
        msgListv.setPullLoadEnable(false); // 上拉加载不能工作
        msgListv.setPullRefreshEnable(true); // 下拉刷新
        // Pulling down reruns the whole search. Load-more is disabled, so onLoadMore is left
        // empty.
        msgListv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                query();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // 查询该网点是否收藏
        if (xxApplication.getAcctInfoListVO() != null) {
            // The saved-site lookup is sent only when account info is present. Its reply comes
            // back as what 3 and sets the save button's icon and collectionStatus.
            String mobile = xxApplication.getPhoneNumber();
            StoreList storeList = new StoreList();
            storeList.setMobile("" + mobile);
            storeList.setStoreType("01");
            UploadServices.queryStoreList(this, handler, storeList, 3);
        }
        // A built-in background is shown with rounded corners until refreshUI loads the site's own
        // image, if it has one.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_charge_info);
        Bitmap fillet = BitmapFillet.fillet(547120, bmp, 15);
        dotImgv.setImageBitmap(fillet);
    }

    @Override
    public void setListener() {
        goLilayout.setOnClickListener(this);
        adapter.setOnRentListener(this);
        adapter.setOnDescriptionListener(this);
        collection.setOnClickListener(this); // 收藏
    }

    @Override
    public void onAfterInit() {
        // The first search is sent only after every init step, so the views and adapter already
        // exist when the reply arrives.
        query();
    }

    @Override
    public void query() {
        // The anonymous service supplies the request, the JSON parsing and the callbacks. exeuce
        // runs it, and the results touch the UI only through handler messages.
        CommonServices<AutoCarResultInfo> commonServices = new CommonServices<AutoCarResultInfo>(this) {
            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                if (takeDotInfo != null) {
                    parame.put("colonyNo", takeDotInfo.getColonyNo());
                }
                // The times are sent only when the list has exactly six entries. With any other
                // size, or no list, the search is sent without startTime and endTime.
                if (param != null && param.size() == 6) {
                    parame.put("startTime", param.get(2));
                    parame.put("endTime", param.get(5));
                }
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLSEARCHCAR, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public AutoCarResultInfo JsonToBean(String str) throws JsonSyntaxException, JsonParseException {
                AutoCarResultInfo results = (AutoCarResultInfo) GsonUtils.getMutileBean(str, new TypeToken<AutoCarResultInfo>() {
                }.getType());
                return results;
            }

            @Override
            public void onLoadSuccess(AutoCarResultInfo data) {
                // A success code posts the whole result as what 0, and any other code posts its
                // message as what 1. A null result posts nothing.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String message) {
                // Transport failures share the what 1 path with server error codes, so both show
                // the same prompt dialog.
                handler.obtainMessage(1, message).sendToTarget();

            }
        };
        commonServices.exeuce();
    }

    /**
     * 结束刷新
     */
    private void onLoad() {
        msgListv.stopRefresh();
        msgListv.stopLoadMore();
        msgListv.setRefreshTime("刚刚");
    }

    @Override
    public void freshUI() {
    }

    @Override
    public void submit() {
        // Needs selectAutoCarInfo to be set first; onRent sets it just before calling this method.
        Intent it = new Intent(SelectCarActivity.this, CarOrderDetailAct.class);
        it.putExtra("takeDotInfo", takeDotInfo);//取车网点
        it.putExtra("backDotInfo", backDotInfo);//还车网点
        it.putExtra("city", city);//城市
        it.putExtra("county", county);//区县
        String autoType = selectAutoCarInfo.getAutoType();
        Log.e("Long", "autoType:" + autoType);
        it.putExtra("selectAutoCarInfo", selectAutoCarInfo);
        // The cast holds because getStringArrayListExtra returns an ArrayList; a null list is
        // passed on as null.
        it.putStringArrayListExtra("param", (ArrayList<String>) param);
        start_Activity(it);
    }

    /**
     * 处理查询结果、错误信息与收藏状态
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                AutoCarResultInfo resultInfo = (AutoCarResultInfo) msg.obj;
                refreshUI(resultInfo);
                break;
            case 1:
                String messageInfo = (String) msg.obj;
                showAlerDialog("提示", messageInfo, null);
                Log.e("Long", "" + messageInfo);
                onLoad();
                break;
            case 3:
                // The site counts as saved when any stored entry's colonyNo equals the pickup
                // site's colonyNo, and the first match ends the loop. Both branches make the
                // button visible, so the save button first appears once this reply arrives.
                String colonyNoNow = takeDotInfo.getColonyNo();
                StoreList storeList = (StoreList) msg.obj;
                List<Store> queryList = storeList.getQueryList();
                boolean isCollection = false;
                for (int i = 0; i < queryList.size(); i++) {
                    String colonyNo = queryList.get(i).getColonyNo();
                    if (colonyNo.equals(colonyNoNow)) {
                        isCollection = true;
                        break;
                    }
                }
                if (isCollection) {
                    collection.setBackgroundResource(R.drawable.collection_s);
                    collection.setVisibility(View.VISIBLE);
                    collectionStatus = true;
                } else {
                    collection.setBackgroundResource(R.drawable.collection_n);
                    collection.setVisibility(View.VISIBLE);
                    collectionStatus = false;
                }
                break;
            case 4:
                CustStoreMaint custStoreMaint = (CustStoreMaint) msg.obj;
                // Flag 0 means the site was unsaved and 1 means it was saved; any other value
                // shows no toast. In every case the saved list is queried again, so
                // collectionStatus and the icon follow the server's state.
                String maintFlag = custStoreMaint.getMaintFlag();
                if (maintFlag != null && maintFlag.equals("0")) {
                    Toast.makeText(SelectCarActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                } else if (maintFlag != null && maintFlag.equals("1")) {
                    Toast.makeText(SelectCarActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                }
                if (xxApplication.getAcctInfoListVO() != null) {
                    String mobile = xxApplication.getPhoneNumber();
                    StoreList storeQuery = new StoreList();
                    storeQuery.setMobile("" + mobile);
                    storeQuery.setStoreType("01");
                    UploadServices.queryStoreList(SelectCarActivity.this, handler, storeQuery, 3);
                }
                break;
            default:
                break;
            }
        };
    };
    /**
     * Set only by the saved-list reply (what 3). onClick reads it to choose whether to send an
     * unsave request (flag 0) or a save request (flag 1).
     */
    private boolean collectionStatus = false; // false:取消收藏 true:收藏

    /**
     * 刷新UI
     * 
     * @param resultInfo
     */
    private void refreshUI(AutoCarResultInfo resultInfo) {
        view.setVisibility(View.VISIBLE);
        this.autoCarResultInfo = resultInfo;
        // The server's return message is shown as a toast on every successful search.
        Utils.showToast(resultInfo.getReturnMsg());
        /** 1.名称 */
        nameTxt.setText(resultInfo.getColonyName());
        /** 2.距离 */
        LatLng currentLatLng;
        // Distance is shown only when both the device location and the site's coordinates are
        // known; otherwise lengthTxt keeps its earlier text. DistanceUtil returns metres, so 2500
        // m becomes 2.5 before FormatNum formats it and "km" is added.
        if (XXApplication.location != null) {
            currentLatLng = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
            if (Utils.isNotNull(resultInfo.getRtLat()) && Utils.isNotNull(resultInfo.getRtLon())) {
                LatLng staLatLng = new LatLng(resultInfo.getRtLat(), resultInfo.getRtLon());
                // 转成km
                double length = DistanceUtil.getDistance(currentLatLng, staLatLng) / 1000;
                lengthTxt.setText(Utils.FormatNum(length) + "km");
            }
        }
        /** 3.地址 */
        addressTxt.setText(resultInfo.getColonyAddr());
        /** 4.图片 */
        if (Utils.isNotNull(resultInfo.getColonyImgUrl()) && Utils.isNotNull(resultInfo.getFileName())) {
            // The URL is the download base, then the image path, then an ampersand and the file
            // name. The load is tried only when both parts are present.
            String url = new Content().URLDOWNLOADIMAGE + resultInfo.getColonyImgUrl() + "&" + resultInfo.getFileName();
            ImageUtil.asyncImageLoad(dotImgv, url, Content.SDCARDIMAGE, new ImageLoadSuccessListener() {

                @Override
                public void onLoadSuccess(Uri uri) {
                    // 改成圆角图片
                    if (dotImgv.getDrawable() != null) {
                        // Runs only once the loader has set a drawable. The cast expects that
                        // drawable to be a BitmapDrawable, whose bitmap is then given rounded
                        // corners again.
                        Bitmap bmp = ((BitmapDrawable) dotImgv.getDrawable()).getBitmap();
                        bmp = BitmapFillet.fillet(347120, bmp, 15);
                        dotImgv.setImageBitmap(bmp);
                    }
                }
            });
        }
        /** 5.车型列表 */
        List<AutoCarInfo> dataList = resultInfo.getQueryList();
        // A missing or empty list swaps in the no-car layout and returns early, so list, city and
        // county keep their earlier values.
        if (dataList == null || dataList.size() == 0) {
            msgListv.setVisibility(View.GONE);
            no_car.setVisibility(View.VISIBLE);
            return;
        } else {
            msgListv.setVisibility(View.VISIBLE);
            no_car.setVisibility(View.GONE);
        }

        list.clear();
        if (dataList != null && !dataList.isEmpty())
            list.addAll(dataList);
        adapter.notifyDataSetChanged();

        // city and county are stored only here and read only when submit builds the order Intent.
        city = resultInfo.getCity(); // 城市
        county = resultInfo.getCounty(); // 区县

        onLoad();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.select_car_go_lilayout: // 到这里去
            break;
        case R.id.basefinal_home_btn:
            // Without account info the tap does nothing. The request flag is the opposite of
            // collectionStatus, and the reply comes back as what 4, which then queries the saved
            // list again.
            if (xxApplication.getAcctInfoListVO() != null) {
                String mobile = xxApplication.getPhoneNumber();
                if (collectionStatus) {
                    CustStoreMaint custStoreMaint = new CustStoreMaint();
                    custStoreMaint.setMobile(mobile);
                    custStoreMaint.setStoreType("01");
                    custStoreMaint.setStoreNo("" + takeDotInfo.getColonyNo());
                    custStoreMaint.setMaintFlag("0");
                    UploadServices.custStoreMaint(SelectCarActivity.this, handler, custStoreMaint, 4);
                } else {
                    CustStoreMaint custStoreMaint = new CustStoreMaint();
                    custStoreMaint.setMobile(mobile);
                    custStoreMaint.setStoreType("01");
                    custStoreMaint.setStoreNo("" + takeDotInfo.getColonyNo());
                    custStoreMaint.setMaintFlag("1");
                    UploadServices.custStoreMaint(SelectCarActivity.this, handler, custStoreMaint, 4);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onRent(AutoCarInfo autoCarInfo, int position) { // 点击车辆列表租车
        LogUtil.e("点击：" + autoCarInfo.toString());
        // 租车
        if (xxApplication.getAcctInfoListVO() != null) {
            selectAutoCarInfo = autoCarInfo;
            submit();
        } else {
            showAlerDialog("温馨提示", "您的证件审核尚未通过", new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(SelectCarActivity.this, CertificateAct.class);
                    start_Activity(intent);
                }
            }, new PromptDialog.OnClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDescription() { // 点击计费描述
        // The billing rule is fixed text: more than six hours is charged by the day, six hours or
        // less by the hour.
        showAlerDialog("温馨提示", "租车时长超过6小时按日收取，未超过6小时按小时收取。", null);
    }
}
