/*
 * Shows one rental car on a Baidu map with its details and a priced option list, and submits an
 * order to rent it now. The car arrives through createIntent; initView binds the views and starts
 * the map and location updates, and initData fills in the car details, places its marker and
 * builds the list adapter. Each onResume fetches the car's charge standard, initPayMenus turns it
 * into list rows and starts a wallet lookup, and the handler or initPayTotal then shows the
 * balance against the deposit. The book button runs uploadOrder, which sends the ticked extras and
 * then opens payment, an existing-order dialog or, through queryCarOrder, car control. arrList and
 * mPrepAmtQryVo are the state that these steps share.
 */
package com.ls.bs.android.xiex.ui.tab1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.ViewUtils;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.android.xiex.vo.RentalCarInfoVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;
import com.ls.bs.android.xiex.vo.car.GetNowOrderVO;
import com.ls.bs.android.xiex.vo.order.PreAmtQryMilListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtAttachListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtDepositListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtQryVO;
import com.ls.bs.android.xiex.vo.order.TimeOrderVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle hooks, the Baidu location listener, list-row click handlers and HTTP callbacks all
 * read and write the same fields. The list rows in arrList and the fetched charge standard in
 * mPrepAmtQryVo are what tie them together.
 */
public class NowRenlCarAct extends BaseAct implements View.OnClickListener {
    private TextView txtCarNo;
    private TextView txtCarPower;
    private TextView txtCarsseat;
    private TextView txtPickCarAddress;
    private TextView txtPickCarDistance;
    private ImageView imgMapViewClose;
    private TextView txtDialogMsg1;
    private ListView lsvMapMenus;
    private Button btnDoneOrder;
    private ImageView imgCarInfoView;
    /**
     * Holds the charge standard from the last successful PREPAYAMTQRY reply and stays null until
     * then. uploadOrder, initPayTotal and the rule rows of type 8 and 9 all read it.
     */
    private PrepAmtQryVO mPrepAmtQryVo;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private RentalCarInfoVO mRentalCarInfo;
    private AsyncImageLoader mImageLoader;
    private LocationClient mLocClient;
    /**
     * Registered with mLocClient in initMap. Its callbacks update the blue location dot and
     * re-center the map once.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first location fix, so the camera follows the user only once. Later fixes
     * every 60 seconds move the dot but leave the camera alone.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private ListAdapter<MineMenuVO> mMenusAdapter;
    /**
     * Backs mMenusAdapter. Each row's selectType picks both its icon and what a tap does: 1 is an
     * unticked extra, 2 a ticked extra, 3 a display-only row, 5 opens return points, and 8 or 9
     * open a price table. uploadOrder reads the rows of type 2 to build the list of extras.
     */
    private List<MineMenuVO> arrList = new ArrayList<MineMenuVO>();

