/*
 * Lets the user extend the return time of an existing rental order. On init the order number and
 * area codes come from the Intent, the order detail is requested, and each service callback posts
 * a message to the handler. The handler sends codes 0, 2 and 3 to a matching refreshUI overload
 * and code 1 to an alert. Picking a later return time in a popup date-time wheel triggers a
 * renewal prepayment query. That result replaces the new charge lists and shows the difference
 * from the original prepay. The renew button then submits the new time and lists, and success
 * closes the screen.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.AutoCarInfo;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.OrderDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.PrePayResultInfo;
import com.selmenix.android_new_energy_car.domain.RentRelet;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.BitmapFillet;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ImageUtil;
import com.ls.bs.android.xiex.util.LogUtil;
import com.ls.bs.android.xiex.util.ProjUtil;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.Utils;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker2;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker2.OnDateTimeChangedListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 续租
 * 
 */
public class ReletActivity extends BaseFinalActivity implements OnClickListener {

	private TextView carNameTxt;// 车名称
	private TextView orderStatusTxt,// 订单状态
			personNumTxt,// 乘坐人数
			addressTxt,// 城市和区县
			totalTimeTxt,// 总共租车时间
			takeCarTimeTxt,// 计划取车时间
			backCarTimeTxt,// 原计划结束时间
			takeCarDotNameTxt,// 取车网点名字
			backCarDotNameTxt,// 还车网点名字
			ensureMoneyTxt,// 保证金金额
			prepareMoneyTxt,// 预获金额
			xzbackCarTimeTxt,// 续租后还车时间
			xzbackCarNameTxt,// 选择点名字
			xzfy;// 续租服费用
	private LinearLayout goLilayout;// 看租车时间详情
	private Button submitBtn,// 提交按钮
			xz;// 续租
	/**
	 * Millis of the most recent time: set to now when the popup opens and updated on each wheel
	 * change.
	 */
	private long time;
	/**
	 * Last wheel selection as "yyyy-MM-dd HH:mm". Empty means the wheel has not moved since the
	 * last confirm, so confirming uses the popup's opening time instead.
	 */
	private String timeString = "";
	private LinearLayout backCarTimeLilayout;
	private String appNo;
	private OrderDetailResultInfo resultInfo;
	private DateTimePicker2 mDateTimePicker;// 时间控件

	private PopupWindow popupWindow;
	private Calendar mDate = Calendar.getInstance();
	private ImageView carImgv;// 车的图片
	private ListViewForSV list_amt_lv;// 明细列表

	private String city = "";// 城市编码
	private String county = "";// 地区编码
	private String autoType;// 车型编码
	private String autoModel;// 车型
	private String crwMode;// 租车模式
	private String pttrcTime;// 租车开始时间
	/**
	 * Prepay amount from the order detail, used as the baseline in refreshUI(PrePayResultInfo). A
	 * successful order query must set it before any prepay result arrives, because it is parsed as
	 * a double there.
	 */
	private String saveGetPrepayTBal;// 原始预约金额
	private List<Charging> prcChargeList = new ArrayList<Charging>();// 原始-----车辆增值服务清单
	private List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();// 原始-----本次租车结算明细清单
	/**
	 * Replaced by each successful renewal prepay result and sent with the renewal submit, unlike
	 * the original lists above.
	 */
	private List<Charging> newPrcChargeList = new ArrayList<Charging>();// ---车辆增值服务清单
	private List<ChargeDet> newPrcChargeDetList = new ArrayList<ChargeDet>();// ---------本次租车结算明细清单
	private String prtrcTime;
	private Button openBtn;// 收缩开关
	private boolean isOpen;// 是否打开
	/**
	 * Null until a renewal prepay query succeeds; submitRentRelet refuses to submit while it is
	 * null.
	 */
	private PrePayResultInfo prePayResultInfo;
	private DotInfo takeDotInfo, backDotInfo;
	private AutoCarInfo selectAutoCarInfo;
	private boolean isQuery;// 取车网点是否查过
	private List<String> param;

