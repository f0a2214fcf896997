/*
 * Builds the home tab: a top image banner, a four-tile function grid, a city label and a slide-out
 * drawer with the user's wallet, profile and a settings menu. initView binds views, builds the
 * grid tiles and asks DownloadService for banner images, and initData attaches adapters, builds
 * the drawer menu and registers a city-change receiver. Network replies come back as messages on
 * the shared handler, keyed by msg.what: 3 for banner images, 1008 for the activity image and 1006
 * for charge orders. The handler also has cases for 1, 1001 and 1007. Session state is read from
 * and cleared on xxApplication, so the drawer and the login checks follow whatever the rest of the
 * app stored there.
 */
package com.selmenix.zksdlsaicar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android_new_energy_car.domain.AppImg;
import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.domain.NewOpenInfo;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.QueryAppImg;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.lsviewflow.CircleFlowIndicator;
import com.ls.bs.android.lsviewflow.ImageAdapter;
import com.ls.bs.android.lsviewflow.ViewFlow;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader.ImageCallback;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.EventManager;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.ui.tab3.ChargeOrderDetailsActivity;
import com.ls.bs.android.xiex.ui.tab3.ChargeScheduleActivity;
import com.ls.bs.android.xiex.ui.tab3.DotListActivity;
import com.ls.bs.android.xiex.util.DecorationImageUtil;
import com.ls.bs.android.xiex.util.DensityUtil;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.ViewUtils;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctInfoVO;
import com.ls.bs.android.xiex.vo.IcarMenuVO;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.android.xiex.vo.RentalCarInfoVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;
import com.ls.bs.android.xiex.vo.car.GetNowOrderVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:首页
 */
@SuppressLint("HandlerLeak")
public class TabDesktopAct extends BaseAct implements OnClickListener {

    private LinearLayout btnLoginOut;
    private GridView gdvMenu;//menu
    private LinearLayout leftLayout;//我的activity
    private Animation mAnimation;//账户余额动画
    private LinearLayout linMine;
    private ListView lsvMineMenus;
    private DrawerLayout drawerLayout;
    private TextView txtMyBalance;//账户余额
    private TextView txtMyRedMoney;//冻结金额
    private ImageView imgMineIcon;//头像
    private TextView txtTellName;//姓名
    private TextView txtTellPhone;//手机号
    private LinearLayout linMineMoney;//钱包
    private ImageView imgTitleMine;//title的我
    /**
     * Rows of the drawer menu, filled only by initMine; index 0 is the certificates row, whose
     * right-hand text initMineData rewrites from the account's certification status.
     */
    private List<MineMenuVO> arrList = new ArrayList<MineMenuVO>();//mine的数据源
    private ListAdapter<MineMenuVO> mMineAdapter;
    /**
     * Banner URLs rebuilt in handler case 3. Each entry is the download base URL plus the image
     * path, "&&", and all or part of the file name; initBanner turns this list into the ViewFlow
     * adapter.
     */
    private ArrayList<String> arrImageUrls = new ArrayList<String>();
    private ImageView imgNewAction;//新活动
    /**
     * Time in milliseconds of the last back press that showed the exit warning; onKeyDown compares
     * each new back press against it.
     */
    public long mExitTime;
    /**
     * ICAR
     */
    private List<IcarMenuVO> arrIcarList = new ArrayList<IcarMenuVO>();
    /**
     * Created at the end of initView with file caching in the app cache directory; used for the
     * activity image (case 1008) and the drawer avatar.
     */
    private AsyncImageLoader mImageLoader;//图片
    private LinearLayout phoneLLayout;// 客服
    private TextView txtPhone;
    private ListAdapter<IcarMenuVO> mIcarAdapter;// 功能菜单

    private TextView txtCityName;
    /**
     * Registered in initData for the city-change action so the city label updates while this
     * screen is alive.
     */
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Banner records from the last case 3 reply, in the same order as arrImageUrls, so a banner
     * click at position n reads the link of record n.
     */
    private List<AppImg> queryList;

    private CircleFlowIndicator mFlowIndicator;