    /**
     * Gets the wallet result that initPayMenus asks for by passing this handler to
     * PublicService.queryWallet. Only what 1003 is handled, and any other message is ignored.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1003:
                    // The message object must be an AccountWalletListVO, since the cast would fail
                    // on anything else. It is stored on the application so that initPayTotal can
                    // read the balance from there.
                    AccountWalletListVO walletInfo = (AccountWalletListVO) msg.obj;
                    xxApplication.setAccountWalletListVO(walletInfo);
                    initPayTotal();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.act_now_renl_car);
        // Reads the car that createIntent put under "ext_vo". The title bar below reads the model
        // name from it straight away, so the activity has to be started with that extra.
        mRentalCarInfo = (RentalCarInfoVO) getIntent().getSerializableExtra("ext_vo");

        imgCarInfoView = (ImageView) findViewById(R.id.imgCarInfoView);
        imgMapViewClose = (ImageView) findViewById(R.id.imgMapViewClose);
        txtPickCarDistance = (TextView) findViewById(R.id.txtPickCarDistance);
        txtPickCarAddress = (TextView) findViewById(R.id.txtPickCarAddress);
        txtCarsseat = (TextView) findViewById(R.id.txtCarsseat);
        txtCarPower = (TextView) findViewById(R.id.txtCarPower);
        txtCarNo = (TextView) findViewById(R.id.txtCarNo);
        lsvMapMenus = (ListView) findViewById(R.id.lsvMapMenus);
        txtDialogMsg1 = (TextView) findViewById(R.id.txtDialogMsg1);

        btnDoneOrder = (Button) findViewById(R.id.btnDoneOrder);

        // Builds the map here, because initMap also creates mCurrentMarker, which initData later
        // uses as the car icon. initView therefore has to run before initData.
        initTitleBar(mRentalCarInfo.getModelName(), "", null);
        initMap();
        btnDoneOrder.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        super.initData();
        // Images are cached to files under the app cache directory. Reopening the same car can
        // then reuse the downloaded picture.
        mImageLoader = new AsyncImageLoader(this);
        mImageLoader.setCache2File(true);
        mImageLoader.setCachedDir(this.getCacheDir().getAbsolutePath());
        if (mRentalCarInfo != null) {
            txtCarNo.setText(mRentalCarInfo.getLicenseNo());
            // An empty mileage string shows a fixed "0.00km" instead of running it through the
            // distance format.
            if (StringUtil.isEmpty(mRentalCarInfo.getCarKm())) {
                txtCarPower.setText("0.00km");
            } else {
                txtCarPower.setText(findString(R.string.format_distance_km,
                        mRentalCarInfo.getCarKm()));
            }
            txtCarsseat.setText(findString(R.string.format_seat,
                    mRentalCarInfo.getLoadNum()));
            txtPickCarAddress.setText(mRentalCarInfo.getAddr());
            // An empty distance is shown as "0" through the same km format as a real value.
            if (StringUtil.isEmpty(mRentalCarInfo.getDistance())) {
                txtPickCarDistance.setText(findString(R.string.format_distance_km,
                        "0"));
            } else {
                txtPickCarDistance.setText(findString(R.string.format_distance_km,
                        mRentalCarInfo.getDistance()));
            }
            // Only the first image's id is used, appended to the download base URL. The callback
            // falls back to a stock drawable when the download yields no bitmap.
            if (mRentalCarInfo.getArrImageURL() != null && !mRentalCarInfo.getArrImageURL().isEmpty())
            mImageLoader.downloadImage(
                    new Content().URLDOWNLOADIMAGE
                            + mRentalCarInfo.getArrImageURL().get(0)
                            .getImgId(), true,
                    new AsyncImageLoader.ImageCallback() {

                        @Override
                        public void onImageLoaded(Bitmap bitmap,
                                                  String imageUrl) {
                            if (bitmap != null)
                                imgCarInfoView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            else
                                imgCarInfoView.setBackgroundResource(R.drawable.user_img_order_nor);
                        }
                    });

            // The marker is placed only when both coordinates are present. addCar2Map then also
            // pans the map to the car.
            if (!StringUtil.isEmpty(mRentalCarInfo.getRtLat()) && !StringUtil.isEmpty(mRentalCarInfo.getRtLon())) {
                LatLng ll = new LatLng(Double.parseDouble(mRentalCarInfo.getRtLat()),
                        Double.parseDouble(mRentalCarInfo.getRtLon()));
                addCar2Map(ll,
                        mRentalCarInfo.getLicenseNo(), mCurrentMarker);
            }
        }

        // Every call inflates a fresh row view, and convertView is not reused. Each row's look and
        // click action depend only on entry.getSelectType().
        mMenusAdapter = new ListAdapter<>(arrList, new AdapterGetView<MineMenuVO>() {
            @Override
            public View createView(final MineMenuVO entry, View convertView, final int position) {
                View view = LayoutInflater.from(NowRenlCarAct.this).inflate(R.layout.adapter_list_menu, null);
                TextView txtTitle = (TextView) view.findViewById(R.id.txtMineMenuTitle);
                ImageView imvIcon = (ImageView) view.findViewById(R.id.imvMenuIcon);
                View viewAdapterMenuLine = view.findViewById(R.id.viewAdapterMenuLine);
                View viewAdapterMarLine = view.findViewById(R.id.viewAdapterMarLine);
                TextView txtAdapterMenuRight = (TextView) view.findViewById(R.id.txtAdapterMenuRight);
                ImageView imvMineRight = (ImageView) view.findViewById(R.id.imvMineRight);

                txtTitle.setText(entry.getTitle());
                txtAdapterMenuRight.setText(entry.getRightContent());
                viewAdapterMarLine.setVisibility(View.GONE);
                imvIcon.setVisibility(View.GONE);

                // Types 1 and 2 show an unticked or ticked box and type 3 hides the icon but keeps
                // its space. Types 5, 8, 9 and any other value show a right arrow.
                if (entry.getSelectType() == 1) {
                    imvMineRight.setImageResource(R.drawable.amt_no_select);
                    imvMineRight.setVisibility(View.VISIBLE);
                } else if (entry.getSelectType() == 2) {
                    imvMineRight.setImageResource(R.drawable.amt_select);
                    imvMineRight.setVisibility(View.VISIBLE);
                } else if (entry.getSelectType() == 3) {
                    imvMineRight.setVisibility(View.INVISIBLE);
                } else if (entry.getSelectType() == 5) {
                    imvMineRight.setImageResource(R.drawable.arrow_right_small);
                    imvMineRight.setVisibility(View.VISIBLE);
                } else if (entry.getSelectType() == 8 || entry.getSelectType() == 9) {
                    imvMineRight.setImageResource(R.drawable.arrow_right_small);
                    imvMineRight.setVisibility(View.VISIBLE);
                } else {
                    imvMineRight.setImageResource(R.drawable.arrow_right_small);
                    imvMineRight.setVisibility(View.VISIBLE);
                }

                // The last row hides its divider line, so the list ends without a trailing rule.
                if (position == arrList.size() - 1) {
                    viewAdapterMenuLine.setVisibility(View.GONE);
                } else {
                    viewAdapterMenuLine.setVisibility(View.VISIBLE);
                }

                // The click reads arrList.get(position) instead of the captured entry, so it acts
                // on whatever row sits at that index now.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping an extra flips it between 1 and 2. For example, a row at 1
                        // becomes 2 and is then sent as a purchased extra by uploadOrder.
                        if (arrList.get(position).getSelectType() == 1) {
                            arrList.get(position).setSelectType(2);
                            mMenusAdapter.notifyDataSetChanged();
                        } else if (arrList.get(position).getSelectType() == 2) {
                            arrList.get(position).setSelectType(1);
                            mMenusAdapter.notifyDataSetChanged();
                        } else if (arrList.get(position).getSelectType() == 5) {
                            // A type 5 row opens the return-point picker for this car's licence
                            // number.
                            Navigation.gotoSelectRenlLocatAct(NowRenlCarAct.this,mRentalCarInfo.getLicenseNo() );
                        } else if (arrList.get(position).getSelectType() == 8) {//租车规则查看
                            ArrayList<TimeListInfo> bundleIntent = new ArrayList<>();
                            // Needs mPrepAmtQryVo to be loaded. Each time-charge item becomes a
                            // pair of its description and its price, the txt_yuan string and the
                            // unit description joined together.
                            ArrayList<PreAmtQryMilListVO> arrTimeItems = mPrepAmtQryVo.getMainChargeItem().getTimeChargeItem();
                            for (int i = 0; i < arrTimeItems.size(); i++) {
                                PreAmtQryMilListVO preListVo = arrTimeItems.get(i);
                                bundleIntent.add(new TimeListInfo(preListVo.getDesc(),
                                        preListVo.getPrice() + getString(R.string.txt_yuan) + preListVo.getPriceUnit().getDesc()
                                ));
                            }

                            Navigation.gotoLookChargePriceActivity(NowRenlCarAct.this, getString(R.string.title_rentalcar_prices), bundleIntent);
                        } else if (arrList.get(position).getSelectType() == 9) {//里程费规则查看
                            ArrayList<TimeListInfo> bundleIntent = new ArrayList<>();
                            // Builds the same kind of table as the type 8 branch, but from the
                            // range (mileage) charge items and under the mileage-price title.
                            ArrayList<PreAmtQryMilListVO> arrTimeItems = mPrepAmtQryVo.getMainChargeItem().getRangeChargeItems();
                            for (int i = 0; i < arrTimeItems.size(); i++) {
                                PreAmtQryMilListVO preListVo = arrTimeItems.get(i);
                                bundleIntent.add(new TimeListInfo(preListVo.getDesc(),
                                        preListVo.getPrice() + getString(R.string.txt_yuan) + preListVo.getPriceUnit().getDesc()
                                ));
                            }
                            Navigation.gotoLookChargePriceActivity(NowRenlCarAct.this, getString(R.string.title_rentalcar_milprices), bundleIntent);

                        }
                    }
                });

                return view;
            }
        });
    }


    /**
     * 自定义地图，以及定位要使用的方法
     */
    private void initMap() {
        // Zoom controls are turned off in these options. The view used afterwards is the bmapView
        // from the layout, and mBaiduMap is taken from it.
        BaiduMapOptions mapOptions = new BaiduMapOptions().zoomControlsEnabled(false);
        mMapView = new MapView(this, mapOptions);
        mMapView = (MapView) findViewById(R.id.bmapView);
        // 地图初始化
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        // The listener has to be registered before start(), or the first fixes would be missed.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll makes fixes come back in Baidu's lat/lon system, matching the car coordinates
        // placed by addCar2Map.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a location fix every 60000 ms, which is once a minute.
        option.setScanSpan(60000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.near_car);
        // The close icon is hidden, so this screen's map cannot be dismissed from it.
        imgMapViewClose.setVisibility(View.GONE);


    }

