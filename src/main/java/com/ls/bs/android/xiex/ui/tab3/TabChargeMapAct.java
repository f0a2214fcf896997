/*
 * Shows nearby charging stations on a Baidu map. initView wires the views, an image loader with a
 * file cache and a GPS location client, and initData and each onResume fetch the station list from
 * the web service. The HTTP success callback fills arrNearChargeVO and posts H_DRAW_CHARGE to the
 * Handler H, which turns each entry into a marker tagged with its colony number. Clicking a marker
 * reads that tag back and passes it to loadInfo, while H_CHARGE_INFO opens the detail panel and
 * fills it from a PileStationDetInfo. The location listener keeps the my-location dot current and
 * centers the map on the first fix only.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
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
import com.selmenix.android_new_energy_car.domain.PileStationDetInfo;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.interfaces.onPerViewListener;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.DensityUtil;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.vo.charge.NearChargeVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;

public class TabChargeMapAct extends BaseAct {

	private MapView mMapView;

	/**
	 * Message codes for H: 1001 draws markers for the loaded list, and 1002 shows the detail panel
	 * with a PileStationDetInfo carried in msg.obj.
	 */
	private static final int H_DRAW_CHARGE = 1001;
	private static final int H_CHARGE_INFO = 1002;
	private TextView txtChargeLow, txtChargeFast, txtChargeAddress, txtChargeDistance, txtChargeName;
	private LinearLayout linMapMenu, linFullView;
	private ImageView imgChargeIcon;
	private Button btnDoneCharge;
	private BitmapDescriptor carBitmap;

	// 定位相关
	LocationClient mLocClient;
	private NearChargeVO mSelectChargeVO;
	BitmapDescriptor mCurrentMarker;
	private BaiduMap mBaiduMap;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared on the first location fix, so only that fix recenters the map; later fixes just move
	 * the location dot.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	/**
	 * Station list from the last search: replaced whole on success, emptied on failure, and read
	 * by H when drawing markers.
	 */
	private ArrayList<NearChargeVO> arrNearChargeVO = new ArrayList<NearChargeVO>();

	@Override
	protected void initView() {
		super.initView();
		this.setContentView(R.layout.act_charge_map);
		initTitleBar(getString(R.string.title_charge_near), R.drawable.near_btn_list_nor, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		btnDoneCharge = (Button) this.findViewById(R.id.btnDoneCharge);
		
		txtChargeLow = (TextView) this.findViewById(R.id.txtChargeLow);
		txtChargeFast = (TextView) this.findViewById(R.id.txtChargeFast);
		txtChargeAddress = (TextView) this.findViewById(R.id.txtChargeAddress);
		txtChargeDistance = (TextView) this.findViewById(R.id.txtChargeDistance);
		txtChargeName = (TextView) this.findViewById(R.id.txtChargeName);

		imgChargeIcon = (ImageView) this.findViewById(R.id.imgChargeIcon);
		linFullView = (LinearLayout) this.findViewById(R.id.linFullView);
		linMapMenu = (LinearLayout) this.findViewById(R.id.linMapMenu);

		// The loader is created here because initChargeINfo depends on it; downloaded images are
		// also cached as files under the app cache directory.
		mImageLoader = new AsyncImageLoader(this);
		mImageLoader.setCache2File(true);
		mImageLoader.setCachedDir(this.getCacheDir()
				.getAbsolutePath());

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		// The listener is registered before start() so the first fix reaches it; onDestroy
		// unregisters it and stops the client.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps

		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	@Override
	protected void initData() {
		super.initData();
		carBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_charging_point);
		// 加载充电桩列表
		loadList("");

		// 标记的监听处理
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			// 标记的点击处理
			@Override
			public boolean onMarkerClick(Marker arg0) {
				Logger.e("点击中了");
				// The bundle comes from addCharge2Map, whose "tag" entry holds the station's
				// colony number; a marker without extra info triggers nothing.
				Bundle bundle = arg0.getExtraInfo();
				if (bundle != null) {
					String key = bundle.getString("tag");
					loadInfo(key);
				}
				return false;
			}
		});

	}

	/**
	 * Shows or hides the detail menu and resizes the map once linFullView is measured. When open,
	 * the map gets 3/2 of that height, e.g. 800 px gives 1200. When closed, it gets the same
	 * height.
	 */
	private void initCarMenu(boolean isOpen) {
		if (isOpen) {
			linMapMenu.setVisibility(View.VISIBLE);
			new DensityUtil().doPerView(this, linFullView, new onPerViewListener() {
				@Override
				public void onPerDraw(int width, int height) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height * 3 / 2);
					mMapView.setLayoutParams(params);
				}
			});

		} else {
			linMapMenu.setVisibility(View.GONE);
			new DensityUtil().doPerView(this, linFullView, new onPerViewListener() {
				@Override
				public void onPerDraw(int width, int height) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
					mMapView.setLayoutParams(params);
				}
			});
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so messages sent from the
	 * HTTP callback are handled on that thread, where views and the map can be touched.
	 */
	private Handler H = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case H_DRAW_CHARGE:
				for (NearChargeVO vo : arrNearChargeVO) {
					// Each coordinate is turned into text and then parsed, so a value that is not
					// numeric throws NumberFormatException here.
					LatLng latLng = new LatLng(Double.parseDouble("" + vo.getRtLat()), Double.parseDouble(""
							+ vo.getRtLon()));
					addCharge2Map(latLng, vo.getColonyNo(), carBitmap);
				}
				break;
			case H_CHARGE_INFO:
				// 打开详情菜单
				initCarMenu(true);
				// The sender must put a PileStationDetInfo in msg.obj; a null object opens the
				// panel but leaves its previous content.
				PileStationDetInfo resultInfo = (PileStationDetInfo) msg.obj;
				// 充电站信息 图片显示
				initChargeINfo(resultInfo);
				break;
			}
		}

	};

	/**
	 * Fills the panel only when resultInfo is non-null. The image URL is the base from Content
	 * plus the station's image path, and a failed download falls back to ic_launcher.
	 */
	private void initChargeINfo(PileStationDetInfo resultInfo) {
		if (resultInfo != null) {
			txtChargeName.setText(resultInfo.getStationName());
			txtChargeAddress.setText(resultInfo.getStationAddr());
			txtChargeFast.setText(findString(R.string.fromat_fast_charge, resultInfo.getFreeFastElecpiles()));
			txtChargeLow.setText(findString(R.string.fromat_fast_charge, resultInfo.getFreeSlowElecpiles()));

			mImageLoader.downloadImage(new Content().URLDOWNLOADIMAGE + resultInfo.getStationImgUrl(), true,
					new AsyncImageLoader.ImageCallback() {
			
						@Override
						public void onImageLoaded(Bitmap bitmap, String imageUrl) {
							if (bitmap != null) {
								imgChargeIcon.setImageDrawable(new BitmapDrawable(bitmap));
							} else {
								imgChargeIcon.setImageResource(R.drawable.ic_launcher);
							}

						}
					});
		}
	}

	/**
	 * 添加充电桩至地图
	 * 
	 */
	private void addCharge2Map(LatLng latLng, String carID, BitmapDescriptor bitamp) {
		// Each call adds a new overlay. The colony number is stored under "tag" so the marker
		// click listener can read it back.
		MarkerOptions markerOptions = new MarkerOptions().icon(bitamp)
				.position(latLng);
		Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
		Bundle bundle = new Bundle();
		bundle.putSerializable("tag", carID);
		marker.setExtraInfo(bundle);

	}

	/**
	 * Shows the progress indicator and closes it in both callbacks. The request carries the city
	 * code, city name, current longitude and latitude, and the key.
	 */
	private void loadList(String key) {
		showProgress();
		service.getWebService(BaseService.AppUtils.NEARBYSEARCH.toString(),
				NearChargeVO.getJson(xxApplication.getCityCode(), xxApplication.getCity(), XXApplication.location.getLongitude(), XXApplication.location.getLatitude(), key), new LSHttpListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						closeProgress();
						arrNearChargeVO.clear();
						arrNearChargeVO.addAll(NearChargeVO.putJson(content));
						// Only a non-empty result posts H_DRAW_CHARGE, so an empty search draws no
						// new markers.
						if (arrNearChargeVO.size() > 0) {
							H.sendEmptyMessage(H_DRAW_CHARGE);
						}

					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						closeProgress();
						// Failure empties the list but leaves any markers already on the map.
						arrNearChargeVO.clear();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadList("");
	};

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	private AsyncImageLoader mImageLoader;

	private void loadInfo(String stationNo) {
		showProgress();
	}


	/**
	 * Pushes each fix into the map's location layer, using the fix radius as accuracy and a fixed
	 * direction of 100.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());// 经纬度设置
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
