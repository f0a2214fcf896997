/*
 * Shows charging stations near the user on a Baidu map, with a search box and a tab bar above it.
 * initData posts a delayed message that starts the location client, and the first fix is stored in
 * XXApplication.location and centers the map. Station queries go through MapQueryService, and
 * their results come back to the handler by message code: 0 rebuilds the markers and moves the
 * camera, 5 fills the info window for the marker last tapped, and 3 updates the current city. A
 * marker tap keeps the tapped marker in zzMarker, so the pile query it sends must finish before
 * initMarker can use it.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.AutoCarResultInfo;
import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.domain.CityInfo;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.domain.PileStationDetInfo;
import com.selmenix.android_new_energy_car.listener.MapOnMapClickListener;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.widget.MenuHorizontalScrollView;
import com.selmenix.android_new_energy_car.widget.MenuHorizontalScrollView.SelectTabMenuI;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近充电桩地图页面.
 */
public class NearChargeMapAct extends BaseAct implements OnClickListener{
	/**
	 * Set to null in onDestroy; the location listener checks for that and ignores fixes that
	 * arrive after the map is destroyed.
	 */
	private MapView mMapView;

	// 百度地图
	private BaiduMap mBaiduMap;

	// 当前位置
	private LocationClient mLocClient;
	/**
	 * The same instance is registered in the 1001 handler case and unregistered after the first
	 * fix, so both calls must use this one reference.
	 */
	private MLocationListenner mlocationListener = new MLocationListenner();
	/**
	 * Cleared on the first fix, after which the listener centers the map once and detaches itself.
	 */
	boolean isFirstLoc = true;

	/**
	 * 标注弹出详细信息窗口
	 */
	private InfoWindow mInfoWindow;

	/**
	 * 面板控制按钮
	 */
	private ImageView listBtn;
	
	/**
	 * 底部动动标签页
	 */
	private MenuHorizontalScrollView menHorizontalScrollView;
	private ImageButton  previousImgb;
	private ImageButton  nextImgb;
    private EditText  searchEdit;
	private ImageButton  searchImgb ;
	