    /*
    * 标记汽车在地图上
    */
    private void addCar2Map(LatLng latLng, String carID, BitmapDescriptor bitamp) {
        // The licence number is stored in the marker's extra bundle under "tag". A marker tap
        // handler can then tell which car it is.
        MarkerOptions markerOptions = new MarkerOptions().icon(bitamp).position(latLng);
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag", carID);
        marker.setExtraInfo(bundle);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 百度地图获取位置变化监听
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Fixes are ignored once onDestroy has nulled mMapView, which keeps them off a destroyed
         * map.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The accuracy radius lets the location layer draw the uncertainty circle around the
            // dot.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    //生命周期控制
    @Override
    protected void onPause() {
        // The MapView has to follow the activity lifecycle, so the map pauses here before the
        // superclass does.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        // Runs on every resume, including a return from the return-point or price screens.
        // initPayMenus clears and rebuilds arrList each time, so any ticked extras go back to
        // unticked.
        loadPrepayAmtQry();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // mMapView is nulled after onDestroy so that late location callbacks hit the null check in
        // onReceiveLocation and return early.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * The way to open this screen. The car travels as a Serializable extra under the "ext_vo" key
     * that initView reads.
     */
    public static Intent createIntent(Context context, RentalCarInfoVO rentalCarInfo) {
        Intent intresult = new Intent(context, NowRenlCarAct.class);
        intresult.putExtra("ext_vo", rentalCarInfo);
        return intresult;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btnDoneOrder:
                // Someone with no user result info is sent to login instead of placing an order.
                // uploadOrder then checks the account info list on top of this.
                if (xxApplication.getUserResultInfo() == null) {
                    Navigation.gotoLoginAct(NowRenlCarAct.this);
                } else {
                    uploadOrder();
                }
                break;

            default:
                break;
        }

    }

    /*
    * 获取车辆的计费标准
    * */
    private void loadPrepayAmtQry() {
        // Does nothing without a car. The request sends the licence number, "01" and the car's
        // model number, formatted by PrepAmtQryVO.getJson.
        if (mRentalCarInfo != null) {
            showProgress();
            service.getWebService(BaseService.AppUtils.PREPAYAMTQRY.toString(), PrepAmtQryVO.getJson(mRentalCarInfo.getLicenseNo(), "01", mRentalCarInfo.getAutoModelNo()),
                    new LSHttpListener() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            closeProgress();
                            PrepAmtQryVO prepAmtVO = PrepAmtQryVO.putJson(content);
                            // Only a successful reply rebuilds the menu. A failed reply, or a
                            // network failure, just closes the progress dialog and leaves the old
                            // rows in place.
                            if (prepAmtVO.isSuccess()) {
                                initPayMenus(prepAmtVO);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            closeProgress();
                        }
                    });
        }

    }

