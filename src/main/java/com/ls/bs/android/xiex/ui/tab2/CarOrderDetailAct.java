/*
 * Shows the details of one car-rental order. On every resume it fetches the order, by order number
 * or, when opened from the return-car flow, by the user's phone number. refreshUI then fills the
 * header fields and sets the bottom button's label and the title-bar cancel action from the status
 * code. It also formats the driving time and rebuilds the fee rows that back the ListView adapter.
 * The bottom button routes by status to payment, vehicle control, comments or a return-car
 * request. mOrderInfo keeps the last fetched order for onClick to read.
 */
package com.ls.bs.android.xiex.ui.tab2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.CancelRentOrder;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.ViewUtils;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.android.xiex.vo.car.CarOrderInfoPrcDetListVO;
import com.ls.bs.android.xiex.vo.car.CarOrderInfoVO;
import com.ls.bs.android.xiex.vo.car.GetNowOrderVO;
import com.ls.bs.android.xiex.vo.car.RequestReturnCarVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtAttachListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtDepositListVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CarOrderDetailAct 
 * @Description: 订单详情
 *
 */
public class CarOrderDetailAct extends BaseAct implements OnClickListener {

	private ListView lsvCarOrderMenu; //订单列表
	private ListAdapter<MineMenuVO> mMenusAdapter;
	/**
	 * Backing list shared with mMenusAdapter; refreshUI clears and refills it on every successful
	 * query, then notifies the adapter, so rows never accumulate across resumes.
	 */
	private ArrayList<MineMenuVO> arrListMenus = new ArrayList<MineMenuVO>();
	private ImageView imgCarIcon; //车辆图片
	private TextView txtCarOrderNumber; // 订单号码
	private TextView txtCarLicense; //车牌号
	private TextView txtCarBrand; //车辆品牌
	private TextView txtPayStatus; //订单状态
	private TextView txtRantelTime; //取车时间
	private TextView txtRantelBackTime; //还车时间
	private TextView txthOWtIME; //行驶时间
	private TextView txtRentalTime2; //计费时
	private TextView txtRight;
	private Button btnCarOrderDone; //完成
	private String appNo; // 订单号
	/**
	 * Only the three-argument createIntent sets this extra; otherwise getStringExtra leaves it
	 * null, which the "backCar".equals(...) checks tolerate.
	 */
	private String comeFrom = ""; //判断是否从还车付款进入

	private AsyncImageLoader mImageLoader;
	
