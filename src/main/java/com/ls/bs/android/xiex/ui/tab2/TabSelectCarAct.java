/*
 * Shows two tabs of rental cars, each a fragment that loads its list page by page from the
 * CARSEARCH web service; the left tab sends rentType "01" and the right tab sends "02". When no
 * location is stored in XXApplication.location, a Baidu LocationClient is started, and its
 * listener writes each fix into that static field. getPostJson then adds those coordinates to
 * every search request. Switching tabs and resuming the activity both reload the visible tab from
 * page 1. The title bar button opens the map view with the rent type of the current tab, and
 * pressing back twice within two seconds closes the activity.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseFragment;
import com.ls.bs.android.xiex.app.BaseTabTopFrmAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.interfaces.onPageLoadListener;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.services.HttpServices;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.ImageVO;
import com.ls.bs.android.xiex.vo.RenlPriceListVO;
import com.ls.bs.android.xiex.vo.RentalCarInfoVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both inner fragments are non-static inner classes, so they read this activity's fields directly:
 * mImageLoader, currentLatLng, xxApplication and getPostJson.
 */
public class TabSelectCarAct extends BaseTabTopFrmAct {

    /**
     * Shared by both fragments and both adapters; each fragment's initView replaces it, so every
     * row uses the loader created by whichever fragment built its view last.
     */
    private AsyncImageLoader mImageLoader;
    /**
     * Stays null unless initView found no stored location, which is why onDestroy checks it before
     * stopping.
     */
    private LocationClient mLocClient;
    /**
     * Filled from XXApplication.location by the first fragment whose view is created while this is
     * still null and a location exists.
     */
    private LatLng currentLatLng;
    /**
     * Created with the activity so the same instance can be both registered and later unregistered
     * in onReceiveLocation.
     */
    private MLocationListenner mlocationListener = new MLocationListenner();
    private LeftFragment leftFragment;
    private RightFragment rightFragment;
    /**
     * Cleared by the first non-null fix, so the listener unregisters itself only once.
     */
    boolean isFirstLoc = true;

