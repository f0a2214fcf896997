/*
 * Central launcher for the app's screens, background service and in-app broadcasts. Each goto
 * method gets its intent from the target activity's static createIntent and hands it to startAct,
 * or to startActForResult for the location picker, so every screen switch uses the same
 * fade-in/fade-out transition. The send methods build intents that carry an action string, plus an
 * int extra in the desktop case, and broadcast them, so receivers must register for the matching
 * action constants. startService and stopService start and stop AppService with phone and order
 * extras.
 */
package com.ls.bs.android.xiex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selmenix.android_new_energy_car.domain.ChargeProgressInfo;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.ls.bs.android.xiex.services.AppService;
import com.ls.bs.android.xiex.ui.UrlAct;
import com.ls.bs.android.xiex.ui.mine.CertificateAct;
import com.ls.bs.android.xiex.ui.mine.HelpCenterAct;
import com.ls.bs.android.xiex.ui.mine.LoginAct;
import com.ls.bs.android.xiex.ui.mine.LoginOrderAct;
import com.ls.bs.android.xiex.ui.mine.MyAcctMoneyAct;
import com.ls.bs.android.xiex.ui.mine.MyBillPrintAct;
import com.ls.bs.android.xiex.ui.mine.MyBillPrintHistoryListAct;
import com.ls.bs.android.xiex.ui.mine.MyBillPrintInfoAct;
import com.ls.bs.android.xiex.ui.mine.MyBillPrintListAct;
import com.ls.bs.android.xiex.ui.mine.MyMessageListAct;
import com.ls.bs.android.xiex.ui.mine.OrderFragmentAct;
import com.ls.bs.android.xiex.ui.mine.OrderVoucherAct;
import com.ls.bs.android.xiex.ui.mine.PersonMsgActivity;
import com.ls.bs.android.xiex.ui.mine.RegisterOKAct;
import com.ls.bs.android.xiex.ui.mine.SettingAct;
import com.ls.bs.android.xiex.ui.mine.ShareAct;
import com.ls.bs.android.xiex.ui.mine.TakeMoneyAct;
import com.ls.bs.android.xiex.ui.mine.TakeMoneyResultAct;
import com.ls.bs.android.xiex.ui.mine.ThawEarnestBalAct;
import com.ls.bs.android.xiex.ui.mine.ThawEarnestBalListAct;
import com.ls.bs.android.xiex.ui.tab1.NewsListAct;
import com.ls.bs.android.xiex.ui.tab1.NowRenlCarAct;
import com.ls.bs.android.xiex.ui.tab1.SelectCityActivity;
import com.ls.bs.android.xiex.ui.tab2.CarCommentAct;
import com.ls.bs.android.xiex.ui.tab2.CarControlAct;
import com.ls.bs.android.xiex.ui.tab2.CarOrderDetailAct;
import com.ls.bs.android.xiex.ui.tab2.DayOrderInfoAct;
import com.ls.bs.android.xiex.ui.tab2.SelectCarMapAct;
import com.ls.bs.android.xiex.ui.tab2.SelectRenlLocatAct;
import com.ls.bs.android.xiex.ui.tab3.LookChargePriceActivity;
import com.ls.bs.android.xiex.ui.tab3.NearChargeMapAct;
import com.ls.bs.android.xiex.vo.RentalCarInfoVO;
import com.ls.bs.android.xiex.vo.TakeMoneyVO;
import com.ls.bs.android.xiex.vo.car.CarOrderInfoVO;
import com.two.capture.ui.MipcaActivityCapture;

import java.util.ArrayList;

/**
 * All members are static and the class holds no state, so it is used without creating an instance.
 */
public class Navigation {