    private ViewFlow mViewFlow;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.act_tabdesktop);
        linMine = (LinearLayout) findViewById(R.id.linMine);
        phoneLLayout = (LinearLayout) findViewById(R.id.phoneLLayout);
        phoneLLayout.setOnClickListener(this);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        // The service phone number comes from the system code map under "serviceTel"; the dial
        // intent in onClick reads the same key.
        txtPhone.setText((CharSequence) (xxApplication.getSysCodes()
                .get("serviceTel")));
        lsvMineMenus = (ListView) findViewById(R.id.lsvMineMenus);
        btnLoginOut = (LinearLayout) findViewById(R.id.LinLoginOut);
        imgNewAction = (ImageView) findViewById(R.id.imgNewAction);
        txtCityName = (TextView) findViewById(R.id.txtCityName);
        imgTitleMine = (ImageView) findViewById(R.id.imgTitleMine);
        txtTellName = (TextView) findViewById(R.id.txtTellName);
        txtTellPhone = (TextView) findViewById(R.id.txtTellPhone);
        txtMyRedMoney = (TextView) findViewById(R.id.txtMyRedMoney);
        txtMyBalance = (TextView) findViewById(R.id.txtMyBalance);

        gdvMenu = (GridView) findViewById(R.id.gdvICarMenu);
        mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow);

        imgMineIcon = (ImageView) findViewById(R.id.imgMineIcon);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        leftLayout = (LinearLayout) findViewById(R.id.left);
        linMineMoney = (LinearLayout) findViewById(R.id.linMineMoney);
        imgTitleMine.setOnClickListener(this);

        // Asks for images of type "0101"; the reply arrives on handler with what 3, which fills
        // arrImageUrls and redraws the banner.
        QueryAppImg queryAppImg = new QueryAppImg();
        queryAppImg.setImgType("0101");
        DownloadService.queryAppImg(this, handler, queryAppImg, 3);

        // On a fresh instance arrImageUrls is still empty here, so this call returns at once; the
        // real banner is built when case 3 arrives.
        initBanner();
        String[] title = getResources().getStringArray(R.array.icar_menu_title);
        getResources().getStringArray(R.array.icar_menu_content);
        int[] imgR = new int[]{R.drawable.ic_tab1_menu1, R.drawable.ic_tab1_menu2, R.drawable.ic_tab1_menu3, R.drawable.ic_tab1_menu4};
        int[] bgR = new int[]{R.drawable.bgd_tab1_menu2, R.drawable.bgd_tab1_menu2, R.drawable.bgd_tab1_menu3, R.drawable.bgd_tab1_menu4};
        // Tiles appear in the grid in the order they are added, and each tile carries its own
        // click listener, which the adapter attaches to the whole cell.
        arrIcarList.add(new IcarMenuVO(title[0], bgR[0], imgR[0], new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Not logged in (no user result on the application) sends the user to login
                // instead of the scanner.
                if (xxApplication.getUserResultInfo() == null) {
                    Navigation.gotoLoginAct(TabDesktopAct.this);
                } else {
                    Navigation.gotoMipcaActivityCapture(TabDesktopAct.this);
                }

            }
        }));
        arrIcarList.add(new IcarMenuVO(title[1], bgR[1], imgR[1], new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (xxApplication.getUserResultInfo() == null) {
                    Navigation.gotoLoginAct(TabDesktopAct.this);
                } else {
                    // The progress shown here is closed by handler case 1006 (or case 1) when the
                    // order query returns.
                    showProgress();
                    queryOrder(false);
                }
            }
        }));
        arrIcarList.add(new IcarMenuVO(title[2], bgR[2], imgR[2], new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent it = new Intent(TabDesktopAct.this, DotListActivity.class);
                // String concatenation passes a null city or city code as the text "null" rather
                // than a null extra.
                it.putExtra("city", xxApplication.getCity() + "");
                it.putExtra("cityCode", xxApplication.getCityCode() + "");
                start_Activity(it);

            }
        }));
        arrIcarList.add(new IcarMenuVO(title[3], bgR[3], imgR[3], new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Asks, through EventBus, for a switch to tab index 1; whoever subscribes to
                // setTab performs the switch.
                EventBus.getDefault().post(new EventManager.setTab(1));
            }
        }));

        btnLoginOut.setOnClickListener(this);
        findViewById(R.id.linCityChoice).setOnClickListener(this);
        imgTitleMine.setOnClickListener(this);
        linMine.setOnClickListener(this);

        // Only onDrawerOpened does work: it either bounces a logged-out user to login or refreshes
        // the wallet shown in the drawer.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int arg0) {
            }

            @Override
            public void onDrawerSlide(View arg0, float arg1) {
            }

            @Override
            public void onDrawerOpened(View arg0) {
                if (xxApplication.getUserResultInfo() == null) {
                    // Closing is posted to run after the current open callback returns, rather
                    // than closing the drawer from inside its own opened event.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            drawerLayout.closeDrawer(leftLayout);
                        }
                    });
                    Navigation.gotoLoginAct(TabDesktopAct.this);
                } else {
                    // Wallet query for the stored phone number; on reply 1003 the wallet is saved
                    // to the application and the drawer text is redrawn from it.
                    PublicService.queryWallet(TabDesktopAct.this, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1003:
                                    AccountWalletListVO validateResultInfo = (AccountWalletListVO) msg.obj;
                                    xxApplication.setAccountWalletListVO(validateResultInfo);
                                    initMineData();
                                    break;

                                default:
                                    break;
                            }
                        }
                    }, xxApplication.getPhoneNumber());
                }
            }

            @Override
            public void onDrawerClosed(View arg0) {

            }
        });
        // Downloaded images are cached as files under the app cache directory.
        mImageLoader = new AsyncImageLoader(this);
        mImageLoader.setCache2File(true);
        mImageLoader.setCachedDir(getCacheDir().getAbsolutePath());
    }

    @Override
    protected void initData() {
        super.initData();
        // Ten dp in pixels, taken off each tile's height; with density 2.0 this is 20 px.
        int pxPadding = (int) DensityUtil.dip2px(this, 10);
        mIcarAdapter = new ListAdapter<IcarMenuVO>(arrIcarList, new AdapterGetView<IcarMenuVO>() {
            @Override
            public View createView(IcarMenuVO entry, View convertView, int position) {
                View view = LayoutInflater.from(TabDesktopAct.this).inflate(R.layout.adapter_icar_menu, null);
                ImageView imgIcon = (ImageView) view.findViewById(R.id.imvAdapterMenuIcon);
                TextView txtTitle = (TextView) view.findViewById(R.id.txtiCarTitle1);
                txtTitle.setText(entry.getTitle());
                imgIcon.setImageResource(entry.getImgR());
                view.setOnClickListener(entry.getListener());
                view.setBackgroundResource(entry.getBgR());
                // Each tile is half the grid's current height minus the padding, giving two rows;
                // for a 600 px grid at density 2.0 a tile is 600/2 − 20 = 280 px tall.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gdvMenu.getHeight() / 2 - pxPadding);
                view.setLayoutParams(param);
                return view;
            }
        });
        gdvMenu.setAdapter(mIcarAdapter);
        imgNewAction.setOnClickListener(this);

        // 初始胡mine
        initMine();

        // The same city-change action string is checked again in ReceiveBroadCast.onReceive.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ls.bs.android.xx.tab1.citychange");
        registerReceiver(receiveBroadCast, filter);

        // Second image query, type "0103"; the reply is handled as case 1008 and used as the
        // background of the new-activity button.
        QueryAppImg queryAppImg = new QueryAppImg();
        queryAppImg.setImgType("0103");
        DownloadService.queryAppImg(this, handler, queryAppImg, 1008);

    }

    /**
     * Receives every network reply for this screen on the main thread and dispatches on msg.what,
     * the code each request was sent with.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Cleared first so a repeated reply replaces the banner list instead of
                    // appending to it.
                    arrImageUrls.clear();
                    QueryAppImg queryAppImg1 = (QueryAppImg) msg.obj;
                    queryList = queryAppImg1.getQueryList();
                    String urlTop = new Content().URLDOWNLOADIMAGE;
                    for (int i = 0; i < queryList.size(); i++) {
                        Log.e("bs", "urlTop+queryList.get(i).getImgUrl()" + urlTop + queryList.get(i).getImgUrl());
                        // File names longer than 68 characters are cut to the 68-character tail
                        // with the final 4 characters dropped; a 100-character name keeps
                        // characters 32 through 95, which is 64 characters.
                        if (queryList.get(i).getFileName().length() > 68) {
                            arrImageUrls.add(urlTop + queryList.get(i).getImgUrl() + "&&"
                                    + queryList.get(i).getFileName().substring((queryList.get(i).getFileName().length()) - 68, queryList.get(i).getFileName().length() - 4));
                        } else {
                            arrImageUrls.add(urlTop + queryList.get(i).getImgUrl() + "&&"
                                    + queryList.get(i).getFileName());
                        }

                    }
                    // Rebuilds the ViewFlow adapter from the fresh URL list; an empty reply leaves
                    // the old banner in place because initBanner returns early.
                    initBanner();
                    break;
                // Failure path: closes any progress left open by a query and shows the message
                // text from msg.obj.
                case 1:
                    closeProgress();
                    String res1 = (String) msg.obj;
                    showAlerDialog("提示", res1, null);
                    break;
                case 1001:
                    final City cityResult = (City) msg.obj;
                    // Only the first located city is offered; an empty list shows nothing.
                    if (cityResult.getQuerycitylist().size() > 0) {
                        String message = "当前定位城市为：" + cityResult.getQuerycitylist().get(0).getAreaName() + "是否进行切换。";
                        showAlerDialog("温馨提示", message, new PromptDialog.OnClickListener() {

                            @Override
                            public void onClick(Dialog alerDialog, int which) {
                                // First button keeps the city stored in SharedPreferences and
                                // writes it back onto the application.
                                xxApplication.setCity(SharedPreferencesUtils.getInstent(TabDesktopAct.this).getStringSP("city"));
                                xxApplication.setCityCode(SharedPreferencesUtils.getInstent(TabDesktopAct.this).getStringSP("cityCode"));
                                alerDialog.dismiss();
                            }
                        }, new PromptDialog.OnClickListener() {

                            @Override
                            public void onClick(Dialog alerDialog, int which) {
                                alerDialog.dismiss();
                                // Second button switches to the located city, shows a toast naming
                                // it, then persists city name and code so the next launch starts
                                // with them.
                                TabDesktopAct.this.toast(findString(R.string.txt_location_change, cityResult.getQuerycitylist().get(0).getAreaName()));
                                xxApplication.setCity(cityResult.getQuerycitylist().get(0).getAreaName());
                                xxApplication.setCityCode(cityResult.getQuerycitylist().get(0).getAreaCode());
                                SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSP("city", xxApplication.getCity());
                                SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSP("cityCode", xxApplication.getCityCode());
                            }
                        });
                    }
                    break;
                case 1006:
                    closeProgress();
                    OrderResultInfo orderResultInfo = (OrderResultInfo) msg.obj;
                    String appNo = "";
                    String flag = "";
                    // Only orders of type "02" are considered and the loop never breaks, so the
                    // last matching order wins; with two such orders of status 2 then 1, appNo
                    // comes from the second and flag is "-1".
                    for (OrderInfo orderInfo : orderResultInfo.getQueryList()) {
                        if ("02".equals(orderInfo.getOrderType())) {
                            if ("1".equals(orderInfo.getStatus())) {
                                flag = "-1";
                                appNo = orderInfo.getAppNo();
                            } else if ("2".equals(orderInfo.getStatus())) {
                                appNo = orderInfo.getAppNo();
                                flag = "01";
                            } else if ("3".equals(orderInfo.getStatus())) {
                                appNo = orderInfo.getAppNo();
                                flag = "02";
                            }
                        }
                    }
                    // Status 1 (flag "-1") opens the order details screen; status 2 or 3 open the
                    // schedule screen with flag "01" or "02"; no match shows a toast.
                    if (!StringUtil.isEmpty(appNo)) {
                        if ("-1".equals(flag)) {
                            Intent it = new Intent(TabDesktopAct.this, ChargeOrderDetailsActivity.class);
                            it.putExtra("appNo", appNo);
                            start_Activity(it);
                        } else {
                            Intent schduleIntent = new Intent(TabDesktopAct.this, ChargeScheduleActivity.class);
                            schduleIntent.putExtra("appNo", appNo + "");
                            schduleIntent.putExtra("flag", flag);
                            startActivity(schduleIntent);
                        }

                    } else {
                        toast("暂无充电订单");
                    }
                    break;
                case 1007:
                    closeProgress();
                    OrderResultInfo orderResultInfo1 = (OrderResultInfo) msg.obj;
                    String appNo1 = "";
                    // Unlike case 1006 this loop ignores order type; the last order with status 1,
                    // 2 or 3 decides which rental order is opened.
                    for (OrderInfo orderInfo : orderResultInfo1.getQueryList()) {
                        if ("1".equals(orderInfo.getStatus())) {
                            appNo1 = orderInfo.getAppNo();
                        } else if ("2".equals(orderInfo.getStatus())) {
                            appNo1 = orderInfo.getAppNo();
                        } else if ("3".equals(orderInfo.getStatus())) {
                            appNo1 = orderInfo.getAppNo();
                        }
                    }
                    if (!StringUtil.isEmpty(appNo1)) {
                        Navigation.gotoCarOrderDetailAct(TabDesktopAct.this, appNo1);
                    } else {
                        toast("暂无租车订单");
                    }
                    break;
                case 1008:
                    QueryAppImg queryImg = (QueryAppImg) msg.obj;
                    // Only the first returned image is used, loaded asynchronously.
                    if (queryImg.getQueryList().size() > 0) {
                        AppImg imgapp = queryImg.getQueryList().get(0);
                        String imgUrl = new Content().URLDOWNLOADIMAGE + imgapp.getImgUrl() +
                                "&&" + imgapp.getFileName().substring(imgapp.getFileName().length(), imgapp
                                .getFileName().length());
                        Logger.e("imgUrl : " + imgUrl);
                        mImageLoader.downloadImage(imgUrl, false, new ImageCallback() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                                // A failed download keeps whatever background the button already
                                // has.
                                if (bitmap != null) {
                                    imgNewAction.setBackgroundDrawable(new BitmapDrawable(DecorationImageUtil.toRoundCorner(bitmap, 2)));
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the banner from arrImageUrls; does nothing while the list is empty.
     */
    private void initBanner() {
        Logger.e(" arrImageUrls.size()" + "[i] : " + arrImageUrls.size());
        if (arrImageUrls.size() == 0) {
            return;
        }

        // The adapter takes an array, so the list is copied in order.
        final String[] arrUrls = new String[arrImageUrls.size()];
        for (int i = 0; i < arrImageUrls.size(); i++) {
            arrUrls[i] = arrImageUrls.get(i);
            Logger.e(" arrUrls[i]" + " : " + arrUrls[i]);
        }
        mViewFlow.setAdapter(new ImageAdapter(this, arrUrls, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the record's link in the URL screen titled with its image name; records
                // without a link ignore the click.
                if (!StringUtil.isEmpty(queryList.get(position).getLinkUrl())) {
                    Navigation.gotoUrlAct(TabDesktopAct.this, queryList.get(position).getImgName(), queryList.get(position).getLinkUrl());
                }
            }
        }));
        mViewFlow.setmSideBuffer(arrImageUrls.size()); // 实际图片张数,
        mViewFlow.setFlowIndicator(mFlowIndicator);
        mViewFlow.setTimeSpan(4500);
        // Starts far from position 0 at a multiple of the image count, so it still lands on the
        // first image; 3 images give position 3000, and 3000 mod 3 is 0.
        mViewFlow.setSelection(arrImageUrls.size() * 1000); // 设置初始位置
        // With a single image the timer is stopped and the dot indicator frame is hidden.
        if (arrImageUrls.size() > 1) {
            mViewFlow.startAutoFlowTimer(); // 启动自动播放
            findViewById(R.id.frameIndicator).setVisibility(View.VISIBLE);
        } else {
            mViewFlow.stopAutoFlowTimer(); // 停止自动播放
            findViewById(R.id.frameIndicator).setVisibility(View.GONE);
        }

    }

    /**
     * mine
     */
    private void initMine() {
        // Title text comes from the tab-4 title string with no right-hand text or action.
        initTitleBar(getString(R.string.txt_desktop_tab4_title), "", null);

        // 账户余额动画
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        // Both amount fields share one animation instance, so they animate together.
        txtMyRedMoney.setAnimation(mAnimation);
        txtMyBalance.setAnimation(mAnimation);
        btnLoginOut.setOnClickListener(this);

        // mine
        mMineAdapter = new ListAdapter<MineMenuVO>(arrList, new AdapterGetView<MineMenuVO>() {
            @Override
            public View createView(MineMenuVO entry, View convertView, int position) {
                View view = LayoutInflater.from(TabDesktopAct.this).inflate(R.layout.adapter_mine_menu, null);
                TextView txtTitle = (TextView) view.findViewById(R.id.txtMineMenuTitle);
                ImageView imvIcon = (ImageView) view.findViewById(R.id.imvMenuIcon);
                View viewAdapterMenuLine = view.findViewById(R.id.viewAdapterMenuLine);
                View viewAdapterMarLine = view.findViewById(R.id.viewAdapterMarLine);
                TextView txtAdapterMenuRight = (TextView) view.findViewById(R.id.txtAdapterMenuRight);
                txtTitle.setText(entry.getTitle());
                imvIcon.setImageResource(entry.getImvR());
                view.setOnClickListener(entry.getListener());
                // Rows 3 and 5 get the wider margin separator and the last row gets none. With the
                // four rows added below, position 3 is also the last row, but the first branch is
                // checked first, so it shows the margin line.
                if (position == 3 || position == 5) {
                    viewAdapterMenuLine.setVisibility(View.GONE);
                    viewAdapterMarLine.setVisibility(View.VISIBLE);
                } else if (position == arrList.size() - 1) {
                    viewAdapterMenuLine.setVisibility(View.GONE);
                    viewAdapterMarLine.setVisibility(View.GONE);
                } else {
                    viewAdapterMenuLine.setVisibility(View.VISIBLE);
                    viewAdapterMarLine.setVisibility(View.GONE);
                }
                // The right-hand label is hidden unless the entry has text, which initMineData
                // sets only on row 0.
                if (StringUtil.isEmpty(entry.getRightContent())) {
                    txtAdapterMenuRight.setVisibility(View.GONE);
                } else {
                    txtAdapterMenuRight.setText(entry.getRightContent());
                    txtAdapterMenuRight.setVisibility(View.VISIBLE);
                }

                return view;
            }
        });
        lsvMineMenus.setAdapter(mMineAdapter);
        // Each drawer action closes the drawer first, so coming back to this screen shows it
        // closed.
        linMineMoney.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(leftLayout)) {
                    drawerLayout.closeDrawer(leftLayout);
                }
                Navigation.gotoMyAcctMoneyActivity(TabDesktopAct.this);
            }
        });
        // Titles at array indices 1, 2, 3 and 6 are used, in that order, so they become list
        // positions 0 to 3.
        String[] title = getResources().getStringArray(R.array.mine_menu_title);
        arrList.add(new MineMenuVO(title[1], getNameResource("mine_certificates"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(leftLayout)) {
                    drawerLayout.closeDrawer(leftLayout);
                }
                // 清楚所有和证件拍照与认证有关的SP
                SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSP("nowHasTakePhoto", "");
                SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSP("certificateCode", "");
                SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSP("certificateName", "");
                Navigation.gotoCertificateAct(TabDesktopAct.this);

            }
        }));
        arrList.add(new MineMenuVO(title[2], getNameResource("mine_money"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(leftLayout)) {
                    drawerLayout.closeDrawer(leftLayout);
                }
                // The same payment entry activity is started with isRecharge set to true.
                Intent intent = new Intent(TabDesktopAct.this, WXPayEntryActivity.class);
                intent.putExtra("isRecharge", true);
                start_Activity(intent);
            }
        }));
        arrList.add(new MineMenuVO(title[3], getNameResource("ic_mybill_print"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(leftLayout)) {
                    drawerLayout.closeDrawer(leftLayout);
                }
                Navigation.gotoMyBillPrintAct(TabDesktopAct.this);
            }
        }));
        arrList.add(new MineMenuVO(title[6], getNameResource("mine_setting"), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(leftLayout)) {
                    drawerLayout.closeDrawer(leftLayout);
                }
                Navigation.gotoSettingActivity(TabDesktopAct.this);
            }
        }));
        // After notifying, the list height is set from its contents (ViewUtils.setFactLvHeight) so
        // it fits inside the drawer layout.
        mMineAdapter.notifyDataSetChanged();
        ViewUtils.setFactLvHeight(lsvMineMenus, -1);
        // Uses mImageLoader, which is created at the end of initView, so initView must have run
        // before this.
        initMineData();
    }

    /**
     * Redraws the drawer from data cached on xxApplication: balances, masked phone, avatar and
     * certification label. Synchronized because it is called from onResume, the wallet reply and
     * initMine. Nothing is updated while the account info list is null.
     */
    private synchronized void initMineData() {
        if (xxApplication.getAcctInfoListVO() != null) {
            // 初始账户余额
            AccountWalletListVO accountWalletListVO = xxApplication.getAccountWalletListVO();
            if (accountWalletListVO != null) {
                // Start at "0" so a missing asset type shows as ￥0.00.
                String balance = "0";
                String frozenbal = "0";
                for (AccountWalletInfoVO vo : accountWalletListVO.getAssetsList()) {
                    // Asset type "04" fills the balance field and "05" the second amount field;
                    // later entries of the same type overwrite earlier ones.
                    if ("04".equals(vo.getAssetsType())) {
                        balance = vo.getAssetsValue();
                    } else if ("05".equals(vo.getAssetsType())) {
                        frozenbal = vo.getAssetsValue();
                    }
                }
                // Two decimals with a yuan sign; a value of "12.5" is shown as ￥12.50.
                txtMyBalance.setText(String.format("￥%.2f", Double.parseDouble(balance)));
                txtMyRedMoney.setText(String.format("￥%.2f", Double.parseDouble(frozenbal)));
            }

            // AcctInfoVO初始名字，电话
            ArrayList<AcctInfoVO> acctResultInfo = xxApplication.getAcctInfoListVO().getList();
            // Info type "01" is the phone, "02" the avatar path and "03" only switches the name
            // field to a fixed greeting.
            if (acctResultInfo != null) {
                String imgUrl = "";
                if (acctResultInfo.size() > 0) {
                    for (AcctInfoVO aivo : acctResultInfo) {
                        if ("01".equals(aivo.getInfoType())) {
                            aivo.getInfoValue();
                            // Keeps the first three and last three characters around five
                            // asterisks; "12345678901" becomes "123*****901".
                            String tellPhone = aivo.getInfoValue().substring(0, 3) + "*****" + aivo.getInfoValue().substring((aivo.getInfoValue().length()) - 3, aivo.getInfoValue().length());
                            txtTellPhone.setText(tellPhone);
                        } else if ("02".equals(aivo.getInfoType())) {
                            imgUrl = aivo.getInfoValue();
                        } else if ("03".equals(aivo.getInfoType())) {
                            txtTellName.setText("您好");
                        }
                    }
                    // No avatar path means the default head image; a download that returns no
                    // bitmap also falls back to it.
                    if (StringUtil.isEmpty(imgUrl)) {
                        imgMineIcon.setImageResource(R.drawable.head);
                    } else {
                        mImageLoader.downloadImage(new Content().URLDOWNLOADIMAGE + imgUrl, false, new ImageCallback() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                                if (bitmap != null) {
                                    imgMineIcon.setImageBitmap(DecorationImageUtil.toRoundCorner(bitmap, 2));
                                } else {
                                    imgMineIcon.setImageResource(R.drawable.head);
                                }
                            }
                        });
                    }
                }
            }
            // The account parameter "01" sets the certification label on row 0: value "03" shows
            // the validated text, and any other value shows the needs-validation text.
            ArrayList<UserResultAccListVO> arrAcc = xxApplication.getUserResultInfo().getArrAccListVO();
            for (UserResultAccListVO vo : arrAcc) {
                if ("01".equals(vo.getExtraAccParam())) {
                    if (!"03".equals(vo.getExtraAccParamValue())) {
                        // 未认证
                        arrList.get(0).setRightContent(getString(R.string.txt_need_validate));
                        mMineAdapter.notifyDataSetChanged();
                    } else {
                        // 认证
                        arrList.get(0).setRightContent(getString(R.string.txt_hadneed_validate));
                        mMineAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        // Dispatches on the clicked view id for the controls registered in initView and initData.
        int id = arg0.getId();
        if (id == R.id.imgTitleMine) {// 1.点击mine
            // Opening the drawer also goes through onDrawerOpened, which refreshes the wallet.
            if (xxApplication.getUserResultInfo() == null) {
                Navigation.gotoLoginAct(this);
            } else {
                drawerLayout.openDrawer(leftLayout);
            }
        } else if (id == R.id.linCityChoice) {// 2.城市选择
            Navigation.gotoSelectCityActivity(this, "TabDesktop");
        } else if (id == R.id.LinLoginOut) {// 3.mine中的退出
            // Confirm button logs out; cancel only dismisses the dialog.
            showAlerDialog("温馨提示", "是否退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Session fields on the application are cleared first, so later login checks
                    // in this screen treat the user as logged out.
                    xxApplication.setUserResultInfo(null);
                    xxApplication.setAcctInfoListVO(null);
                    xxApplication.setAccountWalletListVO(null);
                    xxApplication.setPhoneNumber("");
                    drawerLayout.closeDrawer(leftLayout);
                    // The logout request is sent with an empty body and both results are ignored;
                    // local logout does not wait for it.
                    service.getWebService(new Content().URLLOGINOUT, "", new LSHttpListener() {

                        @Override
                        public void onSuccess(int statusCode, String content) {

                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable ex) {

                        }
                    });
                    // Stored tokens and the saved file contents are blanked so the next launch
                    // starts without a session.
                    SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSP("tempToken", "");
                    SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSP("tempRefToken", "");
                    SharedPreferencesUtils.getInstent(TabDesktopAct.this).setSave4File("");
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });

        } else if (id == R.id.linMine) {// 4.mine中的菜单
            if (drawerLayout.isDrawerOpen(leftLayout)) {
                drawerLayout.closeDrawer(leftLayout);
            }
            // This check uses the account info list rather than the user result used elsewhere.
            if (xxApplication.getAcctInfoListVO() == null) {
                Navigation.gotoLoginAct(this);
            } else {
                Navigation.gotoPersonMsgActivity(this);
            }
        } else if (id == R.id.imgNewAction) {// 5.最新活动
            // Asks for the latest info of type "0103" and opens its content URL; an empty URL
            // shows a no-activity toast, and a server error shows its message.
            showProgress();
            JSONObject jsonWeb = new JSONObject();
            try {
                jsonWeb.put("infoType", "0103");// 查询最新消息
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            service.getWebService(new Content().URLQRYNEWOPENINFO, jsonWeb.toString(), new LSHttpListener() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    closeProgress();
                    NewOpenInfo newInfo = NewOpenInfo.putJson(content);
                    if (newInfo.isSuccess()) {
                        if (StringUtil.isEmpty(newInfo.getContentUrl())) {
                            toast("暂无活动");
                        } else {
                            Navigation.gotoUrlAct(TabDesktopAct.this, newInfo.getTitle(), newInfo.getContentUrl());
                        }

                    } else {
                        toast(newInfo.rtnMsg);
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable ex) {
                    // Network failure only closes the progress without a message.
                    closeProgress();
                }
            });
        } else if (id == R.id.phoneLLayout) {// 7.电客服
            // Opens the dialer with the service number prefilled; nothing is called automatically.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + (String) xxApplication.getSysCodes().get("serviceTel")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The city label is refreshed on every resume, falling back to the default city text when
        // no city is set.
        String stringCity = xxApplication.getCity();
        if (StringUtil.isEmpty(stringCity)) {
            ((TextView) findViewById(R.id.txtCityName)).setText(getString(R.string.txt_title_left_city));
        } else {
            ((TextView) findViewById(R.id.txtCityName)).setText(stringCity);
        }
        // Drawer data is redrawn only for a logged-in user.
        if (xxApplication.getUserResultInfo() != null) {
            initMineData();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the first page of up to 10 orders of type "02" for the stored phone; the reply is
     * handled as case 1006. The getMore argument is not read.
     */
    public void queryOrder(boolean getMore) {

        Map<String, Object> parame = new HashMap<String, Object>();
        parame.put("mobile", xxApplication.getPhoneNumber());
        parame.put("rentType", "");
        parame.put("orderType", "02");
        parame.put("orderFlag", "");
        parame.put("pageNum", "1");
        parame.put("totalNum", "10");
        PublicService.quryOrderList(this, handler, parame, 1006);
    }

    /**
     * 查询租车车辆列表
     */
    private void queryQuickRenlCar() {
        // Searches rental cars near the last known location in the current city (first page, 10
        // results) and opens the first car; an empty result or a failure shows the no-car toast.
        showProgress();
        service.getWebService(BaseService.AppUtils.CARSEARCH.toString(), RentalCarInfoVO.getPostJson("01", String.valueOf(XXApplication.location.getLatitude()),
                String.valueOf(XXApplication.location.getLongitude()), xxApplication.getCity(), "1", "10"), new LSHttpListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                closeProgress();
                ArrayList<RentalCarInfoVO> arrCarList = RentalCarInfoVO.putJson(content);
                if (arrCarList.size() > 0) {
                    RentalCarInfoVO rentalCarInfo = arrCarList.get(0);
                    Navigation.gotoNowRenlCarAct(TabDesktopAct.this, rentalCarInfo);
                } else {
                    toast(getString(R.string.toast_no_carlist));

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable ex) {
                closeProgress();
                toast(getString(R.string.toast_no_carlist));
            }
        });
    }

    /**
     * 查询有没有可以继续租车的订单，如果没有给出提示，如果有直接进入车辆的详情
     */
    private void queryCarOrder() {
        // Asks for the user's current order of type "01" and decides which screen to open from its
        // flag and status.
        showProgress();
        JSONObject jsonput = new JSONObject();
        try {
            jsonput.put("mobile", xxApplication.getPhoneNumber());
            jsonput.put("orderType", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        service.getWebService(new Content().URLGETNOWORDERAPP, jsonput.toString(), new LSHttpListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                closeProgress();
                GetNowOrderVO getNowOrdervo = GetNowOrderVO.putJson(content);
                if (getNowOrdervo.isSuccess()) {
                    // Flag "0" or an empty status shows the nothing-to-control toast; status 2 or
                    // 3 opens car control with the return coordinates; any other status opens the
                    // order details.
                    if ("0".equals(getNowOrdervo.getExistsUndoAppFlag())) {
                        toast(getString(R.string.toast_no_can_contal));
                    } else {
                        if ("2".equals(getNowOrdervo.getStatus()) || "3".equals(getNowOrdervo.getStatus())) {
                            Navigation.gotoCarControlAct(TabDesktopAct.this, getNowOrdervo.getAppNo(), getNowOrdervo.getRtLat(), getNowOrdervo.getRtLon());
                        } else if ("".equals(getNowOrdervo.getStatus())) {
                            toast(getString(R.string.toast_no_can_contal));
                        } else {
                            Navigation.gotoCarOrderDetailAct(TabDesktopAct.this, getNowOrdervo.getAppNo());
                        }
                    }
                } else {
                    toast(getNowOrdervo.rtnMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable ex) {
                closeProgress();
                toast(content);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows a warning and records the time; a second press within
            // 2000 ms finishes the activity. A press 2500 ms later only warns again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getString(R.string.toast_keyback_war), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }

    /**
     * Receiver for the city-change broadcast; it rereads the city from the application and updates
     * the label with the same fallback rule as onResume.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent != null && "com.ls.bs.android.xx.tab1.citychange".equals(intent.getAction())) {
                String stringCity = xxApplication.getCity();
                if (StringUtil.isEmpty(stringCity)) {
                    ((TextView) TabDesktopAct.this.findViewById(R.id.txtCityName)).setText(getString(R.string.txt_title_left_city));
                } else {
                    ((TextView) TabDesktopAct.this.findViewById(R.id.txtCityName)).setText(stringCity);
                }
            }
        }
    }

}
