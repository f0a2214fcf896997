/*
 * Shows the result screen after a payment or a top-up, and after a payment sends the user on to
 * the matching order screen. initData reads the intent extras appNO, money and flag. A top-up
 * (flag 1009) only shows the amount and a button to the account balance screen; any other flag
 * sets up a one-shot task that runs two seconds later. That task asks PublicService for the charge
 * order list (answered through the handler as message 1002), calls queryCarOrder, or opens the car
 * order details directly. The handler turns each reply into the next activity and finishes this
 * one, and onResume requests the wallet through the same handler.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.ChargeProgressInfo;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.selmenix.android_new_energy_car.domain.OrderResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.tab2.PromptActivity;
import com.ls.bs.android.xiex.ui.tab3.ChargeOrderDetailsActivity;
import com.ls.bs.android.xiex.ui.tab3.ChargeScheduleActivity;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.car.GetNowOrderVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayEndActivity extends BaseAct{

	private Button btnLookAcct;
	private TextView appNo,je,txtPayStatus;
	private String flag;
	/**
	 * Set when the delayed redirect is scheduled and cleared when it runs, so the posted task acts
	 * at most once.
	 */
	private boolean islast = false;
	
	/**
	 * Values of the flag extra that choose the redirect in initData: 10001 queries charge orders,
	 * 10002 queries the current rental order, and 10005 opens the car order details.
	 */
	public final static String flagTypeCharge = "10001";//充电
	public final static String flagTypeRent = "10002";//租车
	public final static String flagTypeOther = "10004";
	public final static String flagTypeRentBackCar = "10005";//还车
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_order_end);
		initTitleBar("交易成功", "", null);
		btnLookAcct = (Button) findViewById(R.id.btnLookAcct);
		appNo = (TextView) findViewById(R.id.app_no);
		je = (TextView) findViewById(R.id.je);
		txtPayStatus = (TextView) findViewById(R.id.txtPayStatus);
		
		// Calls clearHistory on the application, then opens the account balance screen and
		// finishes this one.
		btnLookAcct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				xxApplication.clearHistory();
				Navigation.gotoMyAcctMoneyActivity(PayEndActivity.this);
				finish();
			}
		});
		
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1002:
				OrderResultInfo resultInfo = (OrderResultInfo) msg.obj;
				// Only orders of type 02 are checked. Status 1 opens the order details, and status
				// 2 or 3 opens charge progress with flag 01 or 02. The break inside each branch
				// leaves the for loop, so the first match wins; if nothing matches, this screen
				// stays open.
				for (com.selmenix.android_new_energy_car.domain.OrderInfo item : resultInfo.getQueryList()) {
					if("02".equals(item.getOrderType())){
						//充电订单
						if ("1".equals(item.getStatus())) {
							String appNo = item.getAppNo();
							Intent it = new Intent(PayEndActivity.this, ChargeOrderDetailsActivity.class);
							it.putExtra("appNo", item.getAppNo());
							start_Activity(it);
							finish();
							break;
						}
						else if("2".equals(item.getStatus())){
							String appNo = item.getAppNo();
							Intent intent = new Intent(PayEndActivity.this,ChargeScheduleActivity.class);
							intent.putExtra("appNo", appNo + "");
							intent.putExtra("flag", "01");
							startActivity(intent);
							finish();
							break;
						}
						else if("3".equals(item.getStatus())){
							String appNo = item.getAppNo();
							Intent intent = new Intent(PayEndActivity.this,ChargeScheduleActivity.class);
							intent.putExtra("appNo", appNo + "");
							intent.putExtra("flag", "02");
							startActivity(intent);
							finish();
							break;
						}
					}
				}
				break;
			case 1003:
				AccountWalletListVO walletInfo = (AccountWalletListVO) msg.obj;
				// Stores the returned wallet on the shared application object.
				xxApplication.setAccountWalletListVO(walletInfo);
				break;
			case 2000:
				OrderResultInfo carResultInfo = (OrderResultInfo) msg.obj;
				refreshUI3("02",carResultInfo);
				break;
			case 1000:
				OrderResultInfo  orderResultInfo = (OrderResultInfo) msg.obj;
				refreshUI3("01",orderResultInfo);
				break;
			}
		}

	};
	
	
	/**
	 * 恢复界面
	 */
	protected void refreshUI3(String orderType,OrderResultInfo resultInfo) {
		
		// A null or empty list opens PromptActivity with type 8. Example: for type 01 with
		// busiStatus values [null, 02, 01], the loop stops at the second item, so whatType becomes
		// 2 and the progress screen opens with flag 02.
		List<OrderInfo> dataList = resultInfo.getQueryList();
		if(dataList == null || dataList.isEmpty()){
			//跳转充电结果界面
			Intent intent = new Intent(PayEndActivity.this, PromptActivity.class);
			intent.putExtra("type", 8);
			startActivity(intent);
			finish();
		}else{
			//跳转充电进度界面
			String appNo = "";
			
			if("01".equals(orderType)){
				int whatType = 0;
				for(int i=0; i<dataList.size();i++){
					OrderInfo chargeProgressInfo = dataList.get(i);
					String busiStatus = chargeProgressInfo.getBusiStatus();
					if (busiStatus != null && busiStatus.equals("01")) {
						whatType = 1;
						appNo = chargeProgressInfo .getAppNo();
						break;
					}else if (busiStatus != null && busiStatus.equals("02")) {
						whatType = 2;
						appNo = chargeProgressInfo .getAppNo();
						break;
					}
				}
				
				// whatType 0 means no order had busiStatus 01 or 02, so the screen just closes.
				switch (whatType) {
				case 0:
					finish();
					break;
				case 1:
					Intent intent2 = new Intent(PayEndActivity.this,ChargeScheduleActivity.class);
					intent2.putExtra("appNo", appNo + "");
					intent2.putExtra("flag", "01");
					startActivity(intent2);
					finish();
					break;
				case 2:
					Intent intent3 = new Intent(PayEndActivity.this,ChargeScheduleActivity.class);
					intent3.putExtra("appNo", appNo + "");
					intent3.putExtra("flag", "02");
					startActivity(intent3);
					finish();
					break;
				}
				return;
			}else{
				// For any other type, each item with status 2 sets appNo. From the first such item
				// on, queryCarOrder runs on that iteration and on each later one, because appNo is
				// never cleared.
				for(int i=0; i<dataList.size();i++){
					OrderInfo item = dataList.get(i);
					String status = item.getStatus();
					if (status != null && status.equals("2")) {
						appNo = item.getAppNo();
					}
					if (!StringUtil.isEmpty(appNo)) {
						queryCarOrder();
					}}
				return;
			}
			
		}
		
	}
	private void queryCarOrder() {
		// Shows progress and asks the server for the user's current order with orderType 01. A
		// JSONException while building the body is only printed, so the request is still sent.
		showProgress();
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
				// Status 1 opens the car order details. Status 2 or 3, with an existsUndoAppFlag
				// other than 0, opens car control at the returned coordinates. Any other reply
				// opens nothing.
				if (getNowOrdervo.isSuccess()) {
					if ("1".equals(getNowOrdervo.getStatus())) {
						Navigation.gotoCarOrderDetailAct(PayEndActivity.this, getNowOrdervo.getAppNo());
					} else {
						// 若还存在未完成的租车订单，则进入车辆控制界面
						if (!"0".equals(getNowOrdervo .getExistsUndoAppFlag())&& ("2".equals(getNowOrdervo.getStatus()) ||  "3".equals(getNowOrdervo.getStatus()))) {
							Navigation.gotoCarControlAct(PayEndActivity.this,getNowOrdervo.getAppNo(),getNowOrdervo.getRtLat(),getNowOrdervo.getRtLon());
						}
					}
				} else {
					toast(getNowOrdervo.rtnMsg);
				}
				// Every reply that reaches onSuccess closes this screen, whereas onFailure only
				// shows the message and leaves the screen open.
				finish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgress();
				toast(content);
			}
		});
	}
	private void toResult(ChargeProgressInfo chargeProgressInfo) {
		
		String chargeStatus = chargeProgressInfo.getChargeStatus();
		// && binds tighter than ||, so this tests chargeStatus equal to 01 or 02; null or any
		// other value falls through to the toast. The progress intent carries no extras.
		if(chargeStatus != null && chargeStatus.equals("01") || chargeStatus != null && chargeStatus.equals("02")){
			Intent intent = new Intent(PayEndActivity.this,ChargeScheduleActivity.class);
			startActivity(intent);
		}else{
			Toast.makeText(this, "后端数据更新中，请稍等，可直接从主页充电进度中开启充电", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void initData() {
		String appnumber = getIntent().getStringExtra("appNO");
		// Both branches set the same text; an empty order number only hides the label.
		if(StringUtil.isEmpty(appnumber)){
			appNo.setText("订单号：" + appnumber);
			appNo.setVisibility(View.GONE);
		}else{
			appNo.setText("订单号：" + appnumber);
			appNo.setVisibility(View.VISIBLE);
		}
		
		String money = getIntent().getStringExtra("money");
		je.setText(money);
		
		flag = getIntent().getStringExtra("flag");
		// Flag 1009 marks a top-up: the balance button is shown and no redirect is scheduled.
		if("1009".equals(flag)){
			//充值
			btnLookAcct.setVisibility(View.VISIBLE);
			initTitleBar("充值结果", "", null);
			txtPayStatus.setText("充值金额");
		}else{
			initTitleBar("支付成功", "", null);
			//支付成功,延时后跳转到对应的订单界面
			islast = true;
			// The redirect waits 2000 ms. Each branch also needs a non-empty appNO extra, and a
			// flag that matches none of them leaves the screen open.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(islast){
						islast = false;
						String app = getIntent().getStringExtra("appNO");
						if(flag != null && flagTypeCharge.equals(flag) && !StringUtil.isEmpty(app)){
							//跳转充电进度界面
							Map<String, Object> parame=new HashMap<String, Object>();
							parame.put("mobile", xxApplication.getPhoneNumber());
							parame.put("rentType", "");
							parame.put("orderType", "02");
							parame.put("orderFlag", "");
							parame.put("pageNum", "1");
							parame.put("totalNum", "10");
							// The list reply comes back to handler as message 1002.
							PublicService.quryOrderList(PayEndActivity.this, handler, parame,
									1002);
						}else if(flagTypeRent.equals(flag) && !StringUtil.isEmpty(app)){
							//跳转到流程中的 界面
							queryCarOrder();
						}
						else if(flagTypeRentBackCar.equals(flag) && !StringUtil.isEmpty(app)){
							//跳转到流程中的 界面
						 
								Navigation.gotoCarOrderDetailAct(PayEndActivity.this, getIntent().getStringExtra("appNO"));
								finish();
						 
						}
					}
				}
			}, 2000);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Posts the order list request with orderType 10002 and orderFlag 0. A successful return code
	 * sends the data to handler under the caller's what code; an unsuccessful code or a load
	 * failure sends message 1 with the text.
	 */
	public void queryChargeOrder(final String orderType,final int what){
		CommonServices<OrderResultInfo> commonServices = new CommonServices<OrderResultInfo>(this){
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame=new HashMap<String, Object>();
				parame.put("mobile", xxApplication.getPhoneNumber());
				parame.put("orderType", "10002");
				parame.put("orderFlag", "0");
				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYORDERLIST, null, XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderResultInfo data) {
				if(data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())){
					handler.obtainMessage(what, data).sendToTarget();
				}else if(data != null){
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}
	
			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}
	
			@Override
			public OrderResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				// Gson parses the reply into OrderResultInfo through a TypeToken for its full
				// type.
				return (OrderResultInfo) GsonUtils.getMutileBean(json, new TypeToken<OrderResultInfo>() {}.getType());
			}
		};
	
		commonServices.setShowDialog(false);
		commonServices.exeuce();
	}
	
	@Override
	protected void onResume() {
		// Runs every time the screen returns to the foreground, not just when it is first shown.
		super.onResume();
		//刷新下账户的余额
		PublicService.queryWallet(this, handler,xxApplication.getPhoneNumber());
	}
}