    /*
    * 提交现在租车订单
    * */
    private void uploadOrder() {
        //判断是否登录
        if (xxApplication.getAcctInfoListVO() == null) {
            toast("未登录");
            return;
        }
        //判断车辆信息是否为空
        if (mRentalCarInfo == null) {
            toast("选中车辆");
            return;
        }

        //判断是否完善信息
        if (!isUpdateAccParam()) {
            Navigation.gotoCertificateAct(NowRenlCarAct.this);
            return;
        }
        // If the charge standard has not loaded yet, this fetches it and stops. The user has to
        // press book again once the menu appears.
        if (mPrepAmtQryVo == null) {
            loadPrepayAmtQry();
            return;
        }
        showProgress();
        JSONObject reuslt = new JSONObject();
        try {
            reuslt.put("mobile", xxApplication.getPhoneNumber());
            reuslt.put("licenseNo", mRentalCarInfo.getLicenseNo());
            // These fields are fixed for an immediate rental. Mode and type are "01", and the time
            // and return-point fields are sent empty.
            reuslt.put("orderMode", "01");
            reuslt.put("rentType", "01");
            reuslt.put("pttrcTime", "");
            reuslt.put("qcRtNo", mRentalCarInfo.getQcRtNo());
            reuslt.put("isBusiness", "");
            reuslt.put("userRreason", "");
            reuslt.put("userReason", "");
            reuslt.put("prtrcTime", "");
            reuslt.put("hcRtNo", "");

            /*附加费项*/
            ArrayList<String> itemnos = new ArrayList<>();
            // Collects the item numbers of ticked rows, then keeps only the attach charge items
            // with a matching number. For example, rows A (type 2) and B (type 1) send only A's
            // price, itemNo and itemName in prcChargeDetList.
            for (int i = 0; i < arrList.size(); i++) {
                if (arrList.get(i).getSelectType() == 2)
                    itemnos.add(arrList.get(i).getItemNo());
            }
            ArrayList<PrepAmtAttachListVO> attachChargeItems = mPrepAmtQryVo.getAttachChargeItems();
            JSONArray jsonArray = new JSONArray();
            for (PrepAmtAttachListVO vo : attachChargeItems) {
                if (itemnos.contains(vo.getItemNo())) {
                    JSONObject json = new JSONObject();
                    json.put("price", vo.getPrice());
                    json.put("itemNo", vo.getItemNo());
                    json.put("itemName", vo.getItemName());
                    jsonArray.put(json);
                }
            }
            reuslt.put("prcChargeDetList", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        service.getWebService(BaseService.AppUtils.SUBMITRENTORDER.toString(), reuslt.toString(),
                new LSHttpListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        closeProgress();
                        final TimeOrderVO mTimeOrderVO = TimeOrderVO.putJsonArr(content);
                        // A "0" flag means there is no unfinished order. In that case payStatus
                        // "01" opens WXPayEntryActivity with the order number, the amount as a
                        // string, flag "10002" and show=true, then closes this screen.
                        if ("0".equals(mTimeOrderVO.getExistsUndoAppFlag())) {//无未结束订单
                            if ("01".equals(mTimeOrderVO.getPayStatus())) {
                                Intent it = new Intent(NowRenlCarAct.this, WXPayEntryActivity.class);
                                it.putExtra("appNO", mTimeOrderVO.getAppNo());
                                it.putExtra("money", "" + mTimeOrderVO.getPayMoney());
                                it.putExtra("flag", "10002");
                                it.putExtra("show", true);
                                start_Activity(it);
                                finish();

                            } else {
                                // With no unfinished order but a different pay status, the server
                                // message is shown and queryCarOrder decides whether to jump to
                                // car control.
                                toast("" + mTimeOrderVO.rtnMsg);
                                queryCarOrder();
                            }
                        } else if ("1".equals(mTimeOrderVO.getExistsUndoAppFlag())) {//有未结束订单
                            // A "1" flag means an unfinished order already exists. The second
                            // button opens that order's details and closes this screen, while the
                            // first only dismisses the dialog.
                            showAlerDialog(getString(R.string.title_netword_no),
                                    mTimeOrderVO.rtnMsg,
                                    new String[]{getString(R.string.btn_cancel),
                                            getString(R.string.btn_look)}, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Navigation.gotoCarOrderDetailAct(NowRenlCarAct.this, mTimeOrderVO.getAppNo());
                                            NowRenlCarAct.this.finish();
                                        }
                                    });
                        } else {
                            toast("" + mTimeOrderVO.rtnMsg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        closeProgress();
                        toast(content);
                    }
                });
    }


