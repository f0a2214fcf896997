/*
 * Displays one charging station's details. initData reads the station number and distance from the
 * launching intent and asks MapQueryService for the station. The handler then passes the what-5
 * reply to refreshUI, which fills the header texts, the gun list and the price, service-fee and
 * business-hours rows. The list fields are shared with two ListAdapters and with click handlers,
 * so refreshUI refills them in place instead of replacing them. refreshUI also stores the
 * coordinates, address, city and county that the navigation button and the order screen read
 * later. initData uses headView and cdxqList created in initView, so initView has to run first.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.listviewaddheader.view.XListView;
import com.selmenix.android_new_energy_car.domain.ChargeAmt;
import com.selmenix.android_new_energy_car.domain.CustStoreMaint;
import com.selmenix.android_new_energy_car.domain.PileInfo;
import com.selmenix.android_new_energy_car.domain.PileStationDetInfo;
import com.selmenix.android_new_energy_car.domain.Tariff;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.BitmapFillet;
import com.ls.bs.android.xiex.util.ImageUtil;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Pull-to-refresh repeats the same station query. Tapping a gun in status 02 opens
 * SubmitChargeOrderActivity with station, gun and tariff data.
 */
public class ChargePointDetailsActivity extends BaseAct{
    public static final String ACTION_NAME = "com.selmenix.android.activity.ChargePointDetailsActivity";
    /**
     * Adapter over queryList; each row is built by the AdapterGetView set up in initData.
     */
    private ListAdapter<PileInfo> cdxqAdapter;
    /**
     * Adapter over viewList, which holds the price, service-fee and business-hours rows shown
     * inside the header.
     */
    private ListAdapter<TimeListInfo> chargeAmtListAdapter;
    private RelativeLayout navigationLayout; // 导航的按钮
    private ImageView imageView; // 图片
    private TextView jl_tv; // 距离
    private TextView fastPileStatusText;  //快充的状态;
    private TextView slowPileStatusText; // 慢充的状态;
    private TextView rt_tel_tv;
    private TextView select_dot_name_txt;// 站点名称
    private TextView stationAddr_tv; // 地址;
    private View headView = null;
    private XListView cdxqList = null;
    private ListViewForSV chargeAmtLv=null;
    /**
     * Station number from the intent extra ID, and empty until initData runs. It is sent with
     * every detail query, with the favourite request in the title bar and with the order intent.
     */
    String stationNo = "";
    /**
     * Same list object handed to cdxqAdapter, so it is cleared and refilled rather than
     * reassigned; a new list object would not be seen by the adapter.
     */
    private List<PileInfo> queryList = new ArrayList<PileInfo>();// 充电产品:每一个电口的信息
    /**
     * Time-period tariffs from the last reply. They feed the price range, the per-period price
     * screen and the ext_list extra. The field is created as an ArrayList, which the cast in the
     * order click relies on.
     */
    private List<ChargeAmt> tariffList = new ArrayList<ChargeAmt>(); // 电费包含的每个时间段的情况：
    /**
     * Service-fee items from the last reply, passed on as the ext_vo extra.
     */
    private List<Tariff> serviceList = new ArrayList<Tariff>(); // 服务费用的价格列表
    /**
     * Text from the intent extra 距离. getStringExtra gives null when the extra is absent, and
     * refreshUI then hides the distance view.
     */
    private String distance = ""; // 距离
    /**
     * Null until refreshUI stores the reply's coordinates; the navigation button will not navigate
     * while either value is null.
     */
    private Double rtLat = null; // 站点的纬度信息
    private Double rtLon = null; // 站点的经度信息
    private String colonyAddr = ""; // 站点的地址
    private String city = ""; // 站点的所在的城市；
    private String county = ""; // 站点的所在的城区
    // 图片下面的介绍列表
    private List<TimeListInfo> viewList = new ArrayList<TimeListInfo>();