	/**
	 * Null until the first successful query; until then onClick ignores taps on the done button
	 * unless the screen is in the return-car flow.
	 */
	private CarOrderInfoVO mOrderInfo; //订单详情

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_car_order_details);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		if (txtTitle != null) {
			txtTitle.setText(getString(R.string.title_order_car));
		}
		LinearLayout linBack = (LinearLayout) findViewById(R.id.linBack);
		if (linBack != null) {
			linBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Before closing, back notifies other screens through Navigation (code 3 and
					// an order-list update) instead of just finishing.
					Navigation.sendDeskopLogin(CarOrderDetailAct.this, 3);
					Navigation.sendUpdateOrderList(CarOrderDetailAct.this);
					finish();	
				}
			});
		}
		// Both createIntent overloads put the order number under "ext_id"; the cancel request
		// later uses this value, not the fetched order's number.
		appNo = getIntent().getStringExtra("ext_id");
		comeFrom = getIntent().getStringExtra("ext_comeFrom");
		imgCarIcon = (ImageView) findViewById(R.id.imgCarIcon);
		txtCarOrderNumber = (TextView) findViewById(R.id.txtCarOrderNumber);
		txtCarLicense = (TextView) findViewById(R.id.txtCarLicense);
		txtCarBrand = (TextView) findViewById(R.id.txtCarBrand);
		txtPayStatus = (TextView) findViewById(R.id.txtPayStatus);
		txtRantelTime = (TextView) findViewById(R.id.txtRantelTime);
		txthOWtIME = (TextView) findViewById(R.id.txthOWtIME);
		txtRentalTime2 = (TextView) findViewById(R.id.txtRentalTime2);
		txtRantelBackTime = (TextView) findViewById(R.id.txtRantelBackTime);
		lsvCarOrderMenu = (ListView) findViewById(R.id.lsvCarOrderMenu);
		btnCarOrderDone = (Button) findViewById(R.id.btnCarOrderDone);
		txtRight = (TextView)findViewById(R.id.txtRight);
		// 绑定事件
		btnCarOrderDone.setOnClickListener(this);
		xxApplication.addHistory(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// Loaded images are also cached as files under the app's cache directory.
		mImageLoader = new AsyncImageLoader(this);
		mImageLoader.setCache2File(true);
		mImageLoader.setCachedDir(this.getCacheDir().getAbsolutePath());
		// 设置订单列表
		mMenusAdapter = new ListAdapter<MineMenuVO>(arrListMenus, new AdapterGetView<MineMenuVO>() {

			@Override
			public View createView(final MineMenuVO entry, View convertView, int position) {
				// A new row is inflated on every call and convertView is ignored, so rows are
				// never recycled.
				View view = LayoutInflater.from(CarOrderDetailAct.this).inflate(R.layout.adapter_list_menu, null);
				TextView txtTitle = (TextView) view.findViewById(R.id.txtMineMenuTitle);
				ImageView imvIcon = (ImageView) view.findViewById(R.id.imvMenuIcon);
				ImageView imvMineRight = (ImageView) view.findViewById(R.id.imvMineRight);
				View viewAdapterMenuLine = view.findViewById(R.id.viewAdapterMenuLine);
				View viewAdapterMarLine = view.findViewById(R.id.viewAdapterMarLine);
				TextView txtAdapterMenuRight = (TextView) view.findViewById(R.id.txtAdapterMenuRight);
				imvIcon.setVisibility(View.GONE);
				// Type 8 (rent) and 9 (mileage fee) rows hide the arrow, as does every other type
				// except 11, the voucher row, which is the only clickable one.
				if (entry.getSelectType() == 8||entry.getSelectType() == 9) {
					imvMineRight.setVisibility(View.INVISIBLE);
				} else if (entry.getSelectType() ==11){
					imvMineRight.setVisibility(View.VISIBLE);
				} else {
					imvMineRight.setVisibility(View.INVISIBLE);
				}
				txtTitle.setText(entry.getTitle());
				if (StringUtil.isEmpty(entry.getRightContent())) {
					txtAdapterMenuRight.setText("");
				} else {
					txtAdapterMenuRight.setText(entry.getRightContent());
				}
				txtAdapterMenuRight.setTextColor(Color.GRAY);

				// Separator rules: the last row shows none, row 1 shows the margin line, and every
				// other row shows the full line. With four rows, rows 0 and 2 get the full line,
				// row 1 the margin line and row 3 none; with two rows, row 1 is last and shows
				// none.
				if (position == arrListMenus.size() - 1) {
					viewAdapterMenuLine.setVisibility(View.GONE);
					viewAdapterMarLine.setVisibility(View.GONE);
				} else {
					if (position == 1) {
						viewAdapterMarLine.setVisibility(View.VISIBLE);
						viewAdapterMenuLine.setVisibility(View.GONE);
					} else {
						viewAdapterMenuLine.setVisibility(View.VISIBLE);
						viewAdapterMarLine.setVisibility(View.GONE);
					}
				}
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 仅消费凭证可点击
						if (entry.getSelectType() == 11){
							// For the voucher row the item number is the order number set when the
							// row is built in refreshUI.
							Navigation.gotoOrderVoucherAct(CarOrderDetailAct.this, entry.getItemNo());
						}
					}
				});
				return view;
			}
		});
		lsvCarOrderMenu.setAdapter(mMenusAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here rather than once in initData reloads the details each time the screen
		// returns to the foreground, for example after payment or comment screens.
		query();
	}

	/**
	 * 查询信息
	 * */
	public void query() {
		showProgress();
		String urlP;
		String putjson;
		// The return-car flow looks up the user's current order by phone number on a different
		// endpoint; otherwise the order is fetched by appNo.
		if ("backCar".equals(comeFrom)) {
			urlP = new Content().URLGETRENTORDERINFO;
			putjson = OrderDetailResultInfo.getJsonP(xxApplication.getPhoneNumber());
		} else {
			urlP = new Content().URLQRYRENTORDERDET;
			putjson = OrderDetailResultInfo.getJson(appNo);
		}
		service.getWebService(urlP, putjson, new LSHttpListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				closeProgress();
				// A server-side failure shows rtnMsg; a transport failure toasts the raw response
				// content instead.
				CarOrderInfoVO resultInfo = CarOrderInfoVO.putJson(content);
				if (resultInfo.isSuccess()) {
					refreshUI(resultInfo);
				} else {
					toast(resultInfo.rtnMsg);
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgress();
				toast(content);
			}

		});

	}

	/**
	 * 根据订单详情刷新界面
	 * @param resultInfo
	 */
	private void refreshUI(CarOrderInfoVO resultInfo) {
		// Kept so onClick can branch on this order's status, number and amount.
		mOrderInfo = resultInfo;
		txtCarLicense.setText(resultInfo.getLicenseNo());
		txtCarOrderNumber.setText(resultInfo.getAppNo());
		txtCarBrand.setText(resultInfo.getAutoModelName());
		// Splits the date and time parts at the space onto two lines, the second indented by two
		// spaces.
		String pttrctime = resultInfo.getPttrcTime().replace(" ","\n  ");
		txtRantelTime.setText(pttrctime);
		String prtctime = resultInfo.getPrtrcTime().replace(" ","\n  ");
		txtRantelBackTime.setText(prtctime);
		// Status codes: 1 pay with cancel, 2 vehicle control with cancel, 3 vehicle control, 4
		// pay, 6 comment with the alternate billing-time label; any other code hides the done
		// button.
		if ("1".equals(resultInfo.getStatus())) {
			btnCarOrderDone.setText("立即支付");
			txtPayStatus.setText(resultInfo.getStatusName());
			// Only statuses 1 and 2 give initTitleBar the cancel text and this listener; the other
			// branches pass empty text and null.
			initTitleBar(getString(R.string.title_order_car), "取消订单", this);
		} else if ("2".equals(resultInfo.getStatus())) {
			txtPayStatus.setText(resultInfo.getStatusName());
			btnCarOrderDone.setText("车辆控制");
			initTitleBar(getString(R.string.title_order_car), "取消订单", this);
		} else if ("3".equals(resultInfo.getStatus())) {
			txtPayStatus.setText(resultInfo.getStatusName());
			btnCarOrderDone.setText("车辆控制");
			initTitleBar(getString(R.string.title_order_car), "", null);
		} else if ("4".equals(resultInfo.getStatus())) {
			txtPayStatus.setText(resultInfo.getStatusName());
			btnCarOrderDone.setText("立即支付");
			initTitleBar(getString(R.string.title_order_car), "", null);
		} else if ("6".equals(resultInfo.getStatus())) {
			txtPayStatus.setText(resultInfo.getStatusName());
			btnCarOrderDone.setText("去评论");
			txtRentalTime2.setText(R.string.txt_car_rantal_time3);
			initTitleBar(getString(R.string.title_order_car), "", null);
		} else {
			txtRentalTime2.setText(R.string.txt_car_rantal_time3);
			txtPayStatus.setText(resultInfo.getStatusName());
			btnCarOrderDone.setVisibility(View.GONE);
		}
		if (resultInfo.getCarImgList() != null) {
			// The image URL joins the download base, image id, "&&" and the car image path; a null
			// bitmap falls back to the default drawable.
			String url = new Content().URLDOWNLOADIMAGE + resultInfo.getCarImgList().getImgId() + "&&"
					+ resultInfo.getCarImgList().getCarImgUrl();
			mImageLoader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {

				@Override
				public void onImageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null) {
						imgCarIcon.setImageBitmap(bitmap);
					}else {
						imgCarIcon.setImageResource(R.drawable.default_charge);
					}
				}
			});
		}
		// Minutes are parsed as a double, so non-numeric text throws NumberFormatException, while
		// empty text shows "0","0".
		String mineutesDisplay = resultInfo.getPrcChargeDetList().getMinutes();
		if(StringUtil.isEmpty(mineutesDisplay)){
			txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg, "0","0")));
		}else{
			double calMs = Double.parseDouble(mineutesDisplay);
			// Worked values: 1500 minutes gives 1 day and 60/60 = 1 hour; 125 gives 2 hours 5
			// minutes; 45 falls to the last branch and uses the minutes-only template with "45".
			// Int casts drop fractions, so 90.7 shows 1 hour 30 minutes.
			if(calMs >= 1440){//一天以上计算
				int days = (int) (calMs / 1440);//求出有多少天
				int hours = (int) ((calMs % 1440) / 60);
				
				String theTime = days+"";
				String theTimes = hours+"";
					
				txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg_day, theTime, theTimes)));
			}else if(calMs >= 60 && calMs < 1440){//根据计算，有几个小时几分钟
				String theTime = "";
				String theTimes = "";
				int hours = (int) (calMs / 60);
				int minutes = (int) (calMs%60);
				
				theTime = hours+"";
				theTimes = minutes+"";
				// In this branch calMs is at least 60, so hours is at least 1 and the minutes-only
				// template is not reached here.
				if(!"0".equals(theTime)){
					txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg, theTime, theTimes)));
				}else{
					txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg_minues, theTimes)));
				}
				}else{//少于一个小时只显示几分钟
					String theTime = "0";
					String theTimes = "";
					int minutes = (int) (calMs%60);
					
					theTimes = minutes+"";
					// theTime is fixed at "0" here, so this branch always uses the minutes-only
					// template.
					if(!"0".equals(theTime)){
						txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg, theTime, theTimes)));
					}else{
						txthOWtIME.setText(Html.fromHtml(findString(R.string.chb_carinfo_msg_minues, theTimes)));
					}
				}
			}
		
		// Row order: mileage if present, rent type, pickup place, return place, charges by charge
		// way, deposit items, attached items, pricing details, then the voucher row.
		arrListMenus.clear();
		
		// 里程
		String moverMeters = resultInfo.getActualMile();
		if (!StringUtil.isEmpty(moverMeters)) {
			arrListMenus.add(new MineMenuVO("行驶里程", moverMeters, null));
		}
		
		// Rent type "01" shows hourly rental; any other value, including null, shows daily.
		if ("01".equals(resultInfo.getRentType())) {
			arrListMenus.add(new MineMenuVO("租车类型", "时租", null));
		} else {
			arrListMenus.add(new MineMenuVO("租车类型", "日租",  null));
		}
		// 取车地
		arrListMenus.add(new MineMenuVO("取车地点", resultInfo.getQcRtName(),
				null));
		// 还车地
		arrListMenus
				.add(new MineMenuVO("还车地点", resultInfo.getHcRtName(), null));
		// 累计时长、里程费用
		String timeRes = resultInfo.getPrcChargeDetList().getTimeResult();
		String millRes = resultInfo.getPrcChargeDetList().getMillResult();
		// Charge way 0101 adds rent only, 0102 mileage fee only, 0103 both; any other code adds
		// neither, and empty amounts are skipped.
		if ("0101".equals(resultInfo.getPrcChargeDetList().getChargeWay())) {
			if (!StringUtil.isEmpty(timeRes)) {
				arrListMenus.add(new MineMenuVO("租金",
						timeRes + getString(R.string.txt_yuan_y),8, ""));
			}

		} else if ("0102".equals(resultInfo.getPrcChargeDetList().getChargeWay())) {

			if (!StringUtil.isEmpty(millRes)) {
				arrListMenus.add(new MineMenuVO("里程费", millRes + getString(R.string.txt_yuan_y),9, ""));
			}
		} else if ("0103".equals(resultInfo.getPrcChargeDetList().getChargeWay())) {

			if (!StringUtil.isEmpty(timeRes)) {
				arrListMenus.add(new MineMenuVO("租金",
						timeRes + getString(R.string.txt_yuan_y),8, ""));
			}
			if (!StringUtil.isEmpty(millRes)) {
				arrListMenus.add(new MineMenuVO("里程费", millRes + getString(R.string.txt_yuan_y),9, ""));
			}
		}
		if (resultInfo.getPrcChargeDetList() != null) {
			ArrayList<PrepAmtDepositListVO> depositChargeItems = resultInfo.getPrcChargeDetList().getDepositChargeItems();
			if (depositChargeItems != null) {
				for (PrepAmtDepositListVO vo : depositChargeItems) {
					// An empty amount becomes "0.00" before float conversion, so every deposit
					// item still gets a row, of type 3, with its own item number.
					String resultPay = vo.getResult();
					if (StringUtil.isEmpty(resultPay)) {
						resultPay = "0.00";
					}
					arrListMenus.add(new MineMenuVO(vo.getItemName(), StringUtil.fromStringToFloat(resultPay) + getString(R.string.txt_yuan_y),3, vo.getItemNo()));
				}
			}
		}
		if (resultInfo.getPrcChargeDetList() != null) {
			// Attached-charge items are copied into a local list and listed as type 1 rows,
			// defaulting empty amounts to "0.00" as above.
			ArrayList<PrepAmtAttachListVO> attachChargeItems = new ArrayList<PrepAmtAttachListVO>();
			attachChargeItems.addAll(resultInfo.getPrcChargeDetList().getAttachChargeItems());
			for (PrepAmtAttachListVO vo : attachChargeItems) {
				String resultPay = vo.getResult();
				if (StringUtil.isEmpty(resultPay)) {
					resultPay = "0.00";
				}
				arrListMenus.add(new MineMenuVO(vo.getItemName(), StringUtil.fromStringToFloat(resultPay) + getString(R.string.txt_yuan_y), 1, vo.getItemNo()));
			}
		}
		// 应收费用
		if (resultInfo.getPrcDetListVO() != null && resultInfo.getPrcDetListVO().size() > 0) {
			for (CarOrderInfoPrcDetListVO vo : resultInfo.getPrcDetListVO()) {
				// Pricing-detail rows append a literal yuan sign to the amount and carry no select
				// type, so they are not clickable.
				arrListMenus.add(new MineMenuVO(vo.getItemName(), vo.getPricingAmt() + "元", null));
			}
		}
		
		if ("6".equals(resultInfo.getStatus()) ||
			"7".equals(resultInfo.getStatus()) ||
			"8".equals(resultInfo.getStatus())) {
				// Only statuses 6, 7 and 8 get the voucher row; it is added last, so it gets no
				// separator.
				arrListMenus.add(new MineMenuVO("消费凭证", "查看", 11, resultInfo.getAppNo()));
		}
		ViewUtils.setFactLvHeight(lsvCarOrderMenu, -1);
		mMenusAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txtRight) {
			// Confirming posts a cancel request with the intent's appNo and the user's phone
			// number, passing handler and code 3; handler finishes the screen when it receives
			// message code 3.
			showAlerDialog(getString(R.string.title_location_change),getString(R.string.dialog_order_askcancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 确定取消
					CancelRentOrder cancelChargeOrder = new CancelRentOrder();
					cancelChargeOrder.setAppNo(appNo);
					cancelChargeOrder.setMobile(xxApplication.getPhoneNumber());
					UploadServices.cancelRentOrder(CarOrderDetailAct.this, handler, cancelChargeOrder, 3);
					dialog.dismiss();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}else if (v.getId() == R.id.btnCarOrderDone) {
			// In the return-car flow the done button always starts the return request, whatever
			// the order status.
			if ("backCar".equals(comeFrom)) {
				loadReBackCar();
			}else if (mOrderInfo != null) {
				// Statuses 1 and 4 open the payment screen with the order amount, flag 10005 for
				// status 4 and 10002 for status 1, then close this screen.
				if ("1".equals(mOrderInfo.getStatus())||"4".equals(mOrderInfo.getStatus())) { // 跳转支付
					Intent intent = new Intent(CarOrderDetailAct.this, WXPayEntryActivity.class);
					intent.putExtra("appNO", mOrderInfo.getAppNo());
					if ("4".equals(mOrderInfo.getStatus())) {
						intent.putExtra("flag","10005");
					}else{
						intent.putExtra("flag","10002");
					}
					intent.putExtra("money", mOrderInfo.getOrderAmt());
					startActivity(intent);
					finish();
				}else if ("2".equals(mOrderInfo.getStatus())){//车辆控制
					// Statuses 2 and 3 do not use mOrderInfo directly; queryCarOrder looks up the
					// user's current order first.
					queryCarOrder();
				} else if ("3".equals(mOrderInfo.getStatus())) { //车辆控制
					queryCarOrder();
				}else if ("6".equals(mOrderInfo.getStatus())) {//请求去评论
					Navigation.gotoCarCommentAct(CarOrderDetailAct.this, mOrderInfo);
				}
			}
		}
	}
	
	/**
	 * Posts the phone number with orderType "01". A flag of "0" means there is no open order and
	 * shows a toast. Otherwise the control screen opens only if that order's status is 2 or 3,
	 * using its order number and coordinates; any other status does nothing.
	 */
	private void queryCarOrder(){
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
				if (getNowOrdervo.isSuccess()) {
					if ("0".equals(getNowOrdervo.getExistsUndoAppFlag())) {
						toast(getString(R.string.toast_no_can_contal));
					} else {
						if ("2".equals(getNowOrdervo.getStatus()) || "3".equals(getNowOrdervo.getStatus())) {
							Navigation.gotoCarControlAct(CarOrderDetailAct.this, getNowOrdervo.getAppNo(), getNowOrdervo.getRtLat(),
									getNowOrdervo.getRtLon());
						}
					}
				}	else {
					toast(getNowOrdervo.rtnMsg);
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgress();
				toast(content);
			}
		});
	}
	
	// 加载还车数据
		private void loadReBackCar() {
			showProgress();
			JSONObject object = new JSONObject();
			try {
				object.put("mobile", xxApplication.getPhoneNumber());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			service.getWebService(new Content().URLREQUESTRETURNCAR, object.toString(), new LSHttpListener() {

				@Override
				public void onSuccess(int statusCode, String content) {
					RequestReturnCarVO requestReturnVO = RequestReturnCarVO.putJson(content);
					closeProgress();
					if (requestReturnVO.isSuccess()) {
						toast(requestReturnVO.rtnMsg);
						if("0".equals(requestReturnVO.getIsPay())){
							toast(requestReturnVO.rtnMsg);
						}else{
							Intent it = new Intent(CarOrderDetailAct.this, WXPayEntryActivity.class);
							it.putExtra("appNO", requestReturnVO.getAppNo());
							it.putExtra("money", requestReturnVO.getPayMoney() + "");
							it.putExtra("flag",
									"10005");
							it.putExtra("show", true);
							start_Activity(it);
						}
						finish(); 
					} else {
						toast(requestReturnVO.rtnMsg);
					}
				}

				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					closeProgress();
					
				}
			});
		}
	

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 3 matches the request code given to the cancel call; other codes are ignored.
			case 3:
				finish();
				break;
			}
		};
	};
	
	public static Intent createIntent(Context context, String appNo) {
		Intent intresult = new Intent(context, CarOrderDetailAct.class);
		intresult.putExtra("ext_id", appNo);
		return intresult;
	}
	
	/**
	 * Passing "backCar" as comeFrom switches the query, the button action and the loaded order to
	 * the return-car flow.
	 */
	public static Intent createIntent(Context context, String appNo,String comeFrom) {
		Intent intresult = new Intent(context, CarOrderDetailAct.class);
		intresult.putExtra("ext_id", appNo);
		intresult.putExtra("ext_comeFrom", comeFrom);
		return intresult;
	}
}