	/**
	 * context must be an Activity: the cast for overridePendingTransition throws
	 * ClassCastException otherwise, after the activity has already been launched. The transition
	 * call has to come right after startActivity to apply to this launch.
	 */
	public static void startAct(Context context, Intent intent) {
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(
				android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Like startAct, but the launched screen's result is delivered to the calling Activity's
	 * onActivityResult under requestCode, so context must be an Activity here too.
	 */
	public static void startActForResult(Context context, Intent intent,int requestCode) {
		((Activity) context).startActivityForResult(intent,requestCode);
		((Activity) context).overridePendingTransition(
				android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	/**
	 * Action string and extra key that sendDeskopLogin uses together; a receiver must register for
	 * this action and read the code under EX_GOTO4_INTENT.
	 */
	public final static String IN_DESKTOP_ACTION = "com.ls.bs.android.icarplus.desktop.action";
	public static final String EX_GOTO4_INTENT = "ex_goto4_intent";     
	/**
	 * 发送广播到主界面，携带跳转参数
	 * @param context
	 * @param code
	 */
	public static void sendDeskopLogin(Context context , int code) {
		Intent intent = new Intent();
		// The code is stored as an int extra, so a receiver reads it with getIntExtra and must
		// supply a default for when it is absent.
		intent.putExtra(EX_GOTO4_INTENT, code);
		intent.setAction(IN_DESKTOP_ACTION);
		// sendBroadcast is asynchronous, so this method returns before any receiver has handled
		// the code.
		context.sendBroadcast(intent);
	}
	
	/**
	 * The broadcast sent for this action carries no extras, so receivers learn only that the city
	 * changed and must fetch the new city themselves.
	 */
	public final static String IN_DESKTOP_TAB_CITYCHANGE_ACTION = "com.ls.bs.android.xx.tab1.citychange";
	/**
	 * 发送广播通知改变城市信息
	 * @param context
	 */
	public static void sendChangeCity(Context context) {
		Intent intent = new Intent();
		intent.setAction(IN_DESKTOP_TAB_CITYCHANGE_ACTION);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Action string for charge progress updates; receivers must register for exactly this value.
	 */
	public final static String IN_UPDATE_CHARGEPROGRESS = "com.ls.bs.xx.chargeprogress";
	/**
	 * 更新充电进度
	 * @param context
	 * @param chargeVO 
	 */
	public static void sendChargeProgress(Context context, ChargeProgressInfo chargeVO) {
		Intent intent = new Intent();
		intent.setAction(IN_UPDATE_CHARGEPROGRESS);
		context.sendBroadcast(intent);
	}
	

	/**
	 * Like the city broadcast, this is a bare signal with no extras; receivers must reload the
	 * order list on their own.
	 */
	public final static String IN_UPDATE_ORDER = "com.ls.bs.xx.updateorder";
	/**
	 * 发送广播更新订单列表
	 * @param context
	 */
	public static void sendUpdateOrderList(Context context) {
		Intent intent = new Intent();
		intent.setAction(IN_UPDATE_ORDER);
		context.sendBroadcast(intent);
	}
	
	
	/**
	 * Starts AppService, or delivers a new start command to it if it is already running. The phone
	 * number goes under "phone" and the order id under "appNo", so the service has to read these
	 * exact keys.
	 */
	public static void startService(Context context,String phoneNo, String orderID){
		Intent intent = new Intent(context,AppService.class);  
	    intent.putExtra("phone", phoneNo);  
	    intent.putExtra("appNo", orderID);  
	    context.startService(intent);
	}
	/**
	 * An explicit intent to the same component is enough to stop the service, and no extras are
	 * needed. It stops however many startService calls came before.
	 */
	public static void stopService(Context context){
		Intent intent = new Intent(context,AppService.class);  
	    context.stopService(intent);
	}
	
	/**1.生成立即租车界面*/
	public static void gotoNowRenlCarAct(Context context,RentalCarInfoVO rentalCarInfo) {
		startAct(context, NowRenlCarAct.createIntent(context,rentalCarInfo));
	}
	
	/**1.生成选择城市界面*/
	public static void gotoSelectCityActivity(Context context,String comeFrom) {
		startAct(context, SelectCityActivity.createIntent(context,comeFrom));
	}
	
	/**1.生成网页浏览界面*/
	public static void gotoUrlAct(Context context,String title,String url) {
		startAct(context, UrlAct.createIntent(context,title,url));
	}
	
	/**1.生成登录界面*/
	public static void gotoLoginAct(Context context) {
		// Overload without the check flag; whatever default applies is decided inside
		// LoginAct.createIntent.
		startAct(context, LoginAct.createIntent(context));
	}
	
	/**1.生成登录界面*/
	public static void gotoLoginOrderAct(Context context) {
		startAct(context, LoginOrderAct.createIntent(context));
	}
	
	/**1.生成登录界面,是否判断身份证(false不判断，true判断)*/
	public static void gotoLoginAct(Context context,boolean isNeedCheck) {
		startAct(context, LoginAct.createIntent(context,isNeedCheck));
	}
	
	/**1.生成下单详情界面*/
	public static void gotoDayOrderInfoAct(Context context,RentalCarInfoVO entry,String title) {
		startAct(context, DayOrderInfoAct.createIntent(context,entry,title));
	}
	
	/**1.生成选车地图界面*/
	public static void gotoSelectCarMapAct(Context context,String tabCurr) {
		startAct(context, SelectCarMapAct.createIntent(context,tabCurr));
	}

	/**1.生成选择位置界面*/
	public static void gotoSelectRenlLocatAct(Context context,String tabCurr) {
		// This is the only navigation that waits for a result. Request code 1 comes back to the
		// caller's onActivityResult, so the calling Activity must check for 1 to read the chosen
		// location.
		startActForResult(context, SelectRenlLocatAct.createIntent(context,tabCurr),1);
	}
	
	/**1.生成选则身份认证页面*/
	public static void gotoCertificateAct(Context context) {
		startAct(context, CertificateAct.createIntent(context));
	}
	
	/**1.生成全部订单页面*/
	public static void gotoOrderFragment(Context context) {
		startAct(context, OrderFragmentAct.createIntent(context));
	}
	
	/**1.生成我的账户余额页面*/
	public static void gotoMyAcctMoneyActivity(Context context) {
		startAct(context, MyAcctMoneyAct.createIntent(context));
	}
	
	/**1.生成我的消息页面*/
	public static void gotoMyMessageListAct(Context context) {
		startAct(context, MyMessageListAct.createIntent(context));
	}
	
	/**1.生成系统设置页面*/
	public static void gotoSettingActivity(Context context) {
		startAct(context, SettingAct.createIntent(context));
	}
	
	/**1.生成票据打印页面*/
	public static void gotoMyBillPrintAct(Context context) {
		startAct(context, MyBillPrintAct.createIntent(context));
	}

	/**1.生成可打印票据页面*/
	public static void gotoMyBillPrintListAct(Context context) {
		startAct(context, MyBillPrintListAct.createIntent(context));
	}
	
	/**1.生成打印历史页面*/
	public static void gotoMyBillPrintHistoryListAct(Context context) {
		startAct(context, MyBillPrintHistoryListAct.createIntent(context));
	}
	
	/**1.生成帮助中心页面*/
	public static void gotoHelpCenterAct(Context context) {
		startAct(context, HelpCenterAct.createIntent(context));
	}
	
	/**1.生成提现页面*/
	public static void gotoTakeMoneyAct(Context context,String comeFrom) {
		startAct(context, TakeMoneyAct.createIntent(context,comeFrom));
	}
	/**1.生成分享页面*/
	public static void gotoShareAct(Context context) {
		startAct(context, ShareAct.createIntent(context));
	}
	/**1.生成车辆控制页面*/
	public static void gotoCarControlAct(Context context,String appNo, String rtlat, String rtlon) {
		startAct(context, CarControlAct.createIntent(context,appNo,rtlat,rtlon));
	}
	
	/**1.生成评价页面*/
	public static void gotoCarCommentAct(Context context,CarOrderInfoVO carOrderInfovo) {
		startAct(context, CarCommentAct.createIntent(context,carOrderInfovo));
	}
	/**1.生成扫码页面*/
	public static void gotoMipcaActivityCapture(Context context) {
		// The scan page is opened with startAct, not for a result, so any scan outcome does not
		// come back through onActivityResult.
		startAct(context, MipcaActivityCapture.createIntent(context));
	}
	/**1.生成新闻列表页面*/
	public static void gotoNewsListAct(Context context) {
		startAct(context, NewsListAct.createIntent(context));
	}
	/**1、进入账号管理页面*/
	public static void gotoPersonMsgActivity(Context context) {
		startAct(context, PersonMsgActivity.createIntent(context));
	}
	/**进入注册成功页面*/
	public static void gotoRegisterOKAct(Context context,String loginPWDmd5,String tellPhone) {
		// Passes loginPWDmd5 and tellPhone through unchanged to RegisterOKAct.createIntent.
		startAct(context, RegisterOKAct.createIntent(context,loginPWDmd5,tellPhone));
	}
	/**1、进入充电价格页面*/
	public static void gotoLookChargePriceActivity(Context context, String title,ArrayList<TimeListInfo> bundleIntent) {
		// The TimeListInfo list and title go unchanged to LookChargePriceActivity.createIntent,
		// which decides how they are put into the intent.
		startAct(context, LookChargePriceActivity.createIntent(context,title,bundleIntent));
	}
	
	/**1.生成订单页面*/
	public static void gotoCarOrderDetailAct(Context context,String appNo) {
		startAct(context, CarOrderDetailAct.createIntent(context,appNo));
	}
	/**1.生成订单详情页面*/
	public static void gotoCarOrderDetailAct(Context context,String appNo,String comeFrom) {
		// Overload that also passes comeFrom unchanged to CarOrderDetailAct.createIntent.
		startAct(context, CarOrderDetailAct.createIntent(context,appNo,comeFrom));
	}

	/**1.生成解冻保证金页面*/
	public static void gotoThawEarnestBalAct(Context context) {
		startAct(context, ThawEarnestBalAct.createIntent(context));
	}

	/**1.生成解冻保证金列表页面*/
	public static void gotoThawEarnestBalListAct(Context context) {
		startAct(context, ThawEarnestBalListAct.createIntent(context));
	}

	/**1.生成发票打印界面*/
	public static void gotoMyBillPrintInfoAct(Context context,String billPrint,String appnos) {
		startAct(context, MyBillPrintInfoAct.createIntent(context,billPrint, appnos));
	}

	/**1.生成订单明细页面 */
	public static void gotoOrderVoucherAct(Context context,String appNo) {
		startAct(context, OrderVoucherAct.createIntent(context,appNo));
	}
	
	/**1.生成提现/解冻结果页面 */
	public static void gotoTakeMoneyResultAct(Context context,TakeMoneyVO tmvo) {
		startAct(context, TakeMoneyResultAct.createIntent(context,tmvo));
	}
	/**1.生成附近充电桩界面*/
	public static void gotoNearChargeMapAct(Context context) {
		startAct(context, NearChargeMapAct.createIntent(context));
	}
	
}