    /**
     * Handles replies on the looper of the thread that built the activity. what 1 carries a String
     * shown in an alert and ends the refresh animation; what 5 carries the PileStationDetInfo for
     * refreshUI. Other what values fall through without action.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog(getString(R.string.title_location_change),
                            message, null);
                    // Stops the pull-to-refresh header so a failed query does not leave it
                    // spinning.
                    onLoad();
                    break;
                case 5:
                    PileStationDetInfo resultInfo = (PileStationDetInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;
            }
        }

    };

    /**
     * Builds the layout, the title bar and the list header, and wires the navigation button. The
     * header views found here are later filled by refreshUI.
     */
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_charge_point_details2);
        initTitleBar(getString(R.string.title_chargepoint_order), "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent only when the user has account info. Its body
                        // carries the phone number, store type 02, the station number and flag 1,
                        // and the reply is posted to handler with what 4.
                        if (xxApplication.getAcctInfoListVO() != null) {
                            String mobile = xxApplication.getPhoneNumber();

                            final CustStoreMaint custStoreMaint = new CustStoreMaint();
                            custStoreMaint.setMobile(mobile);
                            custStoreMaint.setStoreType("02");
                            custStoreMaint.setStoreNo("" + stationNo);
                            custStoreMaint.setMaintFlag("1");
                            UploadServices.custStoreMaint(
                                    ChargePointDetailsActivity.this, handler,
                                    custStoreMaint, 4);
                        }
                    }
                });


        cdxqList = (XListView) this.findViewById(R.id.xq3_lv);
        // The header is inflated without a parent and added with addHeaderView, so it scrolls
        // above the gun rows inside cdxqList.
        headView = getLayoutInflater().inflate(
                R.layout.activity_charge_point_details2_head, null);
        cdxqList.addHeaderView(headView);
        select_dot_name_txt = (TextView) headView
                .findViewById(R.id.select_dot_name_txt);
        stationAddr_tv = (TextView) headView.findViewById(R.id.station_addr);
        jl_tv = (TextView) headView.findViewById(R.id.jl);
        fastPileStatusText = (TextView) headView.findViewById(
                R.id.kcsl);
        slowPileStatusText = (TextView) headView.findViewById(
                R.id.mcsl);
        // chargeAmtLv lives inside the header and is filled by chargeAmtListAdapter from viewList.
        chargeAmtLv= (ListViewForSV)headView.findViewById(R.id. charge_amt_lv) ;
        navigationLayout = (RelativeLayout) headView.findViewById(R.id.dh);
        // Navigation needs the station coordinates stored by refreshUI and the app's current
        // location. If any of them is missing, an alert asks the user to check the GPS signal.
        navigationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rtLat != null
                        && rtLon != null
                        && XXApplication.location != null) {

                    // When the Baidu navigation SDK is initialised, gotoNavi gets the coordinates
                    // as strings. Otherwise the user is asked whether to hand over to the Baidu
                    // Map app.
                    if (BaiduNaviManager.isNaviInited()) {
                        gotoNavi(rtLat + "", rtLon + "", colonyAddr);
                    } else {
                        showAlerDialog(
                                getString(R.string.title_location_change),
                                "导航未初始化成功，是否跳转到第三方百度导航平台尝试导航。",
                                new PromptDialog.OnClickListener() {

                                    @Override
                                    public void onClick(Dialog dialog,
                                                        int which) {
                                        // The route runs from the app's current location, named by
                                        // its address string, to the station, named by colonyAddr.
                                        LatLng pt1 = new LatLng(
                                                XXApplication.location
                                                        .getLatitude(),
                                                XXApplication.location
                                                        .getLongitude());
                                        LatLng pt2 = new LatLng(rtLat, rtLon);

                                        NaviParaOption para = null;
                                        para = new NaviParaOption()
                                                .startPoint(pt1).endPoint(pt2)
                                                .startName(
                                                        XXApplication.location
                                                                .getAddrStr())
                                                .endName(colonyAddr);
                                        // If the installed Baidu Map app cannot navigate, the
                                        // exception is only printed and the dialog action ends
                                        // there.
                                        try {
                                            BaiduMapNavigation
                                                    .openBaiduMapNavi(
                                                            para,
                                                            ChargePointDetailsActivity.this);
                                        } catch (BaiduMapAppNotSupportNaviException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                } else {
                    showAlerDialog(getString(R.string.title_location_change),
                            "该位置无坐标信息，请检查GPS信号。", null);
                }

            }
        });


    }

    /**
     * Parses the text into a JsonElement tree with JsonParser, then lets Gson convert that tree to
     * a Map. Malformed text makes the parse step throw before Gson runs.
     */
    public static Map<String, String> parseJsonToMap(String obj) {
        JsonParser jsonObject = new JsonParser();
        JsonElement jsonelement = jsonObject.parse(obj);

        Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
                .generateNonExecutableJson().create();
        Map<String, String> map = gson.fromJson(jsonelement, Map.class);

        return map;
    }

    /**
     * Same two-step parse as parseJsonToMap, with List as the target type.
     */
    public static List<Map<String, String>> parseJsonToList(String obj) {
        JsonParser jsonObject = new JsonParser();
        JsonElement jsonelement = jsonObject.parse(obj);

        Gson gson = new GsonBuilder().enableComplexMapKeySerialization()
                .generateNonExecutableJson().create();
        List<Map<String, String>> list = gson.fromJson(jsonelement, List.class);

        return list;
    }


    /**
     * 刷新页面内容
     */
    private void refreshUI(PileStationDetInfo resultInfo) {
        // Fills the header from one detail reply. It runs for every what-5 message, including
        // those from pull-to-refresh, so every list is rebuilt from scratch.
        stationAddr_tv
                .setText(""
                        + resultInfo.getStationAddr());
        LatLng pt1 = null;
        if (XXApplication.location != null) {
            pt1 = new LatLng(
                    XXApplication.location.getLatitude(),
                    XXApplication.location.getLongitude());
        }
        // A null distance hides the view, but the text is still set, and "" + null yields the word
        // null.
        if (distance == null) {
            jl_tv.setVisibility(View.INVISIBLE);
        } else {
            jl_tv.setVisibility(View.VISIBLE);
        }
        jl_tv.setText("" + distance);
        select_dot_name_txt.setText(""
                + resultInfo.getStationName());

        // These locals shadow the fields of the same names. The fields are cleared and refilled
        // from them below, and a null list in the reply leaves the matching field empty.
        List<PileInfo> queryList = resultInfo
                .getQueryList();
        List<ChargeAmt> tariffList = resultInfo
                .getPeriodslist();

        List<Tariff> attachlist=resultInfo.getAttachlist();
        this. serviceList.clear();
        if (attachlist != null) {
            this.  serviceList.addAll(attachlist);
        }
        this.queryList.clear();
        if (queryList != null) {
            this.queryList.addAll(queryList);
        }
        // The gun list is refreshed here, before the price rows are built. The price-row adapter
        // is only notified at the end of this method.
        cdxqAdapter.notifyDataSetChanged();
        this.tariffList.clear();
        if (tariffList != null) {
            this.tariffList.addAll(tariffList);
        }


        // viewList is rebuilt from wpxList in this order: price row, service-fee rows, business
        // hours.
        this.viewList.clear();
        List<TimeListInfo> wpxList = new ArrayList<TimeListInfo>();// 定义存储TimeListInfo的数组
        TimeListInfo infoPrice = new TimeListInfo();// 充电价格这一项

        infoPrice.setItem01("充电价格");
        double chargeamt[];
        // Prices that are null or fail to parse are skipped, and validCount keeps the good ones
        // packed at the front. Example: prices 1.2, null and 0.8 give [1.2, 0.8, 0] with
        // validCount 2, and copyOf then trims the array to [1.2, 0.8].
        chargeamt = new double[this.tariffList.size()];
        int validCount = 0;
        for (int i = 0; i < chargeamt.length; i++) {
            try {
                chargeamt[validCount] =Double.parseDouble(this.tariffList.get(i).getPrice());
                validCount++;
            } catch (NumberFormatException | NullPointerException e) {
                // 价格为空或无法解析的时间段不参与价格区间
            }

        }
        // The trimmed array goes through StringUtil.soryDoubles. Its first and last elements then
        // become the two ends of the shown range.
        chargeamt = Arrays.copyOf(chargeamt, validCount);
        StringUtil.soryDoubles(chargeamt);
        // Two or more prices are shown as first~last; for example, 0.8 and 1.2 give the formatted
        // 0.8, a tilde, the formatted 1.2 and the per-kWh unit. One price is shown alone. With no
        // valid price, no price row is added, so row 0 becomes a service fee or the business
        // hours.
        if (chargeamt.length > 1) {
            String priceMoney1 = chargeamt[0] + "";
            String priceMoney2 = chargeamt[chargeamt.length - 1] + "";
            if (StringUtil.isEmpty(priceMoney1)
                    || StringUtil.isEmpty(priceMoney2)) {
                infoPrice.setItem02("0"
                        + getString(R.string.txt_kwh_yuan));
            } else {
                infoPrice
                        .setItem02(StringUtil
                                .format0000Double(priceMoney1)
                                + "~"
                                + StringUtil
                                .format0000Double(priceMoney2)
                                + getString(R.string.txt_kwh_yuan));
            }
            wpxList.add(infoPrice);
        }else if(chargeamt.length==1)
        {
            String priceMoney1 = chargeamt[0] + "";
            if (StringUtil.isEmpty(priceMoney1)
            ) {
                infoPrice.setItem02("0"
                        + getString(R.string.txt_kwh_yuan));
            } else {
                infoPrice
                        .setItem02(StringUtil
                                .format0000Double(priceMoney1)
                                + getString(R.string.txt_kwh_yuan));
            }
            wpxList.add(infoPrice);
        }

        // The fast and slow pile texts read "free N / total M", using the reply's free and total
        // counts as they come.
        fastPileStatusText.setText("闲置"
                + resultInfo
                .getFreeFastElecpiles()
                + "个" + "/"
                + "共"
                + resultInfo.getFastElecpiles()
                + "个");
        // 充电桩总数以及可用的公共充电桩 可用/总数

        slowPileStatusText.setText("闲置"
                + resultInfo
                .getFreeSlowElecpiles()
                + "个/"
                + "共"
                + resultInfo.getSlowElecpiles()
                + "个");

        // Each service item becomes a row with its item name and the text "price 元/unit name".
        if (attachlist != null) {
            for (int k = 0; k < attachlist.size(); k++) {

                TimeListInfo info = new TimeListInfo();
                info.setItem01(attachlist.get(k).getItemName());// 名称
                info.setItem02(attachlist.get(k).getServicePrice()
                        + "元/"
                        + attachlist.get(k).getItemUnitName());
                wpxList.add(info);
            }

        }

        TimeListInfo info1 = new TimeListInfo();// 营业时间这一项
        info1.setItem01("营业时间");
        // An empty business time falls back to Monday to Sunday, 00:00~24:00.
        if (StringUtil.isEmpty(resultInfo.getBusiTime()))
        {
            info1.setItem02("周一至周日" + " 00:00~24:00");
        }else
        {
            info1.setItem02(resultInfo.getBusiTime()+"");
        }

        wpxList.add(info1);
        viewList.addAll(wpxList);
        // Stored for the navigation button and the order intent; each later refresh overwrites
        // them.
        rtLat = resultInfo.getRtLat();
        rtLon = resultInfo.getRtLon();
        colonyAddr = resultInfo.getStationAddr();
        city = resultInfo.getCity();
        county = resultInfo.getCounty();

        // The image is only fetched when the reply gives a path, which is appended to Content's
        // download base URL. Otherwise the rounded default set in initData stays.
        if (Utils.isNotNull(resultInfo.getStationImgUrl())) {
            String url = new Content().URLDOWNLOADIMAGE
                    + resultInfo.getStationImgUrl();

            ImageUtil.asyncImageLoad(imageView, url,
                    Content.SDCARDIMAGE, new ImageLoadSuccessListener() {

                        // 加载完成后把图片处理成圆角
                        @Override
                        public void onLoadSuccess(Uri uri) {
                            // After loading, the drawable is cast to BitmapDrawable and replaced
                            // with a corner-rounded copy, made by the same BitmapFillet call used
                            // for the default image.
                            if (imageView.getDrawable() != null) {
                                BitmapDrawable bd = (BitmapDrawable) imageView
                                        .getDrawable();
                                Bitmap b = bd.getBitmap();
                                b = BitmapFillet.fillet(547120, b, 15);
                                imageView.setImageBitmap(b);

                            }
                        }
                    });
        }
        // Ends the pull-to-refresh state, then shows the rebuilt viewList.
        onLoad();
        chargeAmtListAdapter.notifyDataSetChanged(); // 第一次加载显示所有的时间段的费用的信息


    }

    /**
     * Sets the default image and creates both adapters over the shared list fields. It then
     * enables pull-down refresh, reads the intent extras and sends the first detail query.
     */
    @Override
    public void initData() {
        // imageView is set here, before the query at the end of this method goes out, and
        // refreshUI's image load depends on it.
        imageView = (ImageView) headView.findViewById(R.id.select_car_dot_imgv);
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.bg_charge_info);
        bmp = BitmapFillet.fillet(547120, bmp, 15);
        imageView.setImageBitmap(bmp);
        this.cdxqAdapter = new ListAdapter<PileInfo>(queryList,
                new AdapterGetView<PileInfo>() {

                    @Override
                    public View createView(final PileInfo pileInfo,
                                           final View convertView, final int position) {
                        final String pileNo = pileInfo.getPileNo();// 电桩编号
                        final String gunNo = pileInfo.getGunNo(); // 枪号
                        final String gunName = pileInfo.getGunName(); // 枪名
                        final String elecMode = pileInfo.getElecMode(); // 枪类型
                        // A new row is inflated on every call; convertView is not reused.
                        final View convertViews = LayoutInflater.from(
                                ChargePointDetailsActivity.this).inflate(
                                R.layout.listview_cdxq_item, null);
                        TextView txtChargeGunName = (TextView) convertViews
                                .findViewById(R.id.txtChargeGunName);
                        TextView txtChargeStanName = (TextView) convertViews
                                .findViewById(R.id.txtChargeStanName);

                        TextView txtChargeGunNumber = (TextView) convertViews
                                .findViewById(R.id.txtChargeGunNumber);

                        View viewLine = convertViews.findViewById(R.id.viewLine);
                        ImageView imvRight = (ImageView) convertViews
                                .findViewById(R.id.imvRight);
                        txtChargeGunNumber.setText("编号：" + gunNo);

                        // ljcd shows the gun's status name in every branch below. Statuses 03, 04,
                        // 05 and any other value all get a hidden arrow and grey text, so only 02
                        // looks different.
                        TextView ljcd = (TextView) convertViews
                                .findViewById(R.id.ljcd);

                        // 只有状态为 02 的枪显示箭头并高亮
                        if ("04".equals(pileInfo.getGunStatus())) {
                            ljcd.setText(pileInfo.getGunStatusName());

                            imvRight.setVisibility(View.INVISIBLE);
                            ljcd.setTextColor(getResources().getColor(
                                    R.color.theme_font_color_grey_tran));
                        } else if ("02".equals(pileInfo.getGunStatus())) {
                            ljcd.setText(pileInfo.getGunStatusName());

                            // 空闲
                            imvRight.setVisibility(View.VISIBLE);
                            ljcd.setTextColor(getResources().getColor(
                                    R.color.theme_title_bg_color));
                        } else if ("03".equals(pileInfo.getGunStatus())) {
                            ljcd.setText(pileInfo.getGunStatusName());

                            imvRight.setVisibility(View.INVISIBLE);
                            ljcd.setTextColor(getResources().getColor(
                                    R.color.theme_font_color_grey_tran));
                        } else if ("05".equals(pileInfo.getGunStatus())) {
                            ljcd.setText(pileInfo.getGunStatusName());

                            imvRight.setVisibility(View.INVISIBLE);
                            ljcd.setTextColor(getResources().getColor(
                                    R.color.theme_font_color_grey_tran));
                        } else {
                            ljcd.setText(pileInfo.getGunStatusName());

                            imvRight.setVisibility(View.INVISIBLE);
                            ljcd.setTextColor(getResources().getColor(
                                    R.color.theme_font_color_grey_tran));
                        }
                        txtChargeStanName
                                .setText("名称：" + pileInfo.getDisplayName());
                        String gunStatus = pileInfo.getGunStatus();
                        // Mode 01, or a null mode, is labelled fast on green; any other mode is
                        // labelled slow on yellow.
                        if (elecMode != null) {
                            if ("01".equals(elecMode)) {
                                txtChargeGunName.setText("快");
                                txtChargeGunName
                                        .setBackgroundResource(R.drawable.bg_rect_green_oval);
                            } else {
                                txtChargeGunName.setText("慢");
                                txtChargeGunName
                                        .setBackgroundResource(R.drawable.bg_rect_yello_oval);
                            }
                        } else {
                            txtChargeGunName.setText("快");
                            txtChargeGunName
                                    .setBackgroundResource(R.drawable.bg_rect_green_oval);
                        }

                        // 最后一个不显示分割的线段；
                        if (position == queryList.size() - 1) {
                            // The check compares against the field queryList, so only the last gun
                            // row drops its divider.
                            viewLine.setVisibility(View.GONE);
                        } else {
                            viewLine.setVisibility(View.VISIBLE);
                        }

                        // Tapping does nothing unless the gun's status is 02. A user without
                        // result info is sent to login instead of the order screen.
                        convertViews.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // 如果是空闲状态 则跳转充电页面
                                if ("02".equals(pileInfo.getGunStatus())) {
                                    if (((XXApplication) ChargePointDetailsActivity.this
                                            .getApplication()).getUserResultInfo() != null) {

                                        Intent intent = new Intent();
                                        intent.setClass(
                                                ChargePointDetailsActivity.this,
                                                SubmitChargeOrderActivity.class);
                                        // Most values are prefixed with "", so a null getter
                                        // result is carried as the text null.
                                        intent.putExtra("充电站编号", ""
                                                + stationNo); // 充电站编号
                                        intent.putExtra("充电方式", ""
                                                + pileInfo.getElecMode());// 充电方式
                                        intent.putExtra("充电桩编号", ""
                                                + pileInfo.getPileNo());// 充电桩编号
                                        intent.putExtra("充电枪编号", ""
                                                + pileInfo.getGunNo());// 充电枪编号
                                        intent.putExtra("ext_title", pileInfo.getDisplayName());// 充电枪名称
                                        intent.putExtra("电压", ""
                                                + pileInfo.getChargeVolt());// 电压
                                        intent.putExtra("功率", ""
                                                + pileInfo.getPowerRating()); // 功率
                                        intent.putExtra("最大电流", ""
                                                + pileInfo.getMaxCurrent());// 最大电流
                                        intent.putExtra("性能", "电压"
                                                + pileInfo.getChargeVolt() + "V");// 性能
                                        // This key was already put above, so this later put
                                        // replaces that value with the raw elecMode, which may be
                                        // null.
                                        intent.putExtra("充电方式", pileInfo.getElecMode());// 充电方式
                                        intent.putExtra("city", "" + city);
                                        intent.putExtra("county", "" + county);
                                        Bundle bundleObject = new Bundle();
                                        // The casts rely on serviceList and tariffList having been
                                        // created as ArrayList; both lists travel as Serializable
                                        // extras.
                                        bundleObject
                                                .putSerializable(
                                                        "ext_vo",
                                                        (ArrayList<Tariff>) serviceList);
                                        bundleObject
                                                .putSerializable(
                                                        "ext_list",
                                                        (ArrayList<ChargeAmt>) tariffList);
                                        intent.putExtras(bundleObject);
                                        startActivity(intent);
                                    } else {

                                        Navigation
                                                .gotoLoginAct(ChargePointDetailsActivity.this);
                                    }
                                }
                            }
                        });
                        return convertViews;
                    }
                });

        cdxqList.setAdapter(cdxqAdapter);

        // Only pull-down refresh is enabled; onLoadMore is left empty.
        cdxqList.setPullLoadEnable(false);
        cdxqList.setPullRefreshEnable(true);
        cdxqList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh re-queries with what 5, so its reply goes through refreshUI just like
                // the first load.
                MapQueryService.qryPileStationDet(ChargePointDetailsActivity.this, handler, stationNo,
                        xxApplication.getPhoneNumber(), 5);

            }

            @Override
            public void onLoadMore() {

            }
        });
        this.chargeAmtListAdapter = new ListAdapter<TimeListInfo>(viewList,
                new AdapterGetView<TimeListInfo>() {

                    @Override
                    public View createView(final TimeListInfo entry,View convertView,final int position) {
                        // A fresh row is inflated every time; the passed convertView is
                        // overwritten, not reused.
                        convertView = LayoutInflater.from(
                                ChargePointDetailsActivity.this).inflate(
                                R.layout.listview_item_charge_amt, null);
                        TextView sj_tv = (TextView) convertView
                                .findViewById(R.id.sj_tv);
                        TextView df_tcv = (TextView) convertView
                                .findViewById(R.id.df_tcv);
                        TextView fwf_tv = (TextView) convertView
                                .findViewById(R.id.fwf_tv);
                        ImageView imvRight = (ImageView) convertView
                                .findViewById(R.id.imvRight);
                        sj_tv.setText(""+ entry.getItem01());
                        df_tcv.setText(""
                                + entry.getItem02());
                        fwf_tv.setText(""
                                + entry.getItem03());

                        // 只有第一项显示箭头，点击可查看各时间段的电费
                        if (position == 0) {
                            imvRight.setVisibility(View.VISIBLE);
                        } else {
                            imvRight.setVisibility(View.INVISIBLE);
                        }

                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // The per-period list is rebuilt from tariffList at click time, so
                                // it matches the latest refresh. Each period is shown as begin~end
                                // with its price and the per-kWh unit.
                                if (position == 0) {
                                    List<TimeListInfo> list = new ArrayList<TimeListInfo>();

                                    for (ChargeAmt chargeAMt : tariffList) {
                                        TimeListInfo timeInfo = new TimeListInfo();
                                        timeInfo.setItem01(""
                                                + chargeAMt.getBeginTime()
                                                + "~"
                                                + chargeAMt
                                                .getEndTime());
                                        timeInfo.setItem02(""
                                                + chargeAMt.getPrice() + ""
                                                + getString(R.string.txt_kwh_yuan));
                                        list.add(timeInfo);
                                    }

                                    Navigation.gotoLookChargePriceActivity(
                                            ChargePointDetailsActivity.this,
                                            getString(R.string.title_chargepoint_prices),
                                            (ArrayList<TimeListInfo>) list);
                                }

                            }
                        });
                        return convertView;
                    }
                });
        chargeAmtLv.setAdapter(chargeAmtListAdapter);
        // The station number and distance are read after both adapters are set up and before the
        // first query is sent.
        stationNo = getIntent().getStringExtra("ID");
        distance = getIntent().getStringExtra("距离");
        // A missing phone number is sent as an empty string; otherwise the phone number goes along
        // with the station number.
        if (StringUtil.isEmpty(xxApplication.getPhoneNumber())) {
            MapQueryService.qryPileStationDet(ChargePointDetailsActivity.this, handler,
                    stationNo, "", 5);
        } else {
            MapQueryService.qryPileStationDet(ChargePointDetailsActivity.this, handler,
                    stationNo, xxApplication.getPhoneNumber(), 5);
        }
    }

    /**
     * 停止刷新，重置头部
     */
    private void onLoad() {
        // Called from both the what-1 branch and refreshUI, so either outcome closes the refresh
        // header and sets the time label to 刚刚.
        cdxqList.stopRefresh();
        cdxqList.stopLoadMore();
        cdxqList.setRefreshTime("刚刚");
    }


}
