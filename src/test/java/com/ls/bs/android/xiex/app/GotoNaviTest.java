package com.ls.bs.android.xiex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.tab3.ChargePointDetailsActivity;
import com.selmenix.zksdlsaicar.DesktopAct;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Navigation from a charging station: the user's fix and the station reach the Baidu navigator or the Baidu map app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GotoNaviTest.MapApp.class, instrumentedPackages = "com.baidu.mapapi.navi")
public class GotoNaviTest extends AppCase {

	/** What the Baidu map app is handed (it is absent, as the stand-in says). */
	@Implements(BaiduMapNavigation.class)
	public static class MapApp {
		static NaviParaOption handed;

		@Implementation
		protected static void openBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
			handed = para;
			throw new BaiduMapAppNotSupportNaviException("Baidu Maps app is not installed");
		}
	}

	private Store.Station station;
	private final List<BNRoutePlanNode> route = new ArrayList<BNRoutePlanNode>();

	@Before
	public void setUp() throws Exception {
		caller();// as the launcher does
		station = backend.getStore().stations.get(0);
		ReflectionHelpers.setStaticField(BaiduNaviManager.class, "sInstance", new BaiduNaviManager() {
			@Override
			public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
					RoutePlanListener listener) {
				route.addAll(nodes);
				return super.launchNavigator(activity, nodes, preference, isGPSNav, listener);
			}
		});
	}

	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(BaiduNaviManager.class, "sInstance", null);
		ReflectionHelpers.setStaticField(BaiduNaviManager.class, "sNaviInited", false);
		LocationClient.setLocation(null);
		MapApp.handed = null;
	}

	/**
	 * The desktop (the position fix, the navigator's start) → the station's detail, as the charging map opens it.
	 * The desktop is started as the launcher starts it: this class runs in a sandbox of its own, where the launcher's
	 * native library can't be loaded a second time.
	 */
	private Activity station() throws Exception {
		Phone.locate(39.915, 116.404, "北京市", "北京市东城区东长安街");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);// the navigator keeps its data there
		Activity desktop = Phone.start(DesktopAct.createIntent(RuntimeEnvironment.getApplication()));
		Phone.pass(1000);
		Activity detail = Phone.start(new Intent(desktop, ChargePointDetailsActivity.class).putExtra("ID", station.colonyNo)
				.putExtra("距离", "0.62Km"));
		assertTrue(shows(detail, station.colonyAddr));
		return detail;
	}

	@Test
	public void theFixAndTheStationReachTheNavigatorOrElseTheMapApp() throws Exception {
		Activity detail = station();
		assertTrue(BaiduNaviManager.isNaviInited());// the desktop initialised the navigator
		detail.findViewById(R.id.dh).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否启动导航功能", shadowOf(choice).getMessage().toString());
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();// 应用导航功能
		Phone.pass(100);
		assertFalse("算路失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, route.size());
		assertEquals(39.915, route.get(0).getLatitude(), 1e-9);
		assertEquals(116.404, route.get(0).getLongitude(), 1e-9);
		assertEquals(station.rtLat, route.get(1).getLatitude(), 1e-9);
		assertEquals(station.rtLon, route.get(1).getLongitude(), 1e-9);
		assertEquals(station.colonyAddr, route.get(1).getName());

		ReflectionHelpers.setStaticField(BaiduNaviManager.class, "sNaviInited", false);
		detail.findViewById(R.id.dh).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(shows(ask).contains("导航未初始化成功，是否跳转到第三方百度导航平台尝试导航。"));
		ask.findViewById(R.id.btnPromptButton1).performClick();// the Baidu map app is absent: the hand-off fails quietly
		assertFalse(detail.isFinishing());
		LatLng from = ReflectionHelpers.getField(MapApp.handed, "startPoint");
		LatLng to = ReflectionHelpers.getField(MapApp.handed, "endPoint");
		assertEquals(39.915, from.latitude, 1e-9);
		assertEquals(116.404, from.longitude, 1e-9);
		assertEquals(station.rtLat, to.latitude, 1e-9);
		assertEquals(station.rtLon, to.longitude, 1e-9);
		assertEquals(station.colonyAddr, ReflectionHelpers.getField(MapApp.handed, "endName"));
	}

	@Test
	public void withoutAFixThereIsNoRouteButANotice() throws Exception {
		XXApplication.location = null;
		Activity detail = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ChargePointDetailsActivity.class)
				.putExtra("ID", station.colonyNo).putExtra("距离", ""));
		assertTrue(shows(detail, station.colonyAddr));
		detail.findViewById(R.id.dh).performClick();

		assertTrue(shows(ShadowDialog.getLatestDialog()).contains("该位置无坐标信息，请检查GPS信号。"));
		assertTrue(route.isEmpty());
	}
}
