/*
 * Shows rental cars on a Baidu map around the user's location and lets the user pick one to rent
 * or navigate to. initView builds the views and calls initMap, which posts message 1001 so the
 * handler turns on the location layer and starts a LocationClient; initData then calls load, which
 * posts a car search and turns each result with coordinates into a marker. Each marker carries the
 * car's license number and the car object in its extra bundle, and tapping it opens an info window
 * built from that car. The "ext_comeFrom" extra, set by createIntent, picks the request's rentType
 * and which rental screen the window opens.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.services.HttpServices;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.RentalCarInfoVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarMapAct extends BaseAct implements View.OnClickListener {

	private LinearLayout linFullView;
	private ImageView imgMapViewClose;
	private ImageView imgCarInfoView;

	private LinearLayout linMapMenu;
	private Animation mAnimationIn;
	private Animation mAnimationOut;
	private AsyncImageLoader mImageLoader;
	/**
	 * Set to the car whose marker was tapped most recently, found by matching license numbers in
	 * arrCarList.
	 */
	private RentalCarInfoVO mRentalCarInfo;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	// UI相关
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	/**
	 * Cleared by the first location fix so the map centers on the user once; later fixes every 30
	 * seconds only move the location dot.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Replaced as a whole on each successful search; the marker click listener looks cars up here
	 * by license number.
	 */
	private ArrayList<RentalCarInfoVO> arrCarList = new ArrayList<RentalCarInfoVO>();

	LocationClient mLocClient;

	private BitmapDescriptor carBitmap;

	@Override
	protected void initView() {
		super.initView();

		setContentView(R.layout.act_selectcar_map);
		linMapMenu = (LinearLayout) findViewById(R.id.linMapMenu);

		linFullView = (LinearLayout) findViewById(R.id.linFullView);
		imgMapViewClose = (ImageView) findViewById(R.id.imgMapViewClose);
		imgCarInfoView = (ImageView) findViewById(R.id.imgCarInfoView);

		String title = getString(R.string.title_selectcar_time);
		String comeFrom = getIntent().getStringExtra("ext_comeFrom");
		if ("02".equals(comeFrom)) {
			title = getString(R.string.title_selectcar_day);
		}

		initTitleBar("租车地图", R.drawable.near_btn_list_nor, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mImageLoader = new AsyncImageLoader(this);
		mImageLoader.setCache2File(true);
		mImageLoader.setCachedDir(this.getCacheDir().getAbsolutePath());

		initMap();

		imgMapViewClose.setOnClickListener(this);
		mAnimationIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		mAnimationOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
	}

	@Override
	protected void initData() {
		super.initData();
		load();
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Location setup runs later, when the handler below processes message 1001; onDestroy
		// removes the message if it is still pending.
		handler.sendEmptyMessage(1001);

		// One descriptor is shared by every car marker added in load.
		carBitmap = BitmapDescriptorFactory.fromResource(R.drawable.near_car);
		// 地图点击事件处理
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Logger.e("点击中了");
				Bundle bundle = marker.getExtraInfo();
				if (bundle != null) {
					String key = bundle.getString("tag");
					// The loop does not stop at the first match, so if two cars share a license
					// number the popup is built for each and the last one stays shown.
					for (RentalCarInfoVO ci : arrCarList) {
						if (key.equals(ci.getLicenseNo())) {
							mRentalCarInfo = ci;
							String comeFrom = getIntent().getStringExtra("ext_comeFrom");
							// Only "01" goes to the immediate-rental popup; any other value,
							// including a missing extra, gets the "02" popup.
							if ("01".equals(comeFrom)) {
								showPopUMapMenu(marker, "01");
							} else {
								showPopUMapMenu(marker, "02");
							}
						}
					}

				}
				return false;
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				// A tap on empty map space closes the open info window.
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	private Marker selectedMarker;
	private int popupOffsetY = 250;
	private InfoWindow mInfoWindow;

	/**
	 * Re-centers the map so the marker sits popupOffsetY pixels below the screen center, leaving
	 * room above it for the window. For example, with the marker at screen y 900 and the offset at
	 * 250, the map centers on the LatLng under screen y 650.
	 */
	private void showPopUMapMenu(final Marker marker, final String tag) {
		LatLng markerPosition = marker.getPosition();
		Point screenPosition = mBaiduMap.getProjection().toScreenLocation(markerPosition);
		Point displayPosition = new Point();
		displayPosition.x = screenPosition.x;
		displayPosition.y = screenPosition.y - popupOffsetY;
		LatLng adapterPosition = mBaiduMap.getProjection().fromScreenLocation(displayPosition);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(adapterPosition);
		mBaiduMap.animateMapStatus(u);

		Bundle bundle = marker.getExtraInfo();
		// The car is read from the bundle that addCar2Map attached, not from arrCarList; the
		// caller has already checked that the bundle is not null.
		final RentalCarInfoVO dotInfo = (RentalCarInfoVO) bundle.getSerializable("ext_vo");
		selectedMarker = marker;
		final View markerLayout = this.getLayoutInflater().inflate(R.layout.view_car_map_marker, null);
		
		TextView dotNameTxt = (TextView) markerLayout.findViewById(R.id.dot_marker_dot_name_txt);
		TextView lengthTxt = (TextView) markerLayout.findViewById(R.id.dot_marker_length_txt);
		TextView addressTxt = (TextView) markerLayout.findViewById(R.id.dot_marker_address_txt);
		TextView txtmolder = (TextView) markerLayout.findViewById(R.id.dot_marker_model_name_txt);
		
		TextView txtMapPopuDone = (TextView) markerLayout.findViewById(R.id.txtMapPopuDone);
		ImageView imgMapPopuLogo = (ImageView) markerLayout.findViewById(R.id.imgMapPopuLogo);
	
		LinearLayout dot_marker_go_lilayout = (LinearLayout) markerLayout.findViewById(R.id.dot_marker_go_lilayout);

		// With no car in the bundle, the text views keep their layout defaults, but both click
		// handlers below still use dotInfo.
		if (dotInfo != null) {
			txtmolder.setText(dotInfo.getModelName());
			dotNameTxt.setText(dotInfo.getLicenseNo());
			lengthTxt.setText(dotInfo.getDistance() + "km");
			addressTxt.setText("地址：" + dotInfo.getAddr());

		}
		
		
		txtMapPopuDone.setText(R.string.btn_car_renlet_done);
		imgMapPopuLogo.setBackgroundResource(R.drawable.near_dot_car);

		LinearLayout rentCarNavi = (LinearLayout) markerLayout.findViewById(R.id.dot_marker_rent_lilayout);
		rentCarNavi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a logged-in user, the login screen opens and this activity stays.
				// Otherwise the rental screen opens and this activity finishes.
				if (xxApplication.getUserResultInfo() == null) {
					Navigation.gotoLoginAct(SelectCarMapAct.this);
				} else {
					// The tag is the popup type chosen in the marker listener: "01" opens
					// immediate rental, anything else opens the day-rental order.
					if ("01".equals(tag)) {
						// 租用该车辆
						Navigation.gotoNowRenlCarAct(SelectCarMapAct.this, dotInfo);
					} else {
						Navigation.gotoDayOrderInfoAct(SelectCarMapAct.this, dotInfo, getString(R.string.txt_daycar_title));
					}
					finish();
				}
			}
		});

		dot_marker_go_lilayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Passes the car's latitude and longitude as the raw strings from the search
				// result, together with its address.
				gotoNavi(dotInfo.getRtLat(), dotInfo.getRtLon(), dotInfo.getAddr());

			}
		});

		if (selectedMarker != null) {
			LatLng markerPoint = selectedMarker.getPosition();
			mInfoWindow = new InfoWindow(markerLayout, markerPoint, -47);
			mBaiduMap.showInfoWindow(mInfoWindow);
		}

	}

	/**
	 * The "tag" and "ext_vo" keys written here are the ones the marker click listener and
	 * showPopUMapMenu read back.
	 */
	private void addCar2Map(LatLng point, RentalCarInfoVO carVo, BitmapDescriptor bitamp) {
		MarkerOptions option = new MarkerOptions().icon(bitamp).position(point);
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle = new Bundle();
		bundle.putString("tag", carVo.getLicenseNo());
		bundle.putSerializable("ext_vo", carVo);
		marker.setExtraInfo(bundle);
	}

	private void load() {

		showProgress();
		// The rent type sent to the server is the "ext_comeFrom" extra this activity was started
		// with.
		HttpServices.getIntsant(this).getWebService(BaseService.AppUtils.CARSEARCH.toString(), getPostJson(getIntent().getStringExtra("ext_comeFrom")), new LSHttpListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				closeProgress();
				arrCarList.clear();
				arrCarList.addAll(RentalCarInfoVO.putJson(content));

				Log.e("bs", "arrCarList.size : " + arrCarList.size());

				for (RentalCarInfoVO vo : arrCarList) {
					// Cars without both coordinates stay in arrCarList but get no marker. A
					// non-empty value that is not numeric makes parseDouble throw
					// NumberFormatException.
					if (!StringUtil.isEmpty(vo.getRtLat()) && !StringUtil.isEmpty(vo.getRtLon())) {

						LatLng latLng = new LatLng(Double.parseDouble(vo.getRtLat()), Double.parseDouble(vo.getRtLon()));

						addCar2Map(latLng, vo, carBitmap);

					}
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgress();
				// The failure body from the server is shown directly as the toast text.
				toast(content);
			}
		});
	}

	/**
	 * Builds the car search request: the city, the current position when XXApplication.location is
	 * known, and fixed filters asking for petrol cars with automatic gearboxes, first page, up to
	 * 50 results. If a JSONException occurs, an empty object is sent, which serializes as "{}".
	 */
	public String getPostJson(String rentType) {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("city", xxApplication.getCity());
			object.put("county", "");
			if (XXApplication.location != null) {
				object.put("positionLon", XXApplication.location.getLongitude());
				object.put("positionLat", XXApplication.location.getLatitude());
				
			}
			// A null rentType removes the key, because JSONObject.put with a null value drops the
			// mapping.
			object.put("rentType", rentType);
			object.put("engineType", "01");// 01汽油
			object.put("gearBox", "02");//02 .自动档
			object.put("pageNum", "1");
			object.put("totalNum", "50");// 总的数据

			object.put("startPrice", "");
			object.put("endPrice", "");
			object.put("engineType", "01");
			object.put("distance", "");// 域值距离跟当前位置的合法距离大小

		} catch (JSONException e) {
			e.printStackTrace();
			object = new JSONObject();
		}

		return object.toString();
	}

	/**
	 * Only message 1001 is handled. It runs on the thread that owns this handler, after the map
	 * view has been found in initMap.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case 1001:
				// 开启定位图层
				mBaiduMap.setMyLocationEnabled(true);

				// 定位模式 FOLLOWING，不使用自定义图标
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
				// 定位初始化
				mLocClient = new LocationClient(SelectCarMapAct.this);
				mLocClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setIsNeedAddress(true);
				option.setOpenGps(true);// 打开gps
				// "bd09ll" asks for Baidu's coordinate system, matching the LatLng values the map
				// expects.
				option.setCoorType("bd09ll"); // 设置坐标类型

				// The scan span is in milliseconds, so a new fix is requested every 30 seconds.
				option.setScanSpan(30000);
				mLocClient.setLocOption(option);
				mLocClient.start();
				break;
			}
		}
	};

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Each fix moves the location dot using the fix radius as its accuracy, and the first fix
		 * also centers the map on it.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 方向固定为100
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * curTab becomes the "ext_comeFrom" extra. "01" selects the immediate-rental flow, and "02"
	 * selects the day title and the day-rental order screen.
	 */
	public static Intent createIntent(Context context, String curTab) {
		Intent intent = new Intent(context, SelectCarMapAct.class);
		intent.putExtra("ext_comeFrom", curTab);
		return intent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgMapViewClose) {
			if (linMapMenu.getVisibility() == View.GONE) {
				
			} 
		} 
	}

	@Override
	protected void onPause() {
		// The map view is paused before super.onPause and resumed before super.onResume, keeping
		// it in step with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		if (mLocClient != null) {
			// Stopping the client ends the 30-second location callbacks into myListener.
			mLocClient.stop();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		if (handler != null) {
			// Drops a 1001 message that has not run yet, so location setup cannot start after the
			// activity is destroyed.
			handler.removeMessages(1001);
		}
	}

}