	/**
	 * 搜索图标
	 */
	BitmapDescriptor bdGatherPonit = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_charging_point);
	/**
	 * @Fields clusterPoint (集群点)
	 */
	BitmapDescriptor clusterPoint = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_cluster_point);
	/**
	 * @Fields clusterPointDiy(自考点)
	 */
	BitmapDescriptor clusterPointDiy = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_cluster_point);

	/**
	 * @Fields bdRentPont (自驾点)
	 */
	BitmapDescriptor bdRentPont = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_lease_point);
	
	BitmapDescriptor pileStation = BitmapDescriptorFactory
	.fromResource(R.drawable.icon_charging_point);
	
	BitmapDescriptor bdCar = BitmapDescriptorFactory
			.fromResource(R.drawable.near_car);
	BitmapDescriptor bdBus = BitmapDescriptorFactory
			.fromResource(R.drawable.near_bus);
	BitmapDescriptor bdTruck = BitmapDescriptorFactory
			.fromResource(R.drawable.near_truck);

	/**
	 * 当前点击的标注
	 */
	private Marker zzMarker;
	
	/**
	 * @Fields 网点列表
	 */
	private List<DotInfo> dotList = new ArrayList<DotInfo>();
	
	/**
	 * Static, so it is shared by every instance; createIntent sets it to false and nothing in this
	 * class sets it back to true. While it is true, the location client is built on getParent()
	 * instead of this activity.
	 */
	private static boolean isFragment = true;

	private int whatType = 1; //点类型 0：门店点； 1：充电点；2： 集群点
	private double moveLength = 0.004;
	private	float level = 14.5f;
	private float initLevel = 14.0f;
	/**
	 * True while a typed search is in progress; refreshUI then centers the camera on the nearest
	 * result instead of the first dot or the user's position. It is cleared when the search text
	 * becomes empty and by setTab.
	 */
	private boolean isSearchPoint = false;
	List<AutoCarInfo> mcarList;
	List<AutoCarResultInfo> mdotlist;

	/**
	 * Only binds views; the map object and the listeners are set up later in initData, which needs
	 * these fields to be non-null.
	 */
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_charge_near);
		mMapView = (MapView) findViewById(R.id.bmapViewFrame);
		
		// 控制面板
		listBtn = (ImageView) findViewById(R.id.home_img);
		menHorizontalScrollView = (MenuHorizontalScrollView) findViewById(R.id.menu_horiscroview);
		previousImgb = (ImageButton) findViewById(R.id.previous_imgb);
		nextImgb = (ImageButton) findViewById(R.id.next_imgb);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchImgb = (ImageButton) findViewById(R.id.search_imgbtn);
		locationBtn = (ImageView) findViewById(R.id.near_location_btn);
		
	}

	private String locationCity = "";
	private boolean isfirst = true;
	/**
	 * Schedules the location client start 2000 ms later as message 1001, builds the three tab
	 * labels and wires the listeners. onStop removes a still-pending 1001, so the client is not
	 * started after the activity stops.
	 */
	@Override
	public void initData() {
		mBaiduMap = mMapView.getMap();
		Message msg = new Message();
		msg.what = 1001;
		handler.sendMessageDelayed(msg, 2000);
		
		List<String> tabItemInfoList = new ArrayList<String>();
		tabItemInfoList.add("租赁点");
		tabItemInfoList.add("充电桩");
		tabItemInfoList.add("集群");
		
		menHorizontalScrollView.initMenu(tabItemInfoList,previousImgb,nextImgb);
		searchEdit.setHint("请输入查找的地址");
		
		setListener();
		
		
		String lat = SharedPreferencesUtils.getInstent(this).getStringSP("latitude");
		String lon = SharedPreferencesUtils.getInstent(this).getStringSP("longitude");
		LatLng ll = null;
		if(!StringUtil.isEmpty(lat)&&!StringUtil.isEmpty(lon)){
			ll = new LatLng(Double.parseDouble(lat)
			,Double.parseDouble(lon));

		}
		
	}

	/**
	 * 初始化监听器
	 */
	public void setListener() {
		// Marker taps read the "ext_vo" bundle that initOverlay attaches, so the tap handler finds
		// a dot only on markers that carry that extra.
		mBaiduMap.setOnMarkerClickListener(new MOnMarkerClickListener());
		mBaiduMap.setOnMapClickListener(new
		  MapOnMapClickListener(mBaiduMap));
		  
		searchImgb.setOnClickListener(this);
		
		// Every tab selection wipes all overlays and both vehicle lists before it resets the
		// search text. The type is fixed to 1, so whatType becomes 1 and the charging-point hint
		// is shown whatever index was chosen. setText fires the text watcher, which sees an empty
		// box and re-queries by whatType.
		menHorizontalScrollView.setSelectTabMenuI(new SelectTabMenuI() {
			@Override
			public void onSelectTabMenu(int index) {
				// 无论选中哪个标签，均按充电点类型处理
				int type = 1;

				mBaiduMap.clear();
				if (mdotlist != null) {
					mdotlist.clear();
				}
				if (mcarList != null) {
					mcarList.clear();
				}

				if (type == 0) {
					whatType = 0;
					searchEdit.setText("");
					searchEdit.setHint("搜索门店");
					
				} else if (type == 1) {
					whatType = 1;
					searchEdit.setText("");
					searchEdit.setHint("搜索充电点");
				} else {
					whatType = 2;
					searchEdit.setText("");
					searchEdit.setHint("搜索集群点");
				}
			}
		});
		
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts either the keyboard's search action or a hardware Enter key; event can
				// be null for IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					
					// Clearing the map and setting isSearchPoint before the query makes refreshUI
					// draw only the results and fly to the nearest one. The query asks for station
					// type "02" filtered by the typed name and reads the position from
					// XXApplication.location, so it relies on a location fix having already
					// arrived.
					mBaiduMap.clear();
					isSearchPoint = true;
					// 进入查询流程
					Map<String,Object> param = new HashMap<String,Object>();
					param.put("stationType","02");
					param.put("city",""+xxApplication.getCity());
					param.put("colonyName",""+searchEdit.getText().toString());
					param.put("positionLon",""+XXApplication.location.getLongitude());
					param.put("positionLat",""+XXApplication.location.getLatitude());
					MapQueryService.nearbySearch(NearChargeMapAct.this, handler, 0, param);
					return true;
				}
				return false;// 返回false，让系统处理默认行为
			}
		});
		
		searchEdit.addTextChangedListener(textWatcher);
		
		locationBtn.setOnClickListener(this);
		listBtn.setOnClickListener(this);
		
	}
	
	/**
	 * Holds only the markers added by initOverlay, so refreshUI can remove them before it redraws;
	 * markers from initDotOverlay and initCarOverlay are not tracked here.
	 */
	private List<Marker> mapMarkers = new ArrayList<Marker>();
	/**
	 * Adds one marker per dot that has both coordinates, picking the icon by station type "01",
	 * "02" or "03", where "03" splits again on colony type; all markers sit at z-index 7. Each
	 * marker carries its DotInfo under "ext_vo" for the tap handler and the info window. The list
	 * is cleared first, but existing markers are not removed here; refreshUI removes them before
	 * it calls this.
	 */
	public void initOverlay(List<DotInfo> list) {
		mapMarkers.clear();
		OverlayOptions ooD = null;
		for (int i = 0; list != null && i < list.size(); i++) {
			DotInfo dotInfo = list.get(i);
			if (Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng llD = new LatLng(dotInfo.getRtLat(),
						dotInfo.getRtLon());

				if ("01".equals(dotInfo.getStationType())) {
					ooD = new MarkerOptions().position(llD)
							.icon(bdRentPont).perspective(false).zIndex(7);

				} else if ("02".equals(dotInfo.getStationType())) {
					ooD = new MarkerOptions().position(llD)
							.icon(bdGatherPonit).perspective(false).zIndex(7);
				} else if ("03".equals(dotInfo.getStationType())) {
					if("01".equals(dotInfo.getColonyType())){
						ooD = new MarkerOptions().position(llD)
						.icon(clusterPoint).perspective(false).zIndex(7);
					}else{
						ooD = new MarkerOptions().position(llD)
						.icon(clusterPointDiy).perspective(false).zIndex(7);
					}
				}

				Marker	marker = (Marker) (mBaiduMap.addOverlay(ooD));
				Bundle bundle = new Bundle();
				bundle.putSerializable("ext_vo", dotInfo);
				marker.setExtraInfo(bundle);
				mapMarkers.add(marker);
			}
		}
	}
	
	/**
	 * Draws every entry that has coordinates with the rental icon, and tags its bundle with
	 * isCarDot false plus the entry under "AutoCarResultInfo". Nothing is cleared first, so
	 * calling it twice stacks the markers.
	 */
	public void initDotOverlay(List<AutoCarResultInfo> list) {

		for (int i = 0; list != null && i < list.size(); i++) {
			AutoCarResultInfo dotInfo = list.get(i);
			if (Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng llD = new LatLng(dotInfo.getRtLat(),
						dotInfo.getRtLon());

				OverlayOptions ooD = new MarkerOptions().position(llD)
						.icon(bdRentPont).perspective(false).zIndex(7);

				Marker	marker = (Marker) (mBaiduMap.addOverlay(ooD));
				Bundle bundle = new Bundle();
				bundle.putBoolean("isCarDot", false);
				bundle.putSerializable("AutoCarResultInfo", dotInfo);
				marker.setExtraInfo(bundle);
			}
		}
	}
	
	/**
	 * Picks the icon by auto type: "01" gets bdCar, "02" gets bdBus and anything else gets
	 * bdTruck. The bundle stores the entry under "AutoCarInfo" with isCarDot true, so a reader of
	 * the extra can tell these markers from those of initDotOverlay.
	 */
	public void initCarOverlay(List<AutoCarInfo> list) {

		for (int i = 0; list != null && i < list.size(); i++) {
			AutoCarInfo dotInfo = list.get(i);
			if (Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng llD = new LatLng(dotInfo.getRtLat(),
						dotInfo.getRtLon());

				OverlayOptions ooD = null;
				if ("01".equals(dotInfo.getAutoType())) {
					ooD = new MarkerOptions().position(llD)
							.icon(bdCar).perspective(false).zIndex(7);
				} else if ("02".equals(dotInfo.getAutoType())) {
					ooD = new MarkerOptions().position(llD)
							.icon(bdBus).perspective(false).zIndex(7);
				} else {
					ooD = new MarkerOptions().position(llD)
							.icon(bdTruck).perspective(false).zIndex(7);
				}
				Marker	marker = (Marker) (mBaiduMap.addOverlay(ooD));
				Bundle bundle = new Bundle();
				bundle.putSerializable("AutoCarInfo", dotInfo);
				bundle.putBoolean("isCarDot", true);
				
				marker.setExtraInfo(bundle);

			}
		}
	}
	

	private ImageView locationBtn;

	/**
	 * Mode 0 shows the map; every other value hides it with GONE, so it takes no layout space.
	 */
	public void changView(int mode) {
		if (mode == 0) {
			mMapView.setVisibility(View.VISIBLE);
		} else {
			mMapView.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes only the first city in the result and stores its area code and name on the application
	 * object; a null or empty list leaves the current city unchanged. Later queries and the dot
	 * list screen read these values.
	 */
	private void refreshUI(City city) {


		List<CityInfo> querycitylist = city.getQuerycitylist();
		if (querycitylist != null && querycitylist.size() > 0) {
			CityInfo cityInfo = querycitylist.get(0);
			xxApplication.setCityCode(cityInfo.getAreaCode());
			xxApplication.setCity(cityInfo.getAreaName());
		}
	}

	/**
	 * Flattens the county groups into dotList, walking them from last to first, so the last
	 * county's dots come first. It then stores each dot's distance from the current fix in km,
	 * swaps the old markers for new ones and moves the camera.
	 */
	private void refreshUI(NearDotResultInfo resultInfo2) {

		List<CountyInfo> list = resultInfo2.getQueryCountyList();
		dotList.clear();
		
		if (list != null && !list.isEmpty()){
			for (int i = list.size() -1; i >=0 ; i--) {
				List<DotInfo> queryList = list.get(i).getQueryList();
				dotList.addAll(queryList);
			}
		}

		// 重新计算距离
		LatLng currentLatLng = null;
		if (XXApplication.location != null) {
			currentLatLng = new LatLng(
					XXApplication.location.getLatitude(),
					XXApplication.location.getLongitude());
		}
		// DistanceUtil returns metres, so dividing by 1000 gives km before formatting; a dot 1534
		// m away gets Utils.FormatNum(1.534). Dots without coordinates, and every dot when there
		// is no fix, keep whatever length they already had.
		for (int i = 0; dotList != null && i < dotList.size(); i++) {
			DotInfo dotInfo = dotList.get(i);

			if (XXApplication.location != null
					&& Utils.isNotNull(dotInfo.getRtLat())
					&& Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng staLatLng = new LatLng(dotInfo.getRtLat(),
						dotInfo.getRtLon());
				dotInfo.setLength(Utils.FormatNum(
						DistanceUtil.getDistance(
								currentLatLng, staLatLng) / 1000));
			}
		}
		
		// Old markers are removed before new ones are added; when the county list is null or
		// empty, the map is left with no station markers.
		for(Marker maker : mapMarkers){
			if(maker != null){
				maker.remove();
			}
		}
		if(list != null&&!list.isEmpty()){
			initOverlay(dotList);
		}
		
		// In search mode the dots are bubble-sorted by parsed length in ascending order, and the
		// camera flies to data[0] at initLevel. For lengths 2.5, 0.8 and 1.1, the first pass
		// yields 0.8, 1.1, 2.5, so data[0] is the 0.8 km dot. Parsing needs every length to be
		// numeric text.
		if(isSearchPoint){ 
			if (dotList != null && dotList.size() > 0) {
				DotInfo[] data = new DotInfo[dotList.size()];
				for (int i = 0; i < dotList.size(); i++) {
					data[i] = dotList.get(i);
				}
				 
				//进行排序   从小到大 
				for(int i =0;i<data.length;i++){
					for(int j=0;j<data.length-1-i;j++){
						if(Double.parseDouble(data[j].getLength())>Double.parseDouble(data[j+1].getLength())){
							DotInfo tmp = data[j];
							data[j] = data[j+1];
							data[j+1] = tmp;
						}
					}
				}
				
				//排序完成
				for(int i = 0 ; i< data.length; i++){
				}
				DotInfo dotInfo = data[0];
				LatLng   ll = new LatLng(dotInfo.getRtLat(),
						dotInfo.getRtLon());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngZoom(ll, initLevel);
				mBaiduMap.animateMapStatus(u);
			}
		}else{
			
			// Outside search mode, if the current city differs from the one stored as "laCity",
			// the camera flies to the first dot at initLevel. Otherwise it centers on the user's
			// fix at zoom 14, or stays put when there is no fix.
			if(!xxApplication.getCity().equals(SharedPreferencesUtils.getInstent(this).getStringSP("laCity"))){
				if (dotList != null && dotList.size() > 0) {
					DotInfo dotInfo = dotList.get(0);
					LatLng   ll = new LatLng(dotInfo.getRtLat(),
							dotInfo.getRtLon());
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLngZoom(ll, initLevel);
					mBaiduMap.animateMapStatus(u);
				}
			}else if (XXApplication.location != null) {
				LatLng   ll = new LatLng(XXApplication.location.getLatitude(),XXApplication.location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(14.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		}
	}
	
	
	
	/**
	 * Acts only once the box is empty: it leaves search mode, hides the clear button, wipes the
	 * map and reloads every station of the tab's type for the current city. whatType 0, 1 and 2
	 * map to station types "01", "02" and "03".
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(!"".equals(s)){
				searchImgb.setVisibility(View.VISIBLE);
			}
			if ("".equals(searchEdit.getText().toString())) {
				isSearchPoint = false;
				searchImgb.setVisibility(View.GONE);
				
				mBaiduMap.clear();
				if (whatType == 0) {
					qry("01",xxApplication.getCity());
				} else if (whatType == 1) {
					qry("02",xxApplication.getCity());
				} else {
					qry("03",xxApplication.getCity());
				}
				
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};


	/**
	 * Runs on the main thread and dispatches on msg.what: 0 and 5 are query results, 1 is an error
	 * text shown in a dialog, 3 is a city result and 1001 is the delayed location start. Cases 0,
	 * 1 and 5 close the progress shown by qry or by a marker tap.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				closeProgress();
				NearDotResultInfo resultInfo = (NearDotResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				closeProgress();
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
				
			case 3:
				City city = (City) msg.obj;
				refreshUI(city);
				break;
			case 5:
				//查询充电桩集群点成功
				closeProgress();
				PileStationDetInfo resultInfo3 = (PileStationDetInfo) msg.obj;
				initMarker(resultInfo3);
				break;
			case 1001:
				// Enables the my-location layer in following mode before the client starts, so the
				// fixes passed to setMyLocationData are drawn.
				mBaiduMap.setMyLocationEnabled(true);
				// 定位初始化
				mBaiduMap
						.setMyLocationConfigeration(new MyLocationConfiguration(
								LocationMode.FOLLOWING, true, null));
				
				// isFragment makes the parent activity the client's context; it stays true unless
				// the screen was opened through createIntent.
				if(isFragment){
					mLocClient = new LocationClient(getParent());
				}else{
					mLocClient = new LocationClient(NearChargeMapAct.this);
				}
				
				mLocClient.registerLocationListener(mlocationListener);
				// Requests an address with each fix, which fills getCity, enables GPS, returns
				// bd09ll coordinates as the Baidu map uses them, and repeats every 45000 ms.
				LocationClientOption option = new LocationClientOption();
				option.setIsNeedAddress(true);
				option.setOpenGps(true);
				option.setCoorType("bd09ll");
				option.setScanSpan(45000);// 设置发起定位请求的间隔时间为45000ms
				mLocClient.setLocOption(option);
				mLocClient.start();
				break;
			}
		};
	};
	
	/**
	 * Vertical pixel offset used when a marker is tapped: the map recenters on the point this many
	 * pixels above the marker, which leaves the marker that far below the center.
	 */
	private int pmpy = 250;
	

	/**
	 * 定位监听
	 */
	public class MLocationListenner implements BDLocationListener {
		/**
		 * Each fix updates the my-location dot, locationCity and the shared XXApplication.location
		 * that qry, the search and the distance math read.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			
			locationCity =  location.getCity();
			
			XXApplication.location = location;
			
			
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix centers the map at zoom 14. The listener then unregisters itself,
			// so later fixes from the still-running client no longer reach this method.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(14.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				mLocClient.unRegisterLocationListener(mlocationListener);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private class MOnMarkerClickListener implements OnMarkerClickListener {

		@Override
		public boolean onMarkerClick(final Marker marker) {
			LatLng ll0 = marker.getPosition();
	 
			
			Point screenLocation = mBaiduMap.getProjection().toScreenLocation(ll0);
			
			Point newPoint = new Point();
			newPoint.x = screenLocation.x;
			newPoint.y = screenLocation.y - pmpy;
			LatLng   ll1 = mBaiduMap.getProjection().fromScreenLocation(newPoint);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll1);
	        mBaiduMap.animateMapStatus(u);
			
			// Reads the DotInfo that initOverlay stored under "ext_vo", remembers the marker in
			// zzMarker and asks for the station's pile counts by colony number. The reply arrives
			// as message 5 and goes to initMarker(PileStationDetInfo), which reads zzMarker.
			// Returning true consumes the tap.
			final DotInfo dotInfo2 = (DotInfo)marker.getExtraInfo().getSerializable("ext_vo");
			zzMarker = marker;
			showProgress();
			MapQueryService.qryStationElecPileInfo(NearChargeMapAct.this, handler, ""+dotInfo2.getColonyNo(), 5);
			
			return true;
		}
		
	}
	
	TextView kcsl=null;
	TextView mcsl=null;
	
	/**
	 * 充电桩地图
	 * @param pileStationDetInfo
	 */
	public void initMarker(PileStationDetInfo pileStationDetInfo) {
		// Builds the info window for zzMarker from its stored DotInfo and the pile counts just
		// fetched, so zzMarker must be set before message 5 arrives.
		final DotInfo dotInfo = (DotInfo) zzMarker.getExtraInfo().getSerializable("ext_vo");
		View view = getLayoutInflater().inflate(
				R.layout.view_dot_marker_charge2, null);
		RelativeLayout view1 =(RelativeLayout)view.findViewById(R.id.view1);
		TextView dotNameTxt = (TextView) view
				.findViewById(R.id.dot_marker_dot_name_txt);
		TextView lengthTxt = (TextView) view
				.findViewById(R.id.dot_marker_length_txt);
		TextView addressTxt = (TextView) view
				.findViewById(R.id.dot_marker_address_txt);
		TextView kscl  = (TextView)view 
				.findViewById(R.id.kcsl);
		TextView mcsl = (TextView)view 
		.findViewById(R.id.mcsl);
		
		// If the free-fast, fast-total or slow-total count is empty, both lines show zero of zero.
		// Otherwise each line reads free over total; for example, free-fast 2 and fast 6 give
		// 闲置2个/共6个.
		if(StringUtil.isEmpty(pileStationDetInfo.getFreeFastElecpiles())||StringUtil.isEmpty(pileStationDetInfo.getFastElecpiles())
				||StringUtil.isEmpty(pileStationDetInfo.getSlowElecpiles())){
			kscl.setText("闲置0个/共0个");
			mcsl.setText("闲置0个/共0个");
		}else{
			kscl.setText("闲置"+pileStationDetInfo.getFreeFastElecpiles()+"个"+"/共"+pileStationDetInfo.getFastElecpiles()+"个");  
			mcsl.setText("闲置"+pileStationDetInfo.getFreeSlowElecpiles()+"个"+"/共"+pileStationDetInfo.getSlowElecpiles()+"个");
		}
		
		final LinearLayout rentCarLilayout = (LinearLayout) view
				.findViewById(R.id.dot_marker_rent_lilayout);
		final	LinearLayout goLilayout = (LinearLayout) view
				.findViewById(R.id.dot_marker_go_lilayout);
		
		if (dotInfo != null) {
			dotNameTxt.setText(dotInfo.getColonyName());
			lengthTxt          
					.setText(dotInfo.getLength() + "km");
			addressTxt.setText("地址：" + dotInfo.getColonyAddr());
		} 


		// The rent row and the whole top block open the same detail screen, with the colony number
		// as "ID" and the distance plus a "Km" suffix under "距离".
		rentCarLilayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = null;
					it = new Intent(NearChargeMapAct.this,
							ChargePointDetailsActivity.class);
					it.putExtra("ID", ""+dotInfo.getColonyNo());
					it.putExtra("距离", dotInfo.getLength()+"Km");
					
					start_Activity(it);
			}
		});
		
		view1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(NearChargeMapAct.this,
						ChargePointDetailsActivity.class);
				it.putExtra("ID", ""+dotInfo.getColonyNo());
				it.putExtra("距离", dotInfo.getLength()+"Km");
				start_Activity(it);
			}
		});
		// Navigation passes the stored coordinates as strings, along with the address, to gotoNavi
		// in the base class.
		goLilayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gotoNavi(String.valueOf(dotInfo.getRtLat()),
						String.valueOf(dotInfo.getRtLon()),
						dotInfo.getColonyAddr());
			}
		});
		// The window is anchored at the tapped marker with a y offset of -47.
		if (zzMarker != null) {
			   LatLng ll3 = zzMarker.getPosition();
			    view.setAlpha(1);
				mInfoWindow = new InfoWindow(view, ll3, -47);
				mBaiduMap.showInfoWindow(mInfoWindow);
		}
		
	}
	
	/**
	 * 填充地图标注
	 * 
	 * @param view
	 * @param dotInfo
	 */
	public void initMarker(View view, final DotInfo dotInfo) {
		// Fills a view supplied by the caller and adds the phone number, which the pile window
		// does not show. Its detail button builds an intent only for station type "02".
		TextView dotNameTxt = (TextView) view
				.findViewById(R.id.dot_marker_dot_name_txt);
		TextView lengthTxt = (TextView) view
				.findViewById(R.id.dot_marker_length_txt);
		TextView telTxt = (TextView) view
				.findViewById(R.id.dot_marker_tel_txt);
		TextView addressTxt = (TextView) view
				.findViewById(R.id.dot_marker_address_txt);
		final LinearLayout rentCarLilayout = (LinearLayout) view
				.findViewById(R.id.dot_marker_rent_lilayout);
		LinearLayout goLilayout = (LinearLayout) view
				.findViewById(R.id.dot_marker_go_lilayout);

		if (dotInfo != null) {
			dotNameTxt.setText(dotInfo.getColonyName());
			lengthTxt
					.setText(dotInfo.getLength() + "km");
			telTxt.setText("电话：" + dotInfo.getRtTel());
			addressTxt.setText("地址：" + dotInfo.getColonyAddr());
		} 


		rentCarLilayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it = null;
			    if("02".equals(dotInfo.getStationType())){
					it = new Intent(NearChargeMapAct.this,
							ChargePointDetailsActivity.class);
					it.putExtra("ID", ""+dotInfo.getColonyNo());
					it.putExtra("距离", dotInfo.getLength()+"Km");
			    }else if("03".equals(dotInfo.getStationType())){
				} 
				start_Activity(it);
			}
		});
		goLilayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gotoNavi(String.valueOf(dotInfo.getRtLat()),
						String.valueOf(dotInfo.getRtLon()),
						dotInfo.getColonyAddr());
			}
		});
	}


	/**
	 * The map view follows the activity's pause, resume and destroy calls, as Baidu's MapView
	 * requires.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onResume() {
		// Each return to the screen hides an open info window and reloads charging stations ("02")
		// for the current city, which reaches refreshUI through message 0.
		super.onResume();
		mMapView.onResume();
		if (mBaiduMap != null) {
			mBaiduMap.hideInfoWindow();
		}
		
		qry("02",xxApplication.getCity());
	}

	/**
	 * Stops the location client, turns off the location layer and destroys the map. It then nulls
	 * mMapView, so a fix delivered late is ignored by the listener.
	 */
	@Override
	public void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
	
	/**
	 * Removes only a pending 1001, so stopping within 2000 ms of initData keeps the location
	 * client from starting; other messages still arrive.
	 */
	@Override
	 protected void onStop() {
		 super.onStop();
		 
			if(handler!=null){
				handler.removeMessages(1001);
			}
	}

	/**
	 * The location button recenters on the last stored fix without changing zoom. The clear button
	 * empties the box, which makes the text watcher reload the default markers. home_img opens the
	 * dot list for the current city and code.
	 */
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.near_location_btn:
			if(XXApplication.location!=null&&Utils.isNotNull(XXApplication.location.getLatitude())&&Utils.isNotNull(XXApplication.location.getLongitude())){
				LatLng ll = new LatLng(XXApplication.location.getLatitude(),XXApplication.location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		        mBaiduMap.animateMapStatus(u);
			}
			
			break;
		case R.id.search_imgbtn:
			searchEdit.setText("");
			searchImgb.setVisibility(View.GONE);
			break;
		case R.id.home_img:
			Intent it = new Intent(this, DotListActivity.class);
			it.putExtra("city",""+xxApplication.getCity());
			it.putExtra("cityCode",""+xxApplication.getCityCode());
			start_Activity(it);
			break;
		default:
			break;
		}
		
		
	}
	
	/**
	 * Shows progress and queries stations of the given type in the given city, sending the
	 * position only when a fix exists. It passes 0, so the result is handled by case 0 of the
	 * handler.
	 */
	private void qry(String stationType,String cityCode) {
		showProgress();
		Map<String,Object> parame = new HashMap<String,Object>();
		parame.put("stationType",""+stationType);
		parame.put("city",cityCode);
		if (XXApplication.location != null) {
			parame.put("positionLon",""+XXApplication.location.getLongitude());
			parame.put("positionLat",""+XXApplication.location.getLatitude());
		}
		MapQueryService.nearbySearch(this, handler, 0, parame);
	}
	
	/**
	 * 设置地图上 底部菜单
	 */
	public void setTab(int tab){
		// Ignores indexes outside 0 to 3; otherwise it leaves search mode and selects the tab.
		if(tab >= 0&&tab <=3)
		{
			isSearchPoint = false;
			menHorizontalScrollView.setTabSelection(tab);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 2秒内连点两次返回键退出
	 */
	public long mExitTime;
	/**
	 * The first Back press shows a toast and records the time; a second press within 2000 ms
	 * finishes the activity. Presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only
	 * show the toast again. Back is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, getString(R.string.toast_keyback_war),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
	
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets the static isFragment to false as a side effect, so any later instance builds its
	 * location client on the activity itself rather than on its parent.
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, NearChargeMapAct.class);
		isFragment = false;
		return intresult;

		
	}
	
	
	
	
}