    // 查询当前是否存在未结束订单，状态为2或3时进入控车页面
    private void queryCarOrder() {
        showProgress();
        JSONObject jsonput = new JSONObject();
        try {
            jsonput.put("mobile", xxApplication.getPhoneNumber());
            jsonput.put("orderType", "01");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to the URLGETNOWORDERAPP address with the phone number and order type "01". A
        // failure toasts the response content.
        service.getWebService(new Content().URLGETNOWORDERAPP, jsonput.toString(), new LSHttpListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                closeProgress();
                GetNowOrderVO getNowOrdervo = GetNowOrderVO.putJson(content);
                if (getNowOrdervo.isSuccess()) {
                    // A "0" flag means no open order, so nothing happens. An open order in any
                    // status other than 2 or 3 also leaves the user on this screen.
                    if (!"0".equals(getNowOrdervo.getExistsUndoAppFlag())) {
                        if ("2".equals(getNowOrdervo.getStatus()) || "3".equals(getNowOrdervo.getStatus())) {
                            Navigation.gotoCarControlAct(NowRenlCarAct.this, getNowOrdervo.getAppNo(), getNowOrdervo.getRtLat(), getNowOrdervo.getRtLon());
                            NowRenlCarAct.this.finish();
                        }
                    }
                } else {
                    toast(getNowOrdervo.rtnMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                closeProgress();
                toast(content);
            }
        });

    }


    /**
     * Stores the charge standard first, so that clicks and uploadOrder can see it, then rebuilds
     * arrList from scratch. The row order is pickup time, return points, rent or mileage,
     * deposits, then attach items.
     */
    private void initPayMenus(PrepAmtQryVO prepAmtVO) {
        mPrepAmtQryVo = prepAmtVO;
        ArrayList<PrepAmtDepositListVO> depositChargeItems = prepAmtVO.getDepositChargeItems();
        ArrayList<PrepAmtAttachListVO> attachChargeItems = prepAmtVO.getAttachChargeItems();
        arrList.clear();
        /*参考时间*/
        String resrentTime = (String) xxApplication.getSysCodes().get("reserveRentTime");
        // reserveRentTime is in minutes and defaults to the text "30分钟内". For example, 120 gives
        // "2小时内", 90 gives "1小时30分钟内", and 60 or less stays in minutes, so 60 gives "60分钟内".
        if (StringUtil.isEmpty(resrentTime)) {
            resrentTime = "30分钟内";
        } else {
            double timeMine = Double.parseDouble(resrentTime);
            if (timeMine > 60) {
                if (timeMine % 60 == 0) {
                    resrentTime = (int) timeMine / 60 + "小时内";
                } else {
                    resrentTime = (int) timeMine / 60 + "小时" + (int) timeMine % 60 + "分钟内";
                }
            } else {
                resrentTime = (int) timeMine + "分钟内";
            }
        }

        arrList.add(new MineMenuVO("取车时间", resrentTime, 3, ""));
        /*租车点*/
        arrList.add(new MineMenuVO("", "查看可还车点", 5, ""));

        /*租金、里程费*/
        if (prepAmtVO.getPriceUnitDesc().contains(",")) {
            String[] pricesUnitD = prepAmtVO.getPriceUnitDesc().split(",");
            if (pricesUnitD.length > 0) {
                arrList.add(new MineMenuVO("租金", pricesUnitD[0], 3, ""));
                arrList.add(new MineMenuVO("里程费", pricesUnitD[1], 3, ""));
            }
        } else if ("0101".equals(prepAmtVO.getMainChargeItem().getChargeWay())) {
            arrList.add(new MineMenuVO("租金", prepAmtVO.getPriceUnitDesc(), 3, ""));
        } else {
            arrList.add(new MineMenuVO("里程费", prepAmtVO.getPriceUnitDesc(), 3, ""));
        }

        /*押金*/
        for (PrepAmtDepositListVO vo : depositChargeItems) {
            arrList.add(new MineMenuVO(vo.getItemName(), vo.getPrice() + "元/" +
                    vo.getPriceUnit().getUnitName(), 3, vo.getItemNo()));
        }
        /*附加费项*/
        for (PrepAmtAttachListVO vo : attachChargeItems) {
            // Only attach items with buyType "01" become tickable rows, starting unticked at type
            // 1. All others are shown as fixed type 3 rows and are never sent as extras.
            if ("01".equals(vo.getBuyType()))
                arrList.add(new MineMenuVO(vo.getItemName(), vo.getPrice() + "元/" +
                        vo.getPriceUnit().getUnitName(), 1, vo.getItemNo()));
            else
                arrList.add(new MineMenuVO(vo.getItemName(), vo.getPrice() + "元/" +
                        vo.getPriceUnit().getUnitName(), 3, vo.getItemNo()));
        }

        // Notifies the adapter and then sets it on the list. The list height is set from its rows,
        // and this is done again at the end after the wallet step.
        mMenusAdapter.notifyDataSetChanged();
        lsvMapMenus.setAdapter(mMenusAdapter);
        ViewUtils.setFactLvHeight(lsvMapMenus, -1);
        // A logged-in user triggers a wallet query, and its 1003 message updates the balance text
        // through the handler. Without a login, the balance text is computed straight away from
        // whatever wallet is stored.
        if (xxApplication.getUserResultInfo() != null) {
            PublicService.queryWallet(this, handler, xxApplication.getPhoneNumber());
        } else {
            initPayTotal();
        }
        ViewUtils.setFactLvHeight(lsvMapMenus, -1);
    }

    /**
     * Builds a confirmation dialog that lists rent, any "违约金" (penalty) items and the deposit
     * items, and compares the deposit with the wallet balance.
     */
    private void showAskDoneOrder(PrepAmtQryVO prepAmtVO) {
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_nowrenl_car);
        TextView title = (TextView) dialog.findViewById(R.id.txtDialogRentalCar);
        title.setText("确认下单");
        ListView lsvRentalMenus = (ListView) dialog.findViewById(R.id.lsvRentalMenus);

        ArrayList<MineMenuVO> arrMenus = new ArrayList<>();
        ListAdapter<MineMenuVO> adapterList = new ListAdapter<>(arrMenus, new AdapterGetView<MineMenuVO>() {
            @Override
            public View createView(MineMenuVO entry, View convertView, int position) {
                View view = LayoutInflater.from(NowRenlCarAct.this).inflate(R.layout.adapter_ordersure_dialog, null);
                TextView txtRight = (TextView) view.findViewById(R.id.txtOrderDialogRight);
                TextView txtLeft = (TextView) view.findViewById(R.id.txtOrderDialogLeft);
                txtRight.setText(entry.getTitle());
                txtLeft.setText(entry.getRightContent());
                return view;
            }
        });
        ArrayList<PrepAmtDepositListVO> depositChargeItems = prepAmtVO.getDepositChargeItems();
        ArrayList<PrepAmtAttachListVO> attachChargeItems = prepAmtVO.getAttachChargeItems();
        // The deposit amount is taken from the attach item named "押金" (deposit), and a later match
        // overwrites an earlier one. Its row itself is not listed.
        double priceCount = 0;
        arrMenus.add(new MineMenuVO("租金:", prepAmtVO.getPriceUnitDesc(), null));
        for (PrepAmtAttachListVO vo : attachChargeItems) {
            if ("押金".equals(vo.getItemName())) {
                if (!StringUtils.isEmpty(vo.getPrice()))
                    priceCount = Double.parseDouble(vo.getPrice());
            } else if ("违约金".equals(vo.getItemName())) {
                arrMenus.add(new MineMenuVO("违约金:", vo.getPrice() + "元/" +
                        vo.getPriceUnit().getUnitName(), 0, vo.getItemNo()));
            }
        }
        for (PrepAmtDepositListVO vo : depositChargeItems) {
            arrMenus.add(new MineMenuVO(vo.getItemName(), vo.getPrice() + "元/" +
                    vo.getPriceUnit().getUnitName(), 1, vo.getItemNo()));
            Log.e("bs", "attachChargeItems " + vo.getItemName());
        }
        Log.e("bs", "depositChargeItems " + depositChargeItems.size());


        adapterList.notifyDataSetChanged();
        lsvRentalMenus.setAdapter(adapterList);
        ViewUtils.setFactLvHeight(lsvRentalMenus, -1);

        TextView txtDialogMsg1 = (TextView) dialog.findViewById(R.id.txtDialogMsg1);
        /*账户余额*/
        double userMoney = 0;
        // The balance is the value of the asset whose type is "09", and the last such entry wins.
        // This reads the stored wallet directly.
        ArrayList<AccountWalletInfoVO> assetsList = xxApplication.getAccountWalletListVO().getAssetsList();
        for (int i = 0; i < assetsList.size(); i++) {
            if ("09".equals(assetsList.get(i).getAssetsType())) {
                userMoney = Double.parseDouble(assetsList.get(i).getAssetsValue());
            }
        }

        // For example, a deposit of 500 against a balance of 120 gives a shortfall of 380. A
        // balance that covers the deposit shows 0.
        if ((userMoney - priceCount) < 0) {
            txtDialogMsg1.setText(Html.fromHtml(findString(R.string.txt_dialog_msg1,
                    String.valueOf(priceCount), String.valueOf(Math.abs(priceCount - userMoney)))));
        } else {
            txtDialogMsg1.setText(Html.fromHtml(findString(R.string.txt_dialog_msg1,
                    String.valueOf(priceCount), String.valueOf("0"))));
        }

        final Button btnCancel = (Button) dialog.findViewById(R.id.btnDialogCancel);
        Button btnDone = (Button) dialog.findViewById(R.id.btnDialogDone);
        // Only a balance strictly above the deposit gets cancel/confirm labels. An equal or
        // smaller balance switches to the no-pay/pay labels.
        if ((userMoney - priceCount) > 0) {
            btnCancel.setText(getString(R.string.btn_cancel));
            btnDone.setText(getString(R.string.btn_sure));
        } else {
            btnCancel.setText(getString(R.string.txt_rental_carnopay));
            btnDone.setText(getString(R.string.txt_rental_carpay));
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (getString(R.string.txt_rental_carnopay).equals(btnCancel.getText())) {
                    uploadOrder();
                }
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showProgress();
                if (getString(R.string.txt_rental_carpay).equals(btnCancel.getText())) {
                    uploadOrder();
                } else {
                    uploadOrder();
                }

            }
        });
        dialog.show();
    }

    /**
     * Writes the balance and any shortfall against the deposit into txtDialogMsg1. Nothing changes
     * while no charge standard has been loaded.
     */
    private void initPayTotal() {
        double userMoney = 0;
        double priceCount = 0, needSelectPay = 0;
        if (mPrepAmtQryVo != null) {
            if (!StringUtil.isEmpty(mPrepAmtQryVo.getResult()))
                Double.parseDouble(mPrepAmtQryVo.getResult());
            // The deposit to cover comes from depositResult, and stays 0 when that is empty.
            if (!StringUtil.isEmpty(mPrepAmtQryVo.getDepositResult()))
                priceCount = Double.parseDouble(mPrepAmtQryVo.getDepositResult());
            /*账户余额*/
            if (xxApplication.getAccountWalletListVO() != null) {
                ArrayList<AccountWalletInfoVO> assetsList = xxApplication.getAccountWalletListVO().getAssetsList();
                for (int i = 0; i < assetsList.size(); i++) {
                    // Uses the "09" asset as the balance, and the last matching entry wins.
                    // Without a stored wallet the balance stays 0.
                    if ("09".equals(assetsList.get(i).getAssetsType())) {
                        userMoney = Double.parseDouble(assetsList.get(i).getAssetsValue());
                    }
                }
            }
            /*选中附加费项*/
            for (int i = 0; i < arrList.size(); i++) {
                MineMenuVO mineMenuVO = arrList.get(i);
                if (mineMenuVO.getSelectType() == 2) {
                    ArrayList<PrepAmtAttachListVO> attachChargeItems = mPrepAmtQryVo.getAttachChargeItems();
                    for (PrepAmtAttachListVO vo : attachChargeItems) {
                        if (mineMenuVO.getItemNo().equals(vo.getItemNo()) && !StringUtil.isEmpty(vo.getResult()))
                            needSelectPay += Double.parseDouble(vo.getResult());
                    }
                }
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            // When the deposit exceeds the balance, both numbers are shown with two decimals. For
            // example, a deposit of 500 and a balance of 120.5 give "120.50" and "379.50".
            // Otherwise the balance is shown unformatted with a shortfall of "0".
            if ((priceCount - userMoney) > 0) {
                txtDialogMsg1.setText(Html.fromHtml(findString(R.string.txt_dialog_msg1,
                                String.valueOf(df.format(userMoney)), String.valueOf(df.format(Math.abs(priceCount - userMoney)))))
                );
            } else {
                txtDialogMsg1.setText(Html.fromHtml(findString(R.string.txt_dialog_msg1,
                        String.valueOf(userMoney), String.valueOf("0"))));
            }
        }
    }

    /**
     * Returns false as soon as any account parameter marked "01" has a value other than "03". An
     * empty list passes. It reads getUserResultInfo(), which must not be null here.
     */
    private boolean isUpdateAccParam() {//判断是否有未填写项目
        for (UserResultAccListVO vo : xxApplication.getUserResultInfo().getArrAccListVO()) {
            if ("01".equals(vo.getExtraAccParam()) && !"03".equals(vo.getExtraAccParamValue())) {
                return false;
            }
        }
        return true;
    }
}
