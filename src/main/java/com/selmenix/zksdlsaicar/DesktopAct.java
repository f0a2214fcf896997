/*
 * Hosts a four-tab home screen and, at start-up, finds the device location to settle the current
 * city. initView adds the tabs in a fixed order, so indices 0 to 3 follow that order wherever
 * setCurrentTab is called: by the H handler after a desktop broadcast, and by onEventSetTab from
 * the event bus. The first location fix is stored in preferences and sent to a city search, whose
 * reply returns through handler as message 1001 and may ask the user before switching city. Half a
 * second after the view is built, a storage folder is prepared and the navigation SDK is
 * initialised. onDestroy releases the bus, receiver and location registrations.
 */
package com.selmenix.zksdlsaicar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.service.QryService;
import com.ls.bs.android.xiex.app.BaseTabAct;
import com.ls.bs.android.xiex.app.EventManager;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.OrderFragmentAct;
import com.ls.bs.android.xiex.ui.tab3.NearChargeMapAct;
import com.ls.bs.android.xiex.util.CommonUtils;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesktopAct extends BaseTabAct {

	private TabHost tabHost;
	private TabHost.TabSpec tabSpec1;
	private TabHost.TabSpec tabSpec2;
	private TabHost.TabSpec tabSpec3;
	private TabHost.TabSpec tabSpec4;
	/**
	 * Registered in initData and unregistered in onDestroy; the null check there covers the case
	 * where initData never ran.
	 */
	private ReceiveBroadCast receiveBroadCast;
	/**
	 * Created in initLoact; onDestroy checks it for null before stopping it.
	 */
	private LocationClient mLocClient;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_desktop);

		// Subscribes onEventSetTab; the matching unregister in onDestroy keeps the bus from
		// holding this activity after it is destroyed.
		EventBus.getDefault().register(this);
		tabHost = getTabHost();
		// Each tab takes its tag and label from the same string resource and runs the given
		// activity as its content; the order of addTab calls sets each tab's index, from 0 here to
		// 3 for tabSpec4.
		tabSpec1 = tabHost
				.newTabSpec(getString(R.string.txt_desktop_tab1_title))
				.setIndicator(
						initTabWidget(R.drawable.btnd_tab_1_selector,
								R.string.txt_desktop_tab1_title)).setContent(
						new Intent(this, TabDesktopAct.class));
		tabHost.addTab(tabSpec1);
		tabSpec2 = tabHost
				.newTabSpec(getString(R.string.txt_desktop_tab2_title))
				.setIndicator(
						initTabWidget(R.drawable.btnd_tab_2_selector,
								R.string.txt_desktop_tab2_title)).setContent(
						new Intent(this, NearChargeMapAct.class));
		tabHost.addTab(tabSpec2);
		tabSpec3 = tabHost
				.newTabSpec(getString(R.string.txt_desktop_tab3_title))
				.setIndicator(
						initTabWidget(R.drawable.btnd_tab_3_selector,
								R.string.txt_desktop_tab3_title)).setContent(
						new Intent(this, OrderFragmentAct.class));
		tabHost.addTab(tabSpec3);
		tabSpec4 = tabHost.newTabSpec(
				getString(R.string.txt_desktop_tab4_title))
				.setIndicator(
						initTabWidget(R.drawable.btnd_tab_4_selector,
								R.string.txt_desktop_tab4_title)).setContent(
						new Intent(this, MineAct.class));
		tabHost.addTab(tabSpec4);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				Log.e("bs", "onTabChanged" + tabId);
				tabHost.getCurrentTab();
			}
		});
		// The handler posts to the current thread's queue, so this runs on the UI thread 500 ms
		// later; initNavi runs only when initDirs finds mounted storage, because initNavi passes
		// the mSDCardPath that initDirs sets.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				BNOuterLogUtil.setLogSwitcher(true);

				if (initDirs()) {
					initNavi();
				}
			}
		}, 500);
		initLoact();
		// Prompts only when CommonUtils.isOPen reports location as off; the location client
		// started just above keeps running either way.
		checkOpenGPS();
	}

	/**
	 * The positive button opens the system location settings screen through its intent action; the
	 * negative one only closes the dialog, and the setting is not checked again afterwards.
	 */
	private void checkOpenGPS() {
		if (!CommonUtils.isOPen(this)) {
			showAlerDialog(getString(R.string.title_location_change),
					"没有开启位置定位服务，请系统设置进行开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent viewIntent = new Intent(
									"android.settings.LOCATION_SOURCE_SETTINGS");
							startActivity(viewIntent);
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Stays true until the first non-null fix is handled, so the preference writes and the city
	 * search happen once.
	 */
	boolean isFirstLoc = true;
	private MLocationListenner mlocationListener = new MLocationListenner();

	boolean isOpenGps = true;

	private void initLoact() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(mlocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// 1000 × 60 × 6 = 360000 ms, that is six minutes between periodic location requests.
		option.setScanSpan(1000 * 60 * 6);
		mLocClient.setLocOption(option);
		// Fixes are delivered to MLocationListenner.onReceiveLocation.
		mLocClient.start();
	}

	/**
	 * Handles location fixes and ignores null ones.
	 */
	public class MLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Stored on XXApplication so other code can read the latest fix.
			XXApplication.location = location;
			// Coordinates are saved as strings and the city name as laCity, which handler later
			// overwrites with the matched area name.
			if (isFirstLoc) {
				SharedPreferencesUtils.getInstent(DesktopAct.this).setSP(
						"longitude", "" + locData.longitude);
				SharedPreferencesUtils.getInstent(DesktopAct.this).setSP(
						"latitude", "" + locData.latitude);
				SharedPreferencesUtils.getInstent(DesktopAct.this).setSP(
						"laCity", location.getCity());
				if (!StringUtil.isEmpty(String.valueOf(locData.longitude))
						&& !StringUtil.isEmpty(String.valueOf(locData.latitude))) {
					// Starts the city search whose answer comes back to handler as message 1001.
					loadCityCode(location.getCity());
				}
				// The flag is cleared and the listener removed, so later periodic fixes no longer
				// reach it; onDestroy unregisters again and stops the client.
				isFirstLoc = false;
				mLocClient
						.unRegisterLocationListener(mlocationListener);
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void initData() {
		super.initData();
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		// ReceiveBroadCast checks this same action string again before acting.
		filter.addAction("com.ls.bs.android.icarplus.desktop.action");
		registerReceiver(receiveBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (receiveBroadCast != null) {
			unregisterReceiver(receiveBroadCast);
		}
		if (mlocationListener != null&&mLocClient!=null) {
			mLocClient.unRegisterLocationListener(mlocationListener);
			mLocClient.stop();
		}
	}

	/**
	 * Turns a desktop broadcast into a tab switch: the ex_goto4_intent extra, 0 when absent, is
	 * sent to H as the message code, so an extra of 2 selects the third tab.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}
			if ("com.ls.bs.android.icarplus.desktop.action".equals(intent.getAction())) {
				int goto4Intent = intent.getIntExtra("ex_goto4_intent", 0);
				H.sendEmptyMessage(goto4Intent);
			}
		}
	}

	/**
	 * Runs on the UI thread that created the activity; negative codes are ignored, so the tab
	 * stays as it is.
	 */
	private Handler H = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what >= 0) {
				tabHost.setCurrentTab(msg.what);
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// JPush lifecycle calls are paired: onResume here and onPause below.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * Inflates one tab indicator with the given icon and title; the layout must contain imgTabName
	 * and txtTabTitle, or findViewById returns null and the setters throw.
	 */
	private View initTabWidget(int drawable, int strR) {
		View result = LayoutInflater.from(this).inflate(
				R.layout.widget_tabhost_view, null);
		ImageView imgItem = (ImageView) result.findViewById(R.id.imgTabName);
		imgItem.setImageResource(drawable);
		TextView txtTitle = (TextView) result.findViewById(R.id.txtTabTitle);
		txtTitle.setText(strR);
		return result;
	}

	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, DesktopAct.class);
		return intresult;
	}

	/**
	 * Carries the wanted tab index in the ext_id extra.
	 */
	public static Intent createIntent(Context context, int tabItem) {
		Intent intresult = new Intent(context, DesktopAct.class);
		intresult.putExtra("ext_id", tabItem);
		return intresult;
	}

	/**
	 * Empty until initDirs replaces it with the external storage root, or with null when storage
	 * is not mounted.
	 */
	private String mSDCardPath = "";

	/**
	 * Initialises navigation with the storage root and the folder name that initDirs creates;
	 * among the callbacks only initSuccess acts, by applying initSetting, and voice messages go to
	 * ttsHandler.
	 */
	private void initNavi() {
		BaiduNaviManager.getInstance().init(this, mSDCardPath, "BNSDKSimpleDemo",
				new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, final String msg) {
						DesktopAct.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}

					@Override
					public void initSuccess() {
						initSetting();
					}

					@Override
					public void initStart() {
					}

					@Override
					public void initFailed() {
					}
				}, null, ttsHandler, null);
	}

	/**
	 * Can be called from any thread, because the toast is posted to the UI thread.
	 */
	public void showToastMsg(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(DesktopAct.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private Handler ttsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			default:
				break;
			}
		}
	};

	/**
	 * Applied only after navigation init succeeds, since it is called from initSuccess.
	 */
	private void initSetting() {
		BNaviSettingManager
				.setDayNightMode(2);
		BNaviSettingManager.setShowTotalRoadConditionBar(1);
		BNaviSettingManager
				.setVoiceMode(1);
		BNaviSettingManager.setPowerSaveMode(2);
		BNaviSettingManager.setRealRoadCondition(1);
	}

	/**
	 * Returns false when storage is not mounted, so initNavi is skipped; otherwise it makes the
	 * folder if it is absent and returns true whenever mkdir does not throw.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		Logger.e("mSDCardPath : " + mSDCardPath);
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, "BNSDKSimpleDemo");
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Handles the city search reply, a City in message 1001. When a stored city exists and differs
	 * from the first match, the user is asked whether to switch; otherwise the first match is
	 * adopted silently. Example: stored A and match B shows the dialog; an empty stored city and
	 * match B saves B and its code and sends a city change.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1001:
				City city = (City) msg.obj;
				String oldCity = SharedPreferencesUtils.getInstent(
						DesktopAct.this).getStringSP("city");
				// laCity takes the matched name even if the user later declines the switch.
				if (city.getQuerycitylist().size() > 0) {
					SharedPreferencesUtils.getInstent(DesktopAct.this).setSP(
							"laCity",
							city.getQuerycitylist().get(0).getAreaName());
				}
				if (!StringUtil.isEmpty(oldCity)
						&& city.getQuerycitylist().size() > 0
						&& !oldCity.equals(city.getQuerycitylist().get(0)
								.getAreaName())) {
					showAlerDialog(
							"温馨提示",
							"当前定位城市为："
									+ city.getQuerycitylist().get(0)
											.getAreaName() + ",是否进行切换。",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Accepting adopts the matched name and code, saves both,
									// clears newCity and announces the change.
									dialog.dismiss();
									SharedPreferencesUtils.getInstent(DesktopAct.this)
											.setSP("newCity","");
									toast(findString(R.string.txt_location_change, 
											city.getQuerycitylist().get(0)
											.getAreaName()));
									xxApplication.setCity(city
											.getQuerycitylist().get(0)
											.getAreaName());
									xxApplication.setCityCode(city
											.getQuerycitylist().get(0)
											.getAreaCode());
									SharedPreferencesUtils.getInstent(
											DesktopAct.this).setSP("city",
											xxApplication.getCity());
									SharedPreferencesUtils.getInstent(
											DesktopAct.this).setSP("cityCode",
											xxApplication.getCityCode());
									Navigation
											.sendChangeCity(DesktopAct.this);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Declining sets newCity to has, reloads city and cityCode
									// from preferences into the application, and still sends the
									// change notice.
									SharedPreferencesUtils.getInstent(DesktopAct.this)
											.setSP("newCity","has");
									xxApplication.setCity(SharedPreferencesUtils
											.getInstent(DesktopAct.this)
											.getStringSP("city"));
									xxApplication
											.setCityCode(SharedPreferencesUtils
													.getInstent(DesktopAct.this)
													.getStringSP("cityCode"));
									Navigation
											.sendChangeCity(DesktopAct.this);
									dialog.dismiss();
								}
							});
				} else {
					if (city.getQuerycitylist().size() > 0) {
						xxApplication.setCity(city.getQuerycitylist().get(0)
								.getAreaName());
						xxApplication.setCityCode(city.getQuerycitylist()
								.get(0).getAreaCode());
						SharedPreferencesUtils.getInstent(DesktopAct.this)
								.setSP("city", xxApplication.getCity());
						SharedPreferencesUtils.getInstent(DesktopAct.this)
								.setSP("cityCode", xxApplication.getCityCode());
						SharedPreferencesUtils.getInstent(DesktopAct.this).setSP("newCity","");
						Navigation.sendChangeCity(DesktopAct.this);
					} else {
						// With no match, the current application city is written back to
						// preferences and cityCode is left as it is.
						SharedPreferencesUtils.getInstent(DesktopAct.this)
								.setSP("city", xxApplication.getCity());
					}
				}
				break;
			}
		};
	};

	/**
	 * Sends the name in a City to QryService.citySearch together with handler and code 1001, which
	 * ties the reply to case 1001.
	 */
	private void loadCityCode(String cityName) {
		City city = new City();
		city.setCityName(cityName);
		QryService.citySearch(this, handler, city, 1001);
	}

	/**
	 * Gives the external storage root only when its state is MEDIA_MOUNTED, and null otherwise,
	 * which makes initDirs fail.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Delivered on the main thread, so tabHost is changed on the UI thread; event.tab is an index
	 * in addTab order.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSetTab(EventManager.setTab event) {
		tabHost.setCurrentTab(event.tab);
	}
}