    /**
     * Builds the two tabs, starts location updates when none are stored, and wires tab changes and
     * the title button to the fragments and the map view.
     */
    @Override
    protected void initView() {
        super.initView();

        leftFragment = new LeftFragment();
        rightFragment = new RightFragment();

        // 左边界面
        String txtLEFT = getString(R.string.txt_car_type1);
        addTab(txtLEFT, leftFragment, null);

        // 右边界面
        String txtRight = getString(R.string.txt_car_type2);
        addTab(txtRight, rightFragment, null);

        // The location is static on the application, so a fix obtained earlier is reused and no
        // new client is created here.
        if (XXApplication.location == null) {
            // 第一次进入定位
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(mlocationListener);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Asks for a new fix every 30000 ms (30 seconds); the listener still stops receiving
            // them after its first non-null fix.
            option.setScanSpan(30000);
            option.setAddrType("all");
            mLocClient.setLocOption(option);
            mLocClient.start();
        }
        // 监听界面
        setmPageListener(new onPageLoadListener() {

            // Position 0 is the left fragment and any other position is the right one, matching
            // the order in which addTab was called above.
            @Override
            public void onPageListener(int position) {
                // 当界面加载完毕时执行
                if (position == 0) {
                    leftFragment.load(false);
                } else {
                    rightFragment.load(false);
                }

            }
        });

        // The button's rent type code follows the same tab-to-code mapping that the fragments send
        // in their search requests.
        initTitleBar(getString(R.string.title_near_renl_car), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((XXApplication) getApplication()).addActivity(TabSelectCarAct.this);
                if (getCurrentTab() == 0) {
                    Navigation.gotoSelectCarMapAct(TabSelectCarAct.this, "01");
                } else {
                    Navigation.gotoSelectCarMapAct(TabSelectCarAct.this, "02");
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Returning to the activity reloads only the visible tab from page 1, so a list that was
     * extended by paging comes back with its first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getCurrentTab() == 0) {
            // The left fragment is reloaded only once its view exists, because load shows progress
            // and updates the list and empty-text views.
            if (leftFragment != null && leftFragment.getView() != null) {
                leftFragment.setPageNumber(1);
                leftFragment.load(false);
            }
        } else {
            // Unlike the left branch, this one does not check getView() before loading.
            if (rightFragment != null) {
                rightFragment.setPageNumber(1);
                rightFragment.load(false);
            }
        }
    }

    /**
     * Stops location updates before the base class tears down; the client exists only when
     * initView created it.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Lists cars for rent type "01"; booking from a row opens the rent-now screen.
     */
    @SuppressLint("ValidFragment")
    public class LeftFragment extends BaseFragment {

        /**
         * Backing list for the adapter; a full reload clears it, while each extra page is appended
         * to it.
         */
        private ArrayList<RentalCarInfoVO> arrQryCar = new ArrayList<RentalCarInfoVO>();
        private PullToRefreshListView mPullRefreshListView;
        private ListAdapter<RentalCarInfoVO> mAdapterCar;
        /**
         * One-based page number of the last page requested; load moves it forward and onFailure
         * moves it back.
         */
        private int pageNumber = 1;
        /**
         * Set while a request is in flight; only page-forward loads check it, so a full reload can
         * start even while another request is running.
         */
        private boolean isLoading = false;
        private TextView txtLsvNull;

        /**
         * Sets the layout before the base class inflates the view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            setContentViewR(R.layout.act_selectcar_list);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
            txtLsvNull = (TextView) view.findViewById(R.id.txtLsvNull);
            // 图片加载器
            mImageLoader = new AsyncImageLoader(TabSelectCarAct.this);
            // Downloaded images are also cached as files in the activity's cache directory.
            mImageLoader.setCache2File(true);
            mImageLoader.setCachedDir(TabSelectCarAct.this.getCacheDir().getAbsolutePath());

            // Converts the stored Baidu location into a LatLng only if none was taken yet.
            if (currentLatLng == null && XXApplication.location != null) {
                currentLatLng = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
            }

            // The adapter reads arrQryCar directly, so changes to the list become visible after
            // notifyDataSetChanged in load.
            mAdapterCar = new ListAdapter<RentalCarInfoVO>(arrQryCar, new AdapterGetView<RentalCarInfoVO>() {

                @Override
                public View createView(final RentalCarInfoVO entry, View convertView, int position) {
                    // Inflates a new row on every call rather than reusing convertView; all
                    // bindings below work on this fresh view.
                    View itemView = LayoutInflater.from(TabSelectCarAct.this).inflate(R.layout.adapter_select_car, null);
                    TextView txtCarNumber = (TextView) itemView.findViewById(R.id.txtCarNumber);
                    TextView txtCarModelName = (TextView) itemView.findViewById(R.id.txtCarModelName);
                    TextView txtCarCharging = (TextView) itemView.findViewById(R.id.txtCarCharging);
                    final ImageView imgIcon = (ImageView) itemView.findViewById(R.id.imvCarIcon);
                    TextView txtCarPower = (TextView) itemView.findViewById(R.id.txtCarPower);
                    TextView txtCarMoverLife = (TextView) itemView.findViewById(R.id.txtCarMoverLife);
                    TextView txtCarAddress = (TextView) itemView.findViewById(R.id.txtCarAddress);
                    TextView txtCarAddDisance = (TextView) itemView.findViewById(R.id.txtCarAddDisance);
                    LinearLayout linCarOrder = (LinearLayout) itemView.findViewById(R.id.linCarOrder);
                    TextView txtGoNavGPS = (TextView) itemView.findViewById(R.id.txtGoNavGPS);

                    txtCarNumber.setText(entry.getLicenseNo());
                    txtCarAddress.setText(entry.getAddr());
                    txtCarModelName.setText(entry.getModelName());
                    txtCarPower.setText("可续航" + findString(R.string.format_distance_km, entry.getCarKm()));
                    txtCarMoverLife.setText("电量" + entry.getCarPower() + "%");
                    // An empty distance is shown as the formatted value "0", so every row still
                    // shows a distance line.
                    if (StringUtil.isEmpty(entry.getDistance())) {
                        txtCarAddDisance.setText("距您" + findString(R.string.format_distance_km, "0"));
                    } else {
                        txtCarAddDisance.setText("距您" + findString(R.string.format_distance_km, entry.getDistance()));
                    }

                    // Only the first price entry's unit price is shown; with no prices, the label
                    // keeps its layout text.
                    if (entry.getArrPrices() != null && entry.getArrPrices().size() > 0) {
                        txtCarCharging.setText(((RenlPriceListVO) entry.getArrPrices().get(0)).getUnitPrice());
                    }
                    // The image URL is the download base from Content followed by the id of the
                    // first image; rows without images keep the default icon.
                    if (entry.getArrImageURL() != null && entry.getArrImageURL().size() > 0) {
                        // 执行下载车的图片
                        mImageLoader.downloadImage(new Content().URLDOWNLOADIMAGE + ((ImageVO) entry.getArrImageURL().get(0)).getImgId(), true,
                                new AsyncImageLoader.ImageCallback() {
                                    @Override
                                    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                                        // A failed download (null bitmap) falls back to the
                                        // launcher icon, so the row is never left blank after the
                                        // callback runs.
                                        if (bitmap != null) {
                                            imgIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                        } else {
                                            imgIcon.setBackgroundResource(R.drawable.ic_launcher);
                                        }
                                    }
                                });

                    }

                    // 执行预约的事件
                    linCarOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A user who is not logged in is sent to login instead of booking;
                            // otherwise the row's car goes to the rent-now screen.
                            if (TabSelectCarAct.this.xxApplication.getUserResultInfo() == null) {
                                Navigation.gotoLoginAct(TabSelectCarAct.this);
                            } else {
                                Navigation.gotoNowRenlCarAct(TabSelectCarAct.this, entry);
                            }
                        }
                    });

                    // 导航到GPS
                    txtGoNavGPS.setOnClickListener(new View.OnClickListener() {

                        // Starts navigation to the car's stored latitude, longitude and address.
                        @Override
                        public void onClick(View arg0) {
                            TabSelectCarAct.this.gotoNavi(entry.getRtLat(), entry.getRtLon(), entry.getAddr());
                        }
                    });

                    return itemView;
                }
            });

        }

        /**
         * Attaches the refresh listeners and the adapter after initView has created the views,
         * then loads page 1 immediately.
         */
        @Override
        protected void initData() {
            super.initData();

            // Set a listener to be invoked when the list should be refreshed.
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                // Stamps the pull header with the current date and time, then uses the pull
                // direction to choose between loading the next page and a full reload.
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

                    // Update the LastUpdatedLabel
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                    // Do work to refresh the list here.
                    if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                        // A pull from the bottom ends the refresh animation after 500 ms, then
                        // loads the next page.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Call onRefreshComplete when the list has been refreshed.
                                mPullRefreshListView.onRefreshComplete();
                                load(true);
                            }
                        }, 500);

                    } else {

                        // A pull from the top resets paging and replaces the list with page 1.
                        pageNumber = 1;
                        load(false);
                    }
                }
            });
            // BOTH enables pulling from the top and from the bottom, so both branches above can
            // occur.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // Reaching the last row also loads the next page; load's isLoading check stops this
            // from stacking requests while one is pending.
            mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                // 上拉刷新经常被调用
                @Override
                public void onLastItemVisible() {
                    load(true);
                }
            });
            ListView actualListView = mPullRefreshListView.getRefreshableView();
            actualListView.setAdapter(mAdapterCar);
            // Only the left fragment loads on creation; the right one waits for a tab change or
            // onResume.
            load(false);
        }

        /**
         * Sends the search for the given page. For example, with pageNumber 2, load(true) requests
         * page 3; if it fails, pageNumber returns to 2, so the next attempt asks for page 3 again.
         */
        private void load(boolean isMore) {
            // Skips only a page-forward request while another request is pending.
            if (isMore && isLoading) {
                return;
            }
            // Cleared in both callbacks, so a request that fails does not block later paging.
            isLoading = true;
            showProgress();
            if (isMore) {
                pageNumber += 1;
            } else {
                pageNumber = 1;
            }
            // getPostJson builds the body from the current page number, rent type "01", and the
            // stored location.
            HttpServices.getIntsant(TabSelectCarAct.this).getWebService(BaseService.AppUtils.CARSEARCH.toString(), getPostJson("01", pageNumber), new LSHttpListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    isLoading = false;
                    closeProgress();
                    // A full reload clears the old rows only once its response arrives, so the
                    // list stays filled while the request is running.
                    if (!isMore) {
                        arrQryCar.clear();
                    }
                    // The parsed cars are appended after any rows that are kept.
                    ArrayList<RentalCarInfoVO> arrCarList = RentalCarInfoVO.putJson(content);
                    arrQryCar.addAll(arrCarList);
                    Log.e("bs", "arrList.size " + arrQryCar.size());
                    // The empty-list text appears only when, after merging, no rows are left.
                    if (arrQryCar.size() > 0) {
                        txtLsvNull.setVisibility(View.GONE);
                    } else {
                        txtLsvNull.setVisibility(View.VISIBLE);
                    }
                    mAdapterCar.notifyDataSetChanged();
                    mPullRefreshListView.onRefreshComplete();

                }

                // Rolls back the page-forward step, hides the progress view, and toasts the server
                // content as the message.
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    isLoading = false;
                    if (isMore) {
                        pageNumber -= 1;
                    }
                    closeProgress();
                    toast(content);
                    // On failure the empty-list text is hidden rather than shown.
                    txtLsvNull.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Lets the activity reset paging before it calls load; load(false) sets the page to 1
         * again anyway.
         */
        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

    }

    /**
     * Mirrors LeftFragment with rent type "01" replaced by "02"; booking opens the daily-order
     * screen, and listeners are attached in initView instead of initData.
     */
    @SuppressLint("ValidFragment")
    public class RightFragment extends BaseFragment {

        boolean isFirstLoad = false;
        private ArrayList<RentalCarInfoVO> arrQryCar = new ArrayList<RentalCarInfoVO>();
        private PullToRefreshListView mPullRefreshListView;
        private ListAdapter<RentalCarInfoVO> mAdapterCar;
        private int pageNumber = 1;
        private boolean isLoading = false;
        private TextView txtLsvNull;

        /**
         * Uses the same list layout as the left fragment.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            setContentViewR(R.layout.act_selectcar_list);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        protected void initView(View view) {
            super.initView(view);
            mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
            txtLsvNull = (TextView) view.findViewById(R.id.txtLsvNull);
            // 图片加载器
            mImageLoader = new AsyncImageLoader(TabSelectCarAct.this);
            // This replaces the activity-wide loader created by the left fragment, if that
            // fragment already built its view.
            mImageLoader.setCache2File(true);
            mImageLoader.setCachedDir(TabSelectCarAct.this.getCacheDir().getAbsolutePath());

            if (currentLatLng == null && XXApplication.location != null) {
                currentLatLng = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
            }

            // Row binding matches the left fragment except for the booking target.
            mAdapterCar = new ListAdapter<RentalCarInfoVO>(arrQryCar, new AdapterGetView<RentalCarInfoVO>() {

                @Override
                public View createView(final RentalCarInfoVO entry, View convertView, int position) {
                    View itemView = LayoutInflater.from(TabSelectCarAct.this).inflate(R.layout.adapter_select_car, null);
                    TextView txtCarNumber = (TextView) itemView.findViewById(R.id.txtCarNumber);
                    TextView txtCarModelName = (TextView) itemView.findViewById(R.id.txtCarModelName);
                    TextView txtCarCharging = (TextView) itemView.findViewById(R.id.txtCarCharging);
                    final ImageView imgIcon = (ImageView) itemView.findViewById(R.id.imvCarIcon);
                    TextView txtCarPower = (TextView) itemView.findViewById(R.id.txtCarPower);
                    TextView txtCarMoverLife = (TextView) itemView.findViewById(R.id.txtCarMoverLife);
                    TextView txtCarAddress = (TextView) itemView.findViewById(R.id.txtCarAddress);
                    TextView txtCarAddDisance = (TextView) itemView.findViewById(R.id.txtCarAddDisance);
                    LinearLayout linCarOrder = (LinearLayout) itemView.findViewById(R.id.linCarOrder);

                    txtCarNumber.setText(entry.getLicenseNo());
                    txtCarAddress.setText(entry.getAddr());
                    txtCarModelName.setText(entry.getModelName());
                    txtCarPower.setText("可续航" + findString(R.string.format_distance_km, entry.getCarKm()));
                    txtCarMoverLife.setText("电量" + entry.getCarPower() + "%");
                    if (StringUtil.isEmpty(entry.getDistance())) {
                        txtCarAddDisance.setText("距您" + findString(R.string.format_distance_km, "0"));
                    } else {
                        txtCarAddDisance.setText("距您" + findString(R.string.format_distance_km, entry.getDistance()));
                    }

                    if (entry.getArrPrices() != null && entry.getArrPrices().size() > 0) {
                        txtCarCharging.setText(((RenlPriceListVO) entry.getArrPrices().get(0)).getUnitPrice());
                    }
                    if (entry.getArrImageURL() != null && entry.getArrImageURL().size() > 0) {
                        // 执行下载车的图片
                        mImageLoader.downloadImage(new Content().URLDOWNLOADIMAGE + ((ImageVO) entry.getArrImageURL().get(0)).getImgId(), true,
                                new AsyncImageLoader.ImageCallback() {
                                    @Override
                                    public void onImageLoaded(Bitmap bitmap, String imageUrl) {
                                        if (bitmap != null) {
                                            imgIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                        } else {
                                            imgIcon.setBackgroundResource(R.drawable.ic_launcher);
                                        }
                                    }
                                });

                    }

                    // 执行预约的事件
                    linCarOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (TabSelectCarAct.this.xxApplication.getUserResultInfo() == null) {
                                Navigation.gotoLoginAct(TabSelectCarAct.this);
                            } else {
                                // Logged-in users go to the daily-order screen, which receives the
                                // car and its model name.
                                Navigation.gotoDayOrderInfoAct(TabSelectCarAct.this, entry, entry.getModelName());
                            }
                        }
                    });

                    TextView txtGoNavGPS = (TextView) itemView.findViewById(R.id.txtGoNavGPS);
                    // 导航到GPS
                    txtGoNavGPS.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            TabSelectCarAct.this.gotoNavi(entry.getRtLat(), entry.getRtLon(), entry.getAddr());
                        }
                    });
                    return itemView;
                }
            });

            // Same pull handling as the left fragment: from the bottom it loads the next page
            // after 500 ms, and from the top it reloads page 1.
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

                    // Update the LastUpdatedLabel
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                    // Do work to refresh the list here.
                    if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Call onRefreshComplete when the list has been refreshed.
                                mPullRefreshListView.onRefreshComplete();
                                load(true);
                            }
                        }, 500);

                    } else {

                        pageNumber = 1;
                        load(false);
                    }
                }
            });
            // BOTH allows pulling in both directions, matching the two branches above.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                // 上拉刷新经常被调用
                @Override
                public void onLastItemVisible() {
                    load(true);
                }
            });
            ListView actualListView = mPullRefreshListView.getRefreshableView();
            // No load is started here; the first load comes from the page listener or from
            // onResume.
            actualListView.setAdapter(mAdapterCar);
        }

        /**
         * Nothing is loaded at creation time for this tab.
         */
        @Override
        protected void initData() {
            super.initData();

        }

        /**
         * Same paging rules as the left fragment's load, but it sends rent type "02"; on failure
         * the empty-list text is left unchanged.
         */
        private void load(boolean isMore) {
            if (isMore && isLoading) {
                return;
            }
            isLoading = true;
            showProgress();
            if (isMore) {// 更多 的加载分页
                pageNumber += 1;
            } else {
                pageNumber = 1;
            }
            // The request body carries rent type "02" and the current page number.
            HttpServices.getIntsant(TabSelectCarAct.this).getWebService(BaseService.AppUtils.CARSEARCH.toString(), getPostJson("02", pageNumber), new LSHttpListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    isLoading = false;
                    closeProgress();
                    if (!isMore) {
                        arrQryCar.clear();
                    }
                    ArrayList<RentalCarInfoVO> arrCarList = RentalCarInfoVO.putJson(content);
                    arrQryCar.addAll(arrCarList);
                    if (arrQryCar.size() > 0) {
                        txtLsvNull.setVisibility(View.GONE);
                    } else {
                        txtLsvNull.setVisibility(View.VISIBLE);
                    }
                    mAdapterCar.notifyDataSetChanged();
                    mPullRefreshListView.onRefreshComplete();
                }

                // Undoes the page-forward step so the same page is asked for again next time, then
                // reports the server content in a toast.
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    isLoading = false;
                    if (isMore) {
                        pageNumber -= 1;
                    }
                    closeProgress();
                    toast(content);
                }
            });
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }
    }

    // 获取POST的Json
    public String getPostJson(String rentType, int pageNumber) {
        // Builds the search request body. For example, rentType "02" with page 3 gives pageNum
        // "3", totalNum "10", engineType "01" and gearBox "02", plus coordinates when a location
        // exists.
        String json;
        try {
            JSONObject reuslt = new JSONObject();
            reuslt.put("city", xxApplication.getCity());
            // County, both price bounds and distance are always sent as empty strings.
            reuslt.put("county", "");
            // Coordinates are omitted while no location has been stored yet.
            if (XXApplication.location != null) {
                reuslt.put("positionLon", XXApplication.location.getLongitude());
                reuslt.put("positionLat", XXApplication.location.getLatitude());
            }
            reuslt.put("rentType", rentType);// 租车类型
            reuslt.put("engineType", "01");
            reuslt.put("gearBox", "02");
            // Page numbers are sent as strings.
            reuslt.put("pageNum", String.valueOf(pageNumber));
            reuslt.put("totalNum", "10");
            reuslt.put("startPrice", "");
            reuslt.put("endPrice", "");
            // Puts the same key again with the same value, which leaves the object unchanged.
            reuslt.put("engineType", "01");
            reuslt.put("distance", "");// "可空,搜索范围" ;
            json = reuslt.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            // If building the object fails, the body falls back to an empty JSON object, "{}".
            json = new JSONObject().toString();
        }
        return json;
    }

    /**
     * Handles the back key here so a single press cannot close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the warning and records the
            // time; a second press within 2000 ms finishes the activity.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, getString(R.string.toast_keyback_war), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();// 将mExitTime的值更新为当前点击的时间
            } else {
                finish();// 否则退出程序
            }
            // Returning true consumes the back key in both branches, so the default back handling
            // never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last warned back press, in milliseconds.
     */
    public long mExitTime;

    /**
     * 创建启动本界面的Intent
     *
     * @param context
     * @return
     */
    public static Intent createIntent(Context context) {
        // Creates an explicit intent for this activity.
        Intent intresult = new Intent(context, TabSelectCarAct.class);
        return intresult;
    }

    /**
     * 百度定位监听器
     *
     */
    public class MLocationListenner implements BDLocationListener {

        /**
         * Ignores null fixes. Each non-null fix replaces the static application location that
         * getPostJson and the fragments read.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // 定位数据
                new MyLocationData.Builder().accuracy(location.getRadius()).
                // 此处设置开发者获取到的方向信息，顺时针0-360
                        direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                // Stored statically, so later instances of this activity skip creating a location
                // client.
                XXApplication.location = location;
                // After the first fix the listener is unregistered, so later scans no longer
                // update the stored location.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    mLocClient.unRegisterLocationListener(mlocationListener);
                }
            }
        }

        /**
         * Left empty, so POI results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

}