	/**
	 * Builds a fresh full-screen popup with a date-time wheel that starts at the current time, and
	 * overwrites popupWindow each call. Only a non-zero what acts on the confirmed choice: it
	 * validates the time as the new return time and re-prices it. onClick always passes 1.
	 */
	@SuppressWarnings("deprecation")
	private void showTimePop(View vi, final int what) {
		View popView = getLayoutInflater().inflate(R.layout.popup_window_time_wheel2, null);
		mDateTimePicker = (DateTimePicker2) popView.findViewById(R.id.date);
		Button qd = (Button) popView.findViewById(R.id.qd);
		// The same instant seeds the wheel, mDate and initDate. initDate is never changed by the
		// wheel, so it holds the opening time for an untouched confirm.
		Date date = new Date(System.currentTimeMillis());
		time = System.currentTimeMillis();
		mDate.setTime(date);
		final Calendar initDate = Calendar.getInstance();
		initDate.setTime(date);
		qd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (what == 0) {
					if (timeString.equals("")) {

					} else {

					}
				} else {
					// No wheel movement, so the popup's opening time becomes the candidate return
					// time.
					if (timeString.equals("")) {
						String dateString = getTimeString(initDate);
						// Only a time strictly after the original return time is shown and priced.
						// Otherwise checkXz shows a toast and the label keeps its earlier value.
						if (checkXz(dateString + "")) {
							// The label is set before queryPrePay because the request reads the
							// new return time back from this label.
							xzbackCarTimeTxt.setText(dateString + "");
							/* 切换选择点 调查询预缴租车费用 */
							queryPrePay();
						}
					} else {
						if (checkXz(timeString + "")) {
							xzbackCarTimeTxt.setText(timeString + "");
							/* 切换选择点 调查询预缴租车费用 */
							queryPrePay();
						}
					}
					// Cleared so the next popup starts in the untouched state.
					timeString = "";
				}

				// Dismissed on every confirm, whether or not the time passed validation.
				popupWindow.dismiss();

			}
		});

		// Tapping either of these areas closes the popup without applying the wheel selection.
		View rl2 = popView.findViewById(R.id.rl2);
		View rl3 = popView.findViewById(R.id.rl3);
		rl2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		rl3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		mDateTimePicker.setVisibility(View.VISIBLE);
		mDateTimePicker.setOnDateTimeChangedListener(new OnDateTimeChangedListener() {

			@Override
			public void onDateTimeChanged(DateTimePicker2 view, int year, int month, int day, int hour, int minute) {

				// The wheel month goes straight into Calendar.MONTH, while updateText gets month +
				// 1. The wheel's month is therefore handled as zero-based.
				mDate.set(Calendar.YEAR, year);

				mDate.set(Calendar.MONTH, month);

				mDate.set(Calendar.DAY_OF_MONTH, day);

				mDate.set(Calendar.HOUR_OF_DAY, hour);

				mDate.set(Calendar.MINUTE, minute);

				// Seconds are zeroed so the stored millis fall on a whole minute.
				mDate.set(Calendar.SECOND, 0);

				updateText(mDate.getTimeInMillis(), year, month + 1, day, hour, minute);
			}
		});

		// 设置初始日期
		mDateTimePicker.setDate(date);

		// The popup is full-screen and focusable. A non-null background is set so the
		// outside-touchable setting can dismiss it.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(vi, Gravity.CENTER, 0, 0);

	}

	/**
	 * Stores the millis and the zero-padded text of a wheel change; month is already one-based
	 * here. Example: month 3, day 7, hour 9 and minute 5 become "03", "07", "09" and "05".
	 */
	private void updateText(long date, int year, int month, int day, int hour, int minute) {
		time = date;
		String monthString = "";
		if (month < 10) {
			monthString = "0" + month;
		} else {
			monthString = month + "";
		}
		String dayString = "";
		if (day < 10) {
			dayString = "0" + day;
		} else {
			dayString = day + "";
		}
		String hourString = "";
		if (hour < 10) {
			hourString = "0" + hour;
		} else {
			hourString = hour + "";
		}
		String minuteString = "";
		if (minute < 10) {
			minuteString = "0" + minute;
		} else {
			minuteString = minute + "";
		}
		String timeString = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString;

		this.timeString = timeString;
	}

	/**
	 * Same output format as updateText, built from a Calendar by adding 1 to its zero-based MONTH,
	 * so MONTH 0 gives "01". The result matches the pattern that checkXz parses.
	 */
	public String getTimeString(Calendar date) {
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH) + 1;
		int day = date.get(Calendar.DAY_OF_MONTH);
		int hour = date.get(Calendar.HOUR_OF_DAY);
		int minute = date.get(Calendar.MINUTE);
		String monthString = "";
		if (month < 10) {
			monthString = "0" + month;
		} else {
			monthString = month + "";
		}
		String dayString = "";
		if (day < 10) {
			dayString = "0" + day;
		} else {
			dayString = day + "";
		}
		String hourString = "";
		if (hour < 10) {
			hourString = "0" + hour;
		} else {
			hourString = hour + "";
		}
		String minuteString = "";
		if (minute < 10) {
			minuteString = "0" + minute;
		} else {
			minuteString = minute + "";
		}
		String timeString = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString;
		return timeString;

	}

	/**
	 * Created as a field during construction, so it is bound to the activity's main looper and UI
	 * updates from service callbacks run here. Codes: 0 order detail, 1 error text in a dialog, 2
	 * renewal submitted, 3 renewal prepay.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				OrderDetailResultInfo resultInfo = (OrderDetailResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 2:// 租车续租
				RentRelet rentRelet = (RentRelet) msg.obj;
				refreshUI(rentRelet);
				break;
			case 3:
				PrePayResultInfo payResultInfo = (PrePayResultInfo) msg.obj;
				refreshUI(payResultInfo);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 刷新续租预缴金额.
	 * 
	 * @param prePayResultInfo
	 */
	private void refreshUI(PrePayResultInfo prePayResultInfo) {
		// Stored so submitRentRelet can proceed and reuse its prepay amount.
		this.prePayResultInfo = prePayResultInfo;
		Utils.showToast(prePayResultInfo.getReturnMsg());
		// ---更新
		newPrcChargeList = prePayResultInfo.getPrcChargeList();
		newPrcChargeDetList = prePayResultInfo.getPrcChargeDetList();
		String prepayTBal = prePayResultInfo.getPrepayTBal();
		prepareMoneyTxt.setText(prepayTBal);
		Log.e("Long", "saveGetPrepayTBal:" + saveGetPrepayTBal);
		// Example: original prepay "200" and renewal prepay "350.5" give 150.5, shown as "150.50".
		// The "#.00" pattern has no required integer digit, so a difference of 0.5 shows as ".50".
		double yxSettleBal = Double.valueOf(saveGetPrepayTBal); // 原先信息的预缴
		double xzSettleBal = Double.valueOf(prepayTBal); // 续租预缴租车费用
		double jg = xzSettleBal - yxSettleBal;
		DecimalFormat df = new DecimalFormat("#.00");
		String format = df.format(jg);
		xzfy.setText(format);
	}

	/**
	 * 提交后的结果页面.
	 * 
	 * @param rentRelet
	 */
	private void refreshUI(RentRelet rentRelet) {
		// The returned RentRelet is not read: any result routed here counts as success and closes
		// the screen.
		Toast.makeText(this, "续租成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * 刷新租车订单信息
	 * 
	 * @param resultInfo
	 *            租车订单信息
	 */
	private void refreshUI(OrderDetailResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		this.resultInfo = resultInfo;
		carNameTxt.setText(resultInfo.getAutoModelName()); // 车型名
		String orderStatus = null;
		String payStatus = resultInfo.getPayStatus();
		String payStatusName = resultInfo.getPayStatusName();
		String rentStatus = resultInfo.getRentStatus();
		String rentStatusName = resultInfo.getRentStatusName();
		String reletStatus = resultInfo.getReletStatus();
		Log.e("Long", "reletStatus:" + reletStatus);
		// The renew button starts hidden. It is shown only when the pay status is "02" and the
		// rent status is "03".
		xz.setVisibility(View.GONE);
		// Pay status "01" leaves orderStatus null. "02" shows the rent status name, and any other
		// value shows the pay status name.
		if (!"01".equals(payStatus)) {
			if ("02".equals(payStatus)) {
				orderStatus = rentStatusName;// 待取车、待还车...
				/* 租车状态为03时才显示续租按钮 */
				if (!rentStatus.equals("01") && rentStatus.equals("03")) {
					xz.setVisibility(View.VISIBLE);
				}

			} else {
				orderStatus = payStatusName;
			}
		}
		orderStatusTxt.setText(orderStatus);
		orderStatusTxt.setVisibility(View.VISIBLE);
		// The green background is applied only when the pay-status name is the literal "使用中";
		// other states keep the default background.
		if ("使用中".equals(resultInfo.getPayStatusName())) {
			orderStatusTxt.setBackgroundColor(getResources().getColor(R.color.app_common_green));
		}
		personNumTxt.setText("荷载人数：" + resultInfo.getLoadNum());
		addressTxt.setText("租赁点：" + resultInfo.getQcRtName());
		takeCarTimeTxt.setText(ProjUtil.subTime(resultInfo.getPttrcTime()));
		backCarTimeTxt.setText(ProjUtil.subTime(resultInfo.getPrtrcTime()));
		totalTimeTxt.setText("约" + Utils.getTimeSubtraction(resultInfo.getPrtrcTime(), resultInfo.getPttrcTime()));
		takeCarDotNameTxt.setText(resultInfo.getQcRtName());
		backCarDotNameTxt.setText(resultInfo.getHcRtName());
		ensureMoneyTxt.setText(resultInfo.getEarnestBal());
		// 支付状态不是01时，隐藏提交按钮并显示预缴金额
		if (!"01".equals(resultInfo.getPayStatus())) {
			submitBtn.setVisibility(View.GONE);
			prepareMoneyTxt.setText(resultInfo.getPrepayTBal());
		}
		// The car image is loaded only when both the image URL and the file name are present. The
		// download address is the base download URL plus the image URL, "&" and the model name.
		if (Utils.isNotNull(resultInfo.getAutoModelImgUrl()) && Utils.isNotNull(resultInfo.getAutoModelFileName())) {
			String url = new Content().URLDOWNLOADIMAGE + resultInfo.getAutoModelImgUrl() + "&"
					+ resultInfo.getAutoModelName();
			LogUtil.e("url:" + url);
			ImageUtil.asyncImageLoad(carImgv, url, new Content().SDCARDIMAGE, new ImageLoadSuccessListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onLoadSuccess(Uri uri) {
					// Assumes the image view now holds a BitmapDrawable, then replaces it with the
					// bitmap returned by BitmapFillet.fillet.
					BitmapDrawable d = (BitmapDrawable) carImgv.getDrawable();
					Bitmap bmp = d.getBitmap();
					bmp = BitmapFillet.fillet(347120, bmp, 15);
					carImgv.setImageBitmap(bmp);
				}
			});
		}

		// These fields feed the queryPrePay request, and saveGetPrepayTBal is the price baseline.
		// They keep earlier values until a detail response succeeds.
		prcChargeDetList = resultInfo.getPrcChargeDetList();
		autoType = resultInfo.getAutoType();
		autoModel = resultInfo.getAutoModel();
		crwMode = resultInfo.getCrwMode();
		pttrcTime = resultInfo.getPttrcTime();
		prtrcTime = resultInfo.getPrtrcTime();
		// City and county from the response overwrite the values taken from the Intent in
		// onBeforeInit.
		city = resultInfo.getCity();
		county = resultInfo.getCounty();
		saveGetPrepayTBal = resultInfo.getPrepayTBal();
	}

	/**
	 * 查询租车订单详情.
	 */
	public void qry() {
		// POSTs {"appNo": appNo} as JSON. A success code posts message 0, a failure code posts the
		// server message as 1, and a transport failure posts the error text as 1. A null parsed
		// result posts nothing.
		CommonServices<OrderDetailResultInfo> commonServices = new CommonServices<OrderDetailResultInfo>(this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {

				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("appNo", appNo);
				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYRENTORDERDET, null, XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(OrderDetailResultInfo data) {

				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else {
					if (data != null) {
						handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
					}
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public OrderDetailResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json, new TypeToken<OrderDetailResultInfo>() {
				}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * 提交续租订单.
	 */
	public void submitRentRelet() {
		// A successful prepay query must come first, because the submit carries its prepay amount
		// and the new charge lists.
		if (prePayResultInfo == null) {
			Toast.makeText(this, "请先选择续租时间", Toast.LENGTH_SHORT).show();
			return;
		}
		RentRelet rentRelet = new RentRelet();
		rentRelet.setAppNo(appNo);
		// ":00" turns the label's minute-precision text into "yyyy-MM-dd HH:mm:ss", the same form
		// queryPrePay sends.
		rentRelet.setReletPrtrcTime(xzbackCarTimeTxt.getText().toString() + ":00");
		rentRelet.setPrepayTBal(prePayResultInfo.getPrepayTBal() + "");
		rentRelet.setPrcChargeDetList(newPrcChargeDetList);
		rentRelet.setPrcChargeList(newPrcChargeList);
		// The handler and code 2 are passed so the result can reach the code-2 branch, which shows
		// a toast and finishes.
		UploadServices.submitRentRelet(this, handler, rentRelet, 2);
	}

	/**
	 * 查询续租预缴金额.
	 */
	public void queryPrePay() {
		// Sends the order fields set by refreshUI(OrderDetailResultInfo) plus the picked return
		// time. Each value is concatenated with "", so a null field is sent as the text "null".
		// Success posts code 3; failures post code 1 as in qry.
		CommonServices<PrePayResultInfo> commonServices = new CommonServices<PrePayResultInfo>(this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("city", city + "");
				parame.put("county", county + "");
				parame.put("autoType", autoType + "");
				parame.put("autoModel", autoModel + "");
				parame.put("pttrcTime", pttrcTime + "");
				parame.put("appNo", appNo + "");
				parame.put("prtrcTime", xzbackCarTimeTxt.getText().toString() + ":00");
				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYRELETPREPAYAMT, null, XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(PrePayResultInfo data) {

				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(3, data).sendToTarget();
				} else {
					if (data != null)
						handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}

			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public PrePayResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json, new TypeToken<PrePayResultInfo>() {
				}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * requestWindowFeature is called here, before setContentView sets the layout, because Android
	 * requires window features to be requested before content is added.
	 */
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		appNo = getIntent().getStringExtra("appNo");
		city = getIntent().getStringExtra("city");
		county = getIntent().getStringExtra("county");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_relet);

	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		carNameTxt = (TextView) findViewById(R.id.order_detail_car_name_txt);
		orderStatusTxt = (TextView) findViewById(R.id.order_detail_order_status_txt);
		personNumTxt = (TextView) findViewById(R.id.order_detail_person_num_txt);
		addressTxt = (TextView) findViewById(R.id.order_detail_address_txt);
		totalTimeTxt = (TextView) findViewById(R.id.order_detail_total_time_txt);
		goLilayout = (LinearLayout) findViewById(R.id.order_detail_go_lilayout);
		takeCarTimeTxt = (TextView) findViewById(R.id.order_detail_take_car_time_txt);
		backCarTimeTxt = (TextView) findViewById(R.id.order_detail_back_car_time_txt);
		takeCarDotNameTxt = (TextView) findViewById(R.id.order_detail_take_car_dot_name_txt);
		backCarDotNameTxt = (TextView) findViewById(R.id.order_detail_back_car_dot_name_txt);
		ensureMoneyTxt = (TextView) findViewById(R.id.order_detail_ensure_money_txt);
		prepareMoneyTxt = (TextView) findViewById(R.id.order_detail_prepare_money_txt);
		submitBtn = (Button) findViewById(R.id.order_detail_submit_btn);
		openBtn = (Button) findViewById(R.id.order_detail_open_imgv);
		carImgv = (ImageView) findViewById(R.id.order_detail_car_imgv);

		xzbackCarNameTxt = (TextView) findViewById(R.id.rent_car_back_car_name_txt);
		xzbackCarTimeTxt = (TextView) findViewById(R.id.rent_car_back_car_time_txt);
		backCarTimeLilayout = (LinearLayout) findViewById(R.id.rent_car_back_car_time_lilayout);
		xz = (Button) findViewById(R.id.xz);
		xzfy = (TextView) findViewById(R.id.xzfy);
	}

	@Override
	public void initData() {
		setTitle("我要续租");
		// The order detail request starts the flow; the prepay query runs only after the user
		// confirms a later return time.
		qry();
	}

	@Override
	public void setListener() {
		backCarTimeLilayout.setOnClickListener(this);
		xz.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {

	}

	@Override
	public void query() {
	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rent_car_back_car_time_lilayout) {
			showTimePop(v, 1);
		} else if (id == R.id.xz) {
			// The placeholder text is compared literally, and any other label text counts as a
			// chosen time. submitRentRelet still refuses until a prepay result exists.
			if (xzbackCarTimeTxt.getText().toString().equals("点击获取续还时间")) {
				Toast.makeText(this, "请先选择续租时间", Toast.LENGTH_SHORT).show();
			} else {
				submitRentRelet();
			}
		}
	}

	/**
	 * Parses both strings with "yyyy-MM-dd HH:mm" and returns true only when the new time is
	 * strictly later than the original return time shown in backCarTimeTxt. Equal times are
	 * rejected, and a time one minute later passes. If either string fails to parse, it shows a
	 * format toast and returns false.
	 */
	private boolean checkXz(String xzTime) {
		boolean b = false;
		String backTime = backCarTimeTxt.getText().toString();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		Date date1, date2;
		try {
			date1 = df.parse(xzTime);
			date2 = df.parse(backTime);
		} catch (ParseException e) {
			e.printStackTrace();
			Toast.makeText(this, "时间格式不正确", Toast.LENGTH_SHORT).show();
			return b;
		}
		// This local long shadows the xz button field within the method.
		long xz = date1.getTime();
		long back = date2.getTime();

		if (xz <= back) {
			Toast.makeText(this, "续租时间应大于原还车时间", Toast.LENGTH_SHORT).show();
		} else {
			b = true;
		}
		return b;
	}

}
