/*
 * Loads rental points from a web service into one shared list, shows them as list rows and as
 * Baidu map markers, and lets the user search them by name, tap a marker for details and start
 * navigation. initView wires the views, the row adapter, the map listeners and the search box, and
 * posts message 1001 so the handler starts the location client. initData then calls loadRenlPoint,
 * whose success callback refills arrRenlLocation, resizes the adapterLocat highlight array,
 * refreshes the rows and computes distances before placing markers. Each marker carries its
 * RenlLocationVO in an extra-info bundle under "ext_vo", which the marker click listener reads
 * back to fill an InfoWindow. The location listener stores its fix in XXApplication.location,
 * which the request and the distance step read.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selmenix.android_new_energy_car.listener.MapOnMapClickListener;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.vo.RenlLocationVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @描述:无忧购车选择租赁点
 */
public class SelectRenlLocatAct extends BaseAct {
	
	private PullToRefreshListView mPullRefreshListView;
	private ListAdapter<RenlLocationVO> mAdapterRenlLocat;
	private AsyncImageLoader mImageLoader;
	private MapView mMapView;
	private EditText searchEdit;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	/**
	 * A single listener instance, so the same reference passed to registerLocationListener can
	 * later be unregistered after the first fix.
	 */
	private MLocationListenner mlocationListener = new MLocationListenner();
	/**
	 * Stays true until the first fix arrives; only that fix moves the camera.
	 */
	boolean isFirstLoc = true;
	/**
	 * Backing list shared by the adapter, the markers and the search filter; it is cleared and
	 * refilled in place, so the adapter keeps pointing at it.
	 */
	private ArrayList<RenlLocationVO> arrRenlLocation = new ArrayList<RenlLocationVO>();
	/**
	 * Per-row flag parallel to arrRenlLocation: 1 paints a row white, any other value uses
	 * sys_all_bg_color. createView indexes it by position, so initRenlLocat must size it to the
	 * list before rows are drawn.
	 */
	private int[] adapterLocat;
	private int selectLocat = -1;//当前选了哪一项
	/**
	 * Markers placed by initDotOverlay or by a search, kept so they can be removed before new ones
	 * are drawn.
	 */
	private List<Marker> mapMarkers = new ArrayList<Marker>();
	private LatLng currentLatLng;
	/**
	 * One descriptor reused for every rental-point marker.
	 */
	private BitmapDescriptor bdRentPont = BitmapDescriptorFactory.fromResource(R.drawable.icon_lease_point);
	private InfoWindow mInfoWindow;
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_select_renllocat);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pLsvRenlCar);
		
		searchEdit = (EditText) findViewById(R.id.filter_edit);
		
		// Seeds the position only when none is set yet and the application already holds a
		// location fix.
		if (this.currentLatLng == null && XXApplication.location != null) {
			this.currentLatLng = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
		}
		
		mImageLoader = new AsyncImageLoader(this);
		// The image loader also caches to files under the app cache directory.
		mImageLoader.setCache2File(true);
		mImageLoader.setCachedDir(this.getCacheDir().getAbsolutePath());
		
		initTitleBar(getString(R.string.title_car_rent), "", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		
		
		mAdapterRenlLocat = new ListAdapter<RenlLocationVO>(arrRenlLocation, new AdapterGetView<RenlLocationVO>() {
			@Override
			public View createView(final RenlLocationVO entry, View convertView, final int position) {
				LayoutInflater _LayoutInflater = LayoutInflater.from(SelectRenlLocatAct.this);
				final View _vChat;
				// A new row is inflated on every call; convertView is not reused.
				_vChat = _LayoutInflater.inflate(R.layout.adapter_renl_location, null);
				
				TextView txtRenlLocation = (TextView)_vChat.findViewById(R.id.txtRenlLocation);
				txtRenlLocation.setText(entry.getRtName());
				
				if(adapterLocat[position] == 1){
					_vChat.setBackgroundColor(Color.WHITE);
				}else{
					_vChat.setBackgroundColor(getResources().getColor(R.color.sys_all_bg_color));
				}
				
				_vChat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// Resets every flag to 0 and records the clicked index before
							// redrawing, then flies the map to the point at zoom 8; a missing or
							// non-numeric latitude or longitude makes Double.parseDouble throw
							// here.
							initRenlLocat();
							selectLocat = position;
							adapterLocat[position] = 0;
							mAdapterRenlLocat.notifyDataSetChanged();
						
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(entry.getRtLat()),Double.parseDouble(entry.getRtLon())), 8f);
						mBaiduMap.animateMapStatus(u);
						
					}
				});
				return _vChat;
			}
		});
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		//设置marker点击事件
        mBaiduMap.setOnMarkerClickListener(new MOnMarkerClickListener());
        //设置mapview点击事件
		mBaiduMap.setOnMapClickListener(new MapOnMapClickListener(mBaiduMap));
		
		
		// A zero delay still goes through the message queue, so location setup runs after initView
		// has finished and mBaiduMap is assigned.
		handler.sendEmptyMessageDelayed(1001, 0);
		
		mPullRefreshListView.getRefreshableView().setAdapter(mAdapterRenlLocat);
		
		mPullRefreshListView.setVisibility(View.GONE);
		
		//搜索框点击键盘出发搜索按钮
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        	    // The keyboard is hidden on every editor action, not only on search.
	        	    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	        	    
	        	    //清除地图上原有的覆盖物
	        	    mBaiduMap.clear(); 
	                // Clearing happens before this check, so any editor action empties the map,
	                // while only the search action or Enter redraws markers; event can be null for
	                // IME actions, hence the null guard.
	                if (actionId == EditorInfo.IME_ACTION_SEARCH
	                    ||
	                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
	                	//初始化Marker
	                	for (final Marker marker : mapMarkers) {
	            			marker.remove();
	            		}
	                	//添加自己筛选出来的Marker
	                	for (int i = 0; arrRenlLocation != null && i < arrRenlLocation.size(); i++) {
	                		final RenlLocationVO dotInfo = arrRenlLocation.get(i);
	            			if( Utils.isNotNull(dotInfo.getRtLat()) 
	            					&& Utils.isNotNull(dotInfo.getRtLon())
	            					&& dotInfo.getRtName().indexOf(searchEdit.getText().toString()) > -1){
	            				LatLng llD = new LatLng(Double.parseDouble(dotInfo.getRtLat()), Double.parseDouble(dotInfo.getRtLon()));
	            				OverlayOptions ooD = new MarkerOptions().position(llD).icon(bdRentPont).perspective(false).zIndex(7);
	            				Marker marker = (Marker) (mBaiduMap.addOverlay(ooD)); 
	            				
	            				Bundle bundle = new Bundle();
	            				bundle.putSerializable("ext_vo", dotInfo);
	            				marker.setExtraInfo(bundle);   
	            				mapMarkers.add(marker);
	            				
	            				// The camera animates once per match, so with several matches the
	            				// last one in list order ends centered at zoom 14.
	            				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(llD, 14f);
	            				mBaiduMap.animateMapStatus(u);
	            			}
	            		}
	                    // Returning true consumes the action; false lets the default editor
	                    // handling run.
	                    return true;
	                }
	                return false;
	          }
		});
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box only hides the keyboard; the markers are not redrawn.
				if (StringUtil.isEmpty(String.valueOf(searchEdit.getText()))) { 
		        	 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			   	     imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		     	} 
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		loadRenlPoint();
	}

	private void loadRenlPoint() {
		// The progress shown here is closed in both the success and the failure callback.
		showProgress();
		JSONObject reuslt = null;
		try {
			reuslt = new JSONObject();
			// The extra set by createIntent is sent to the server as licenseNo.
			String licenseNo = this.getIntent().getStringExtra("ext_comeFrom");
			reuslt.put("licenseNo", licenseNo );
			// Without a fix the position keys are simply left out of the request.
			if (XXApplication.location != null) {
				reuslt.put("positionLat", String.valueOf(XXApplication.location.getLatitude()));
				reuslt.put("positionLon", String.valueOf(XXApplication.location.getLongitude()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(new Content().URLNEVERDROPCARRT, reuslt.toString(),
				new LSHttpListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						closeProgress();
						// Clear and addAll keep the same list object the adapter was built with.
						arrRenlLocation.clear();
						arrRenlLocation.addAll(RenlLocationVO.putJson(content));
						if (arrRenlLocation.size() > 0) {
							// Order matters: adapterLocat is resized before notifyDataSetChanged
							// redraws rows that index into it, and distances are set before
							// markers are built from the same entries.
							initRenlLocat();
							mAdapterRenlLocat.notifyDataSetChanged();
							initMapViewPoint();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// On failure the current list and markers are kept as they are.
						closeProgress();
					}
				});
	}
	
	
	/**
     * 初始化租赁点Marker
     */
	public void initDotOverlay() {
		//初始化Marker
		for (final Marker marker : mapMarkers) {
			// Removing first keeps a reload from stacking a second marker on each point.
			marker.remove();
		}
		for (int i = 0; arrRenlLocation != null && i < arrRenlLocation.size(); i++) {
			final RenlLocationVO dotInfo = arrRenlLocation.get(i);
			// Points lacking a latitude or longitude get no marker.
			if( Utils.isNotNull(dotInfo.getRtLat()) && Utils.isNotNull(dotInfo.getRtLon())){
				LatLng llD = new LatLng(Double.parseDouble(dotInfo.getRtLat()), Double.parseDouble(dotInfo.getRtLon()));
				OverlayOptions ooD = new MarkerOptions().position(llD).icon(bdRentPont).perspective(false).zIndex(7);
				Marker marker = (Marker) (mBaiduMap.addOverlay(ooD)); 
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("ext_vo", dotInfo);
				marker.setExtraInfo(bundle);   
				mapMarkers.add(marker);
			}
		}
	}

	
	private void initRenlLocat() {
		// A fresh array per call, sized to the current list; Java already zero-fills it, and the
		// loop sets 0 explicitly.
		adapterLocat = new int[arrRenlLocation.size()];
		for (int i = 0; i < arrRenlLocation.size(); i++) {
			adapterLocat[i] = 0;
		}
	}
	
	/**
     * 初始化地图视图点
     */
	private void initMapViewPoint() {
		// This local shadows the field and is rebuilt from XXApplication.location on each call.
		LatLng currentLatLng = null;
		if (XXApplication.location != null) {
			currentLatLng = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
		}
		for (int i = 0; arrRenlLocation != null && i < arrRenlLocation.size(); i++) {
			RenlLocationVO dotInfo = arrRenlLocation.get(i);
			if (XXApplication.location != null && Utils.isNotNull(dotInfo.getRtLat()) && Utils.isNotNull(dotInfo.getRtLon())) {
				LatLng staLatLng = new LatLng(Double.parseDouble(dotInfo.getRtLat()), Double.parseDouble(dotInfo.getRtLon()));
				// DistanceUtil returns metres, divided into kilometres: 2350 m becomes 2.35,
				// formatted by FormatNum and later shown with "km" in the InfoWindow.
				double length = DistanceUtil.getDistance(currentLatLng, staLatLng);
				length /= 1000;
				dotInfo.setLength(Utils.FormatNum(length));
			}
		}
		
		//初始化Marker
		for (final Marker maker : mapMarkers) {
			if (maker != null) {
				maker.remove();
			}
		}
		// Markers are drawn only when there is at least one point.
		if (arrRenlLocation != null && !arrRenlLocation.isEmpty()) {
			initDotOverlay();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Dropping a pending 1001 stops the handler from starting location on a destroyed map.
			handler.removeMessages(1001);
		}
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			// Nulling the view makes a late location callback return early at its mMapView check.
			mMapView = null;
		}
	}
	
	/**
	 * Builds the launch intent; comeFrom travels as "ext_comeFrom" and is read by loadRenlPoint.
	 */
	public static Intent createIntent(Context context,String comeFrom) {
		Intent intresult = new Intent(context, SelectRenlLocatAct.class);
		intresult.putExtra("ext_comeFrom", comeFrom);
		return intresult;
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores empty fixes and callbacks arriving after onDestroy.
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Stored globally so loadRenlPoint and initMapViewPoint can use the latest position.
			XXApplication.location = location;
			mBaiduMap.setMyLocationData(locData);
			
			// Only the first fix centers the map at zoom 14 and unregisters this listener; the
			// client itself keeps running with its 45-second scan span until onDestroy stops it.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				
				
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(14.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				
				//只会定位一次
				mLocClient.unRegisterLocationListener(mlocationListener);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * Created during field initialization on the UI thread, so its messages are handled on the
	 * main looper where map calls are made.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				// 开启定位图层
				mBaiduMap.setMyLocationEnabled(true);
				// FOLLOWING keeps the camera on the user; true enables direction display and null
				// keeps the default location icon.
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
				// 定位初始化
				mLocClient = new LocationClient(SelectRenlLocatAct.this);
				mLocClient.registerLocationListener(mlocationListener); // 注册监听函数
				// 设置locationClientOption
				LocationClientOption option = new LocationClientOption();
				option.setIsNeedAddress(true);
				option.setOpenGps(true);
				// bd09ll coordinates match what the map and DistanceUtil use; setScanSpan takes
				// milliseconds, here 45000.
				option.setCoorType("bd09ll");
				option.setScanSpan(45 * 1000);
				mLocClient.setLocOption(option);
				mLocClient.start();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The most recently tapped marker, read by the navigation click to get its coordinates.
	 */
	private Marker zzMarker;
	/**
	 * Screen offset in pixels: the camera centres 250 px above the marker, so the marker sits
	 * below the centre with room for the InfoWindow; a marker at y=900 targets y=650.
	 */
	private int pmpy = 250;
	
	private class MOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {
		@Override
		public boolean onMarkerClick(Marker marker) {
			LatLng ll0 = marker.getPosition();
			Point point0 = mBaiduMap.getProjection().toScreenLocation(ll0); // marker的屏幕坐标
			Point point = new Point();
			point.x = point0.x;
			point.y = point0.y - pmpy;
			LatLng ll = mBaiduMap.getProjection().fromScreenLocation(point);

			// 将地图以动画形式平移到marker上方的位置
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			
			// Reads back the entry attached under "ext_vo" when the marker was created.
			final RenlLocationVO dotInfo2 = (RenlLocationVO) marker.getExtraInfo().getSerializable("ext_vo");
			zzMarker = marker;
			// 创建InfoWindow展示的view
			View view = getLayoutInflater().inflate(R.layout.view_car_renlpoint_marker, null);
			TextView dotNameTxt = (TextView) view.findViewById(R.id.dot_marker_dot_name_txt);
			TextView lengthTxt = (TextView) view.findViewById(R.id.dot_marker_length_txt);
			TextView addressTxt = (TextView) view.findViewById(R.id.dot_marker_address_txt);
			// Without an entry the layout texts stay as inflated.
			if (dotInfo2 != null) {
				dotNameTxt.setText(dotInfo2.getRtName());
				lengthTxt.setText(dotInfo2.getLength() + "km");
				addressTxt.setText("地址：" + dotInfo2.getRtAddr());
			}
			// 导航
			LinearLayout rentCarNavi = (LinearLayout) view.findViewById(R.id.dot_marker_go_lilayout);
			rentCarNavi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoNavi(String.valueOf(zzMarker.getPosition().latitude), String.valueOf(zzMarker.getPosition().longitude), dotInfo2.getRtAddr());
				}
			});
			
			if (zzMarker != null) {
				// 获得marker
				LatLng ll3 = zzMarker.getPosition();
				// 将调了层次的view设置到InfoWindow中，第一次使用的时候会出现部分布局文本显示不全的情况，
				// 之后再点击第二个的时候就可以正常显示了
				mInfoWindow = new InfoWindow(view, ll3, -47);
				// 显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow);
			}
			// True consumes the tap so the map does not also treat it as its own click.
			return true;
		}
	}
}
