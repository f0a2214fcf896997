/*
 * Shows the outcome of a WeChat Pay transaction and then routes the user to the next screen. The
 * WeChat SDK hands the launching intent to onReq/onResp. onResp passes success or failure to
 * initBackResp, which reads the order number, amount and origin flag from shared preferences and
 * fills the result views. Depending on that flag, it then opens the charging progress page,
 * queries the current rental order, opens the rental order detail page, or simply finishes. A
 * Handler carries network results (order lists, wallet balance) back to the UI thread, where
 * refreshUI3 picks the navigation target from order statuses.
 */
package com.selmenix.zksdlsaicar.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.zksdlsaicar.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.tab2.PromptActivity;
import com.ls.bs.android.xiex.ui.tab3.ChargeScheduleActivity;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.car.GetNowOrderVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseAct implements IWXAPIEventHandler {

	/**
	 * 1,充电2,租车3,其它4.归车
	 */
	public static final String flagTypeCharge = "10001";
	public static final String flagTypeRent = "10002";
	public static final String flagTypeOther = "10004";
	public static final String flagTypeRentBackCar = "10005";

	/**
	 * Created in initData; handleIntent on it is what triggers the onReq/onResp callbacks below.
	 */
	private IWXAPI api;

	private TextView appNo, je;
	private Button btnLookAcct;
	private TextView txtPayStatus;
	/**
	 * Origin flag read from preferences in initBackResp and later read by the delayed Runnable, so
	 * it must be set before that Runnable runs.
	 */
	private String flag;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_order_end);
		btnLookAcct = (Button) findViewById(R.id.btnLookAcct);
		xxApplication.clearHistory();
		appNo = (TextView) findViewById(R.id.app_no);
		je = (TextView) findViewById(R.id.je);
		txtPayStatus = (TextView) findViewById(R.id.txtPayStatus);

		xxApplication.clearHistory();
		// The wallet button is only made visible for the "1009" recharge flow, so this listener
		// only fires on recharge results.
		btnLookAcct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xxApplication.clearHistory();
				Navigation.gotoMyAcctMoneyActivity(WXPayEntryActivity.this);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Log.e("bs", "oninit 2");
		// The app id comes from a WXPayEntryActivity class in another package, and the intent is
		// dispatched with this activity as the event handler.
		api = WXAPIFactory.createWXAPI(this, com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 处理返回结果
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message codes: 2000 and 1000 carry an OrderResultInfo that is handed to refreshUI3
			// with order type "02" or "01". 1003 stores the wallet in the application object.
			// Anything else, including code 1 sent by queryChargeOrder on failure, reaches default
			// and is ignored.
			switch (msg.what) {
			case 2000:// 查询租车订单
				OrderResultInfo carResultInfo = (OrderResultInfo) msg.obj;
				refreshUI3("02", carResultInfo);
				break;

			case 1000:// 查询充电订单
				OrderResultInfo orderResultInfo = (OrderResultInfo) msg.obj;
				refreshUI3("01", orderResultInfo);
				break;

			case 1003:// 钱包余额
				AccountWalletListVO walletInfo = (AccountWalletListVO) msg.obj;
				xxApplication.setAccountWalletListVO(walletInfo);
				break;

			default:
				break;
			}

		}

	};

	/**
	 * 充电订单("01")存在已生成或已启动的订单时跳转充电进度页,否则关闭页面;其它订单中有使用中的租车订单时查询当前租车订单;列表为空时跳转提示页
	 * 
	 * @param orderType
	 * @param orderResultInfo
	 */
	protected void refreshUI3(String orderType, OrderResultInfo orderResultInfo) {

		// A null or empty list skips both branches and opens PromptActivity with type 8.
		List<OrderInfo> list = orderResultInfo.getQueryList();
		if (list != null && !list.isEmpty()) {
			if ("01".equals(orderType)) {
				int whatType = 0;// 0-订单为空,1-已下单,2-充电中
				String appNo = "";
				// Only the first order whose status is "01" or "02" counts. For example, statuses
				// [04, 02, 01] stop at index 1 with whatType 2, and the page is opened with flag
				// "02".
				for (int i = 0; i < list.size(); i++) {
					OrderInfo info = list.get(i);
					String busiStatus = info.getBusiStatus();// 业务状态 01：已生成
																// 02：已启动
																// 03：已终止
																// 04：已结束
																// 05：已完成
																// 06：已取消
					if (busiStatus != null && busiStatus.equals("01")) {
						whatType = 1;
						appNo = info.getAppNo();
						break;
					} else if (busiStatus != null && busiStatus.equals("02")) {
						whatType = 2;
						appNo = info.getAppNo();
						break;
					}
				}

				switch (whatType) {
				// No order is generated or started, so the page just closes.
				case 0:
					finish();
					break;
				case 1:// 去算费页
				{
					Intent intent2 = new Intent(WXPayEntryActivity.this, ChargeScheduleActivity.class);
					intent2.putExtra("appNo", "" + appNo);
					intent2.putExtra("flag", "01");

					startActivity(intent2);
					finish();
				}
					break;
				case 2:// 去算费页
				{
					Intent intent3 = new Intent(WXPayEntryActivity.this, ChargeScheduleActivity.class);
					intent3.putExtra("appNo", "" + appNo);
					intent3.putExtra("flag", "02");
					startActivity(intent3);
					finish();
				}
					break;

				default:
					break;
				}

			} else {
				// Looks for an order with status "2" (in use). From the iteration where such an
				// order is found, the check below sees a non-empty appNo and calls queryCarOrder.
				String appNo = "";
				for (int i = 0; i < list.size(); i++) {
					OrderInfo info = list.get(i);
					String status = info.getStatus();
					// "订单状态:1已预约 2使用中 3待还车 4已取消 5预约已取消 6预约已失败 7费用扣减中 8扣减失败 9完成 10异常"
					if (status != null && status.equals("2")) {// 使用中
						appNo = info.getAppNo();
					}

					if (!StringUtil.isEmpty(appNo)) {
						queryCarOrder();
					}
				}
			}
		} else {

			Intent intent = new Intent(WXPayEntryActivity.this, PromptActivity.class);
			intent.putExtra("type", 8);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * 查询当前租车订单,使用中或待还车时跳转车辆控制页
	 */
	private void queryCarOrder() {
		showProgress();
		// Body sent as JSON text. A JSONException from put is only printed, so the request still
		// goes out with whatever fields were set.
		JSONObject jsonput = new JSONObject();
		try {
			jsonput.put("mobile", xxApplication.getPhoneNumber());
			jsonput.put("orderType", "01");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(new Content().URLGETNOWORDERAPP, jsonput.toString(), new LSHttpListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				closeProgress();
				GetNowOrderVO getNowOrdervo = GetNowOrderVO.putJson(content);
				if (getNowOrdervo.isSuccess()) {
					// Navigation happens only when the flag is not "0" and the status is "2" or
					// "3". Both statuses open the same car control screen with the returned
					// coordinates.
					if (!"0".equals(getNowOrdervo.getExistsUndoAppFlag())) {
						if ("2".equals(getNowOrdervo.getStatus())) {
							Navigation.gotoCarControlAct(WXPayEntryActivity.this, getNowOrdervo.getAppNo(),
									getNowOrdervo.getRtLat(), getNowOrdervo.getRtLon());
						} else if ("3".equals(getNowOrdervo.getStatus())) {
							Navigation.gotoCarControlAct(WXPayEntryActivity.this, getNowOrdervo.getAppNo(),
									getNowOrdervo.getRtLat(), getNowOrdervo.getRtLon());
						}
					}
				} else {
					toast(getNowOrdervo.rtnMsg);
				}
				// Every success response closes this page, whether or not it navigated. The
				// failure path only toasts and leaves the page open.
				finish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgress();
				toast(content);
			}
		});
	}

	/**
	 * 查询当前租车订单列表
	 */
	public void queryChargeOrder(String orderType, final int what) {
		// The request always uses flagTypeRent ("10002") and orderFlag "0", so the orderType
		// argument does not affect the query.
		CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(WXPayEntryActivity.this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {

				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", xxApplication.getPhoneNumber());// 用户手机号码
				parame.put("orderType", WXPayEntryActivity.flagTypeRent);// 租车订单
				parame.put("orderFlag", "0");// "0表示当前订单；1表示历史订单"

				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYORDERLIST, null,
						XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderResultInfo orderResultInfo) {
				if (orderResultInfo != null && ReturnCodeUtil.isResultSuccess(orderResultInfo.getReturnCode())) {
					// A successful return code is forwarded under the caller's message code. A
					// non-success result sends its return message under code 1.
					handler.obtainMessage(what, orderResultInfo).sendToTarget();
				} else if (orderResultInfo != null) {
					handler.obtainMessage(1, orderResultInfo.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}

			@Override
			public OrderResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				return (OrderResultInfo) GsonUtils.getMutileBean(json, new TypeToken<OrderResultInfo>() {
				}.getType());
			}
		};

		// Runs without the service's own dialog. Results arrive only through the handler messages
		// above.
		commonServices.setShowDialog(false);
		commonServices.exeuce();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests the wallet on every resume, passing the handler so the result can be posted
		// back to the UI thread.
		PublicService.queryWallet(WXPayEntryActivity.this, handler, xxApplication.getPhoneNumber());
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("bs", "启动支付 onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("bs", "结束支付 onResp");
		closeProgress();
		// Only responses of type 5 are handled; other types are logged and ignored.
		if (resp.getType() == 5) {// 微信支付

			// errCode is turned into a string for comparison. 0 is success, -1 is an error, -2
			// means the user did not pay. Any other code updates nothing.
			String resultcode = "" + String.valueOf(resp.errCode);
			if (resultcode.equals("0")) {
				initBackResp(true);
			} else if (resultcode.equals("-1")) {

				toast("微信支付出错,可以尝试清除微信缓存试试.");
				initBackResp(false);
			} else if (resultcode.equals("-2")) {
				toast("您仍未支付订单");
				initBackResp(false);
			}
		}
	}

	private void initBackResp(boolean isOk) {
		// Order number saved under "AppNo" before payment. When it is empty, the order number row
		// is hidden.
		String appnumber = SharedPreferencesUtils.getInstent(this).getStringSP("AppNo");
		if (StringUtil.isEmpty(appnumber)) {
			appNo.setText("订单号：" + appnumber);
			appNo.setVisibility(View.GONE);
		} else {
			appNo.setText("订单号：" + appnumber);
			appNo.setVisibility(View.VISIBLE);
		}

		String money = SharedPreferencesUtils.getInstent(this).getStringSP("wxmoney");
		je.setText(money);
		if (isOk) {

			flag = SharedPreferencesUtils.getInstent(this).getStringSP("ext_comeFrom");

			// "1009" marks a wallet recharge. It stays on this page with the account button
			// instead of navigating automatically.
			if ("1009".equals(flag)) {
				btnLookAcct.setVisibility(View.VISIBLE);
				initTitleBar("充值结果", "", null);
				txtPayStatus.setText("恭喜您，充值成功");
			} else {
				initTitleBar("支付成功", "", null);
				// Arms the delayed task. The Runnable checks and clears islast, so its navigation
				// runs at most once per arming.
				islast = true;
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (islast) {
							islast = false;
							// The flag picks the target: charging goes to the progress page with
							// flag "01", rental re-queries the current car order, and returning a
							// car opens that order's detail page. Each branch requires a non-empty
							// order number; otherwise the page stays open.
							if (flag != null && WXPayEntryActivity.flagTypeCharge.equals(flag) && !StringUtil.isEmpty(appnumber)) {// 充电订单

								Intent intent2 = new Intent(WXPayEntryActivity.this, ChargeScheduleActivity.class);
								intent2.putExtra("appNo", "" + appnumber);
								intent2.putExtra("flag", "01");
								startActivity(intent2);
								finish();
							} else if (WXPayEntryActivity.flagTypeRent.equals(flag) && !StringUtil.isEmpty(appnumber)) {// 租车订单
								queryCarOrder();
							} else if (WXPayEntryActivity.flagTypeRentBackCar.equals(flag)
									&& !StringUtil.isEmpty(appnumber)) {// 查询租车订单详情
								Navigation.gotoCarOrderDetailAct(WXPayEntryActivity.this, appnumber);
								finish();
							}
						}
					}
				}, 2 * 1000);
			}
		} else {

			flag = SharedPreferencesUtils.getInstent(this).getStringSP("ext_comeFrom");

			if ("1009".equals(flag)) {
				btnLookAcct.setVisibility(View.VISIBLE);
				initTitleBar("充值结果", "", null);
				txtPayStatus.setText("充值失败");
			} else {

				initTitleBar("支付结果", "", null);
				txtPayStatus.setText("支付失败");
				// A failed non-recharge payment shows "支付失败" and closes the page after the same
				// 2000 ms delay.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 2 * 1000);
			}

		}

	}

	/**
	 * Guard shared with the delayed Runnable in initBackResp: set true when it is posted, reset to
	 * false when it runs.
	 */
	private boolean islast = false;


}
