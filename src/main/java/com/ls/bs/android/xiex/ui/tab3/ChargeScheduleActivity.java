/*
 * Drives the charging-progress screen for one order (`appNo`). It starts in the waiting ("01") or
 * charging ("02") state from the intent's `flag`. The control button `cdztkz` sends a start or end
 * request through `UploadServices`, and replies come back to `handler`. While charging, `handler`
 * and `toControlUI` form a polling loop: a progress fetch replies with what 2, and a "02" status
 * schedules `H_REDRAW_VIEW` 15 s later to fetch again. Any other status, or a finished end
 * request, opens `ChargeOrderDetailsActivity` and finishes this screen.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android_new_energy_car.domain.ChargeOrderDet;
import com.selmenix.android_new_energy_car.domain.ChargeProgressInfo;
import com.selmenix.android_new_energy_car.domain.UpdateChargeStatusInfo;
import com.selmenix.android_new_energy_car.service.DownloadService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.TimeFormatUtils;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电进度
 */
public class ChargeScheduleActivity extends BaseAct implements View.OnClickListener {
	/** 起动充电 **/
	public static final String SEND_CHARGING_START = "02";
	/** 停止充电 **/
	public static final String SEND_STOP = "2";
	/** 结束充电 **/
	public static final String SEND_CHARGE_OVER = "03";
	/** 再次充电 **/
	public static final String SEND_RECHARGING = "3";
	/** 待充电 **/
	public static final String STATUS_CHARGE_01 = "01";
	/** 充电中 **/
	public static final String STATUS_CHARGE_02 = "02";
	/** 充电完成 **/
	public static final String STATUS_CHARGE_03 = "03";

	public static final String ACTION_NAME="com.selmenix.android.activity.ChargeScheduleActivity";
	/**
	 * Message codes for `handler`: `H_REDRAW_VIEW` triggers the next progress fetch, and the other
	 * two carry the start and end replies from `UploadServices`.
	 */
	private static final int H_REDRAW_VIEW = 1001;
	private static final int H_START_CHARGE = 10010;
	private static final int H_OVER_CHARGE = 10011;

	private Button btnChargeLookOrder,btnChargeClose;
	private TextView jd_tv, ts,txtScheduleMsg1,txtScheduleMsg2,txtScheduleMsg3,txtChargedPastTime;
	private LinearLayout linChragePanl,linScheduleMsg3,linScheduleMsg2,linChargeMenu;// 充电控制面板
	private ImageView cdxz1; // 充电状态图标 ,充电控制按钮
	private ImageView cdztkz;// 充电状态
	private ImageView imgMusicToast;

	private String nowcharging_statusflag = null; // 充电进度 01待充电 02充电中

	private Animation operatingAnim; // 充电动画对象

	/** 充电信息 */
	private String appNo = "";
	private View viewLine2,viewLine3;
    /**
     * Ensures the charging animation is started only once, whether `initData` or the first "02"
     * poll reaches it first.
     */
    private boolean isFristOpen = true;
    private Date mStartDate = null;
    private ReceiveBroadCast receiveBroadCast;
    private ChargeOrderDet mChargeOrderDet;
    /**
     * Set in `onDestroy` so that a progress reply arriving after destruction is dropped instead of
     * touching the UI.
     */
    private boolean mDestroyed = false;
    
	/**
	 * Reads `flag` and `appNo` from the intent and binds the views. The charging icon and the
	 * control panel start hidden until a "02" status shows them.
	 */
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_charge_schedule3);
		initTitleBar(getString(R.string.title_charge_doing), "", null);
		nowcharging_statusflag = getIntent().getStringExtra("flag");
		appNo = getIntent().getStringExtra("appNo");
		cdxz1 = (ImageView) findViewById(R.id.cdxz1);
		cdxz1.setVisibility(View.INVISIBLE);
		cdztkz = (ImageView) findViewById(R.id.cdztkz);
		jd_tv = (TextView) findViewById(R.id.jd);
		txtChargedPastTime=(TextView) findViewById(R.id.txtChargedPastTime);
		ts = (TextView) findViewById(R.id.tsjm);
		txtScheduleMsg1 = (TextView) findViewById(R.id.txtScheduleMsg1);
		txtScheduleMsg2 = (TextView) findViewById(R.id.txtScheduleMsg2);
		txtScheduleMsg3 = (TextView) findViewById(R.id.txtScheduleMsg3);
		linScheduleMsg3 = (LinearLayout) findViewById(R.id.ll_3);
		linScheduleMsg2 = (LinearLayout) findViewById(R.id.ll_2);
		viewLine2 = findViewById(R.id.v_line2);
		viewLine3 = findViewById(R.id.v_line3);
		imgMusicToast = (ImageView) findViewById(R.id.imgMusicToast);

		linChragePanl = (LinearLayout) findViewById(R.id.linChragePanl);
		linChragePanl.setVisibility(View.GONE);

		linChargeMenu = (LinearLayout) findViewById(R.id.linChargeMenu);
		btnChargeLookOrder = (Button) findViewById(R.id.btnChargeLookOrder);
		btnChargeClose = (Button) findViewById(R.id.btnChargeClose);
		btnChargeLookOrder.setOnClickListener(this);
		btnChargeClose.setOnClickListener(this);

		cdztkz.setOnClickListener(this);
		// The linear interpolator makes the charging animation run at a constant rate.
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.cdgd1);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

	}

	/**
	 * Every network reply and timed poll is handled here, so the UI is always updated on the main
	 * thread. A what of 2 is a progress reply, and a what of 1 carries a String shown in `ts`.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Without this guard, a reply that was in flight when the activity was destroyed
				// would re-arm the 15 s poll and start navigation.
				if (mDestroyed) {
					break;
				}
				ChargeProgressInfo chargeProgressInfo = (ChargeProgressInfo)msg.obj;
				toControlUI(chargeProgressInfo);
				break;
			// 刷新充电进度
			case H_REDRAW_VIEW:
				// Fires 15 s after a "02" status and asks for progress again, replying with what
				// 2, which keeps the loop going.
				ChargeProgressInfo progressInfo = new ChargeProgressInfo();
				progressInfo.setMobile(xxApplication
						.getPhoneNumber() + "");
				progressInfo.setAppNo(appNo);
				DownloadService.getChargeProgress(ChargeScheduleActivity.this,
						handler, progressInfo, 2);
				break;
			case H_START_CHARGE:
				closeProgress();
				// Tagging the button "02" makes the next click take the end-charging branch in
				// `onClick`.
				cdztkz.setTag("02");
				cdztkz.setImageResource(R.drawable.charging_btn_charging_off);
				linChargeMenu.setVisibility(View.GONE);
				
				UpdateChargeStatusInfo resultInfo= (UpdateChargeStatusInfo) msg.obj;
				// When the start reply has a result, the start time is taken from its `DataTime`
				// or, if that is empty, from the device clock. It is also stored under "startTime"
				// so a later "02" open can restore it.
				if(resultInfo != null){
				    if(!StringUtil.isEmpty(resultInfo.getDataTime())){
				        mStartDate = TimeFormatUtils.formString2Date(resultInfo.getDataTime());
	                    SharedPreferencesUtils.getInstent(ChargeScheduleActivity.this)
	                    .setSP("startTime",resultInfo.getDataTime());
				    }else {
				        mStartDate = new Date();
	                    SharedPreferencesUtils.getInstent(ChargeScheduleActivity.this)
	                    .setSP("startTime",TimeFormatUtils.formatDate2String(mStartDate));
                    }
					
					// Re-posts `H_START_CHARGE` with no object. The second pass takes the else
					// branch below and issues the first progress fetch, which starts polling.
					handler.sendEmptyMessage(H_START_CHARGE);
					
				}else{
					// 刷新充电进度
					ChargeProgressInfo chargerInfo = new ChargeProgressInfo();
					// Reached on the re-posted message, or when the start reply has no result
					// object, and makes the first progress request.
					chargerInfo.setMobile(xxApplication
							.getPhoneNumber() + "");
					chargerInfo.setAppNo(appNo);
					DownloadService.getChargeProgress(ChargeScheduleActivity.this,
							handler, chargerInfo, 2);
				}
				break;
			case H_OVER_CHARGE:
				closeProgress();
				// Any pending redraw is removed so that no fetch fires after the screen finishes.
				// The details screen gets the `appNo` from the end reply, or falls back to this
				// screen's `appNo` when the reply is null.
				cdztkz.setTag("03");
				UpdateChargeStatusInfo resultInfoOver= (UpdateChargeStatusInfo)msg.obj;
				if(resultInfoOver != null){
					toast("充电结束");
				}
				jd_tv.setText("充电完成");
				cdxz1.clearAnimation();
				if (handler != null) {
					handler.removeMessages(H_REDRAW_VIEW);
				}
				Toast.makeText(ChargeScheduleActivity.this, "结束充电", Toast.LENGTH_LONG)
				.show();

		        xxApplication.clearHistory();
				// Pending redraws were removed just above on this same thread, so this check
				// passes and the details screen opens before `finish`.
				if (!handler.hasMessages(H_REDRAW_VIEW)) {
				    Intent it = new Intent(ChargeScheduleActivity.this,ChargeOrderDetailsActivity.class);
	                it.putExtra("appNo", resultInfoOver != null ? resultInfoOver.getAppNo() : appNo);
	                start_Activity(it);
	                
				}
				finish();
				break;
			// Closes the progress dialog and shows the String carried in `msg.obj` in `ts`.
			case 1:
				closeProgress();
				String message =  (String)msg.obj;
				ts.setText(message+"");
				break;
			}
		}
	};

	/**
	 * 进度条UI
	 */
	private void setProgressUI(ChargeProgressInfo chargeProgressInfo) {
		// Fills the progress panel from one poll. The fee and energy lines are shown only when
		// their values parse above zero, and only when the app's package name differs from the one
		// in the check below.
		String chargeVolt = chargeProgressInfo.getChargeVolt(); // 充电电压
		String chargeElec =chargeProgressInfo.getMaxCurrent(); // 充电电流
		String powerRating = chargeProgressInfo.getPowerRating(); // 充电功率
		String connectorID = chargeProgressInfo.getPileNo(); // 桩编号
		String channelNo = chargeProgressInfo.getGunNo(); // 枪号
		String time = chargeProgressInfo.getBgnTime(); // 充电开始时间
		String endTime = chargeProgressInfo.getPlanEndTime(); // 结束时间
		String stationType = chargeProgressInfo.getPileTypeName(); // 充电桩类型
		
        String alreadyTime=chargeProgressInfo.getAlreadyTimes(); // 已充电时间
        String remainTime=chargeProgressInfo.getRemainTimes();  // 预计剩余时间
        String alreadyPrices=chargeProgressInfo.getAlreadyAmounts(); // 已充电费
        String alreadyEleNum=chargeProgressInfo.getAlreadyElecs(); // 已充电量
        // An empty remaining time stays 0. Otherwise the value is parsed and truncated to an int,
        // so "12.7" becomes 12.
        double reTime = 0;
        if(!StringUtil.isEmpty(remainTime)){
        	reTime = Double.valueOf(remainTime);
        }
        
        int reTimeInt = (int)reTime;
        String reTimeText = reTimeInt+"";
        String progress = chargeProgressInfo.getChargeProgress(); 
        txtChargedPastTime.setText(progress+"");
        txtChargedPastTime.setVisibility(View.VISIBLE);
        // For the package named here the fee and energy lines are left as `loadOrderInfo` set
        // them.
        if(!getPackageName().equals("com.ls.bs.android.xiexlscar") ){
	        if(!StringUtil.isEmpty(alreadyPrices)){
	        	if(Double.parseDouble(alreadyPrices)>0){
			        txtScheduleMsg3.setText(Html.fromHtml(findString(R.string.chb_charge_msg_3, alreadyPrices)));
			        linScheduleMsg3.setVisibility(View.VISIBLE);
			        viewLine3.setVisibility(View.VISIBLE);
	        	}
			}
			if(!StringUtil.isEmpty(alreadyEleNum)){
				if(Double.parseDouble(alreadyEleNum)>0){
					 txtScheduleMsg2.setText(Html.fromHtml(findString(R.string.chb_charge_msg_2, alreadyEleNum)));
					 linScheduleMsg2.setVisibility(View.VISIBLE);
					 viewLine2.setVisibility(View.VISIBLE);
		        	}
			}
        }
		// Elapsed seconds are split into two-digit minutes and seconds. For example, 125 becomes
		// "02" and "05", 45 becomes "00" and "45", and 3725 becomes "62" and "05". Minutes above
		// 99 keep all their digits.
		if(chargeProgressInfo.getAlreadyTimes()!=null){
	        double calMs = Double.parseDouble(chargeProgressInfo.getAlreadyTimes());
			Logger.e("calMs :: "+calMs);
			String minutesText;
			String secondsText;
			if (calMs>=60) {
				minutesText = (int)(calMs / 60)+"";
				if (minutesText.length()==1) {
					minutesText="0"+minutesText;
				}
				secondsText = (int)(calMs % 60)+"";
				if (secondsText.length()==1) {
					secondsText="0"+secondsText;
				}
			} else {
				minutesText = "00";
				secondsText = (int)(calMs % 60)+"";
				if (secondsText.length()==1) {
					secondsText="0"+secondsText;
				}
			}
			txtScheduleMsg1.setText(Html.fromHtml(findString(R.string.chb_charge_msg_1, minutesText,secondsText)));
		}
	}
	
	/**
	 * Status "02" updates the panel and schedules the next poll. Any other status ends the screen
	 * and opens the order details for the `appNo` returned by the server.
	 */
	private void toControlUI(ChargeProgressInfo chargeProgressInfo) {
		Logger.e("toControlUI : " + chargeProgressInfo.getChargeStatus());
		// The first "02" reply also shows the control panel and starts the animation if `initData`
		// has not started it yet.
		if ("02".equals(chargeProgressInfo.getChargeStatus())) {
			linChragePanl.setVisibility(View.VISIBLE);
			jd_tv.setText("充电中");
			setProgressUI(chargeProgressInfo);
			if (isFristOpen) {
				cdxz1.clearAnimation();
				cdxz1.setVisibility(View.VISIBLE);
				if (operatingAnim != null) {
					cdxz1.startAnimation(operatingAnim);
				}
				isFristOpen = false;
			}
			Message message =new Message();
			message.what = H_REDRAW_VIEW;
			// The next fetch happens 15000 ms from now. The loop stops only when a non-"02" status
			// arrives or `onDestroy` removes the message.
			handler.sendMessageDelayed(message,15000);
		} else if ("01".equals(chargeProgressInfo.getChargeStatus())) {
			// Status "01" here means the pile reports the order as not charging, so the screen
			// goes straight to the order details.
			jd_tv.setText("充电结束");
			xxApplication.clearHistory();
			Toast.makeText(ChargeScheduleActivity.this, "结束充电", Toast.LENGTH_LONG)
					.show();
			Intent it = new Intent(ChargeScheduleActivity.this,ChargeOrderDetailsActivity.class);
			it.putExtra("appNo", chargeProgressInfo.getAppNo());
			start_Activity(it);
			finish();
		} else {
			// The else branch also removes pending redraws. This matters if a timed message was
			// queued before this reply arrived.
			jd_tv.setText("充电结束");
			if (handler != null) {
				handler.removeMessages(H_REDRAW_VIEW);
			}
			xxApplication.clearHistory();
			Toast.makeText(ChargeScheduleActivity.this, "结束充电", Toast.LENGTH_LONG)
					.show();
			Intent it = new Intent(ChargeScheduleActivity.this,ChargeOrderDetailsActivity.class);
			it.putExtra("appNo",chargeProgressInfo.getAppNo());
			start_Activity(it);
			finish();
		}
	}

	/**
	 * Sets up the initial state from the intent flag, and in every case requests the order
	 * summary. A flag other than "01" or "02" leaves the button untagged, so a click takes the
	 * start branch.
	 */
	@Override
	public void initData() {
		if ("01".equals(nowcharging_statusflag)) {
			jd_tv.setText("待充电");
			jd_tv.setVisibility(View.VISIBLE);
			txtChargedPastTime.setVisibility(View.VISIBLE);
			txtChargedPastTime.setText("请连接好您的电源线，点击开始充电");
			cdztkz.setImageResource(R.drawable.charging_btn_charging_on);
			cdztkz.setTag("01");
			
		} else if ("02".equals(nowcharging_statusflag)) { // 充电中拉取数据
			// Restores the start time saved by a previous start reply. When nothing was stored,
			// `mStartDate` stays null.
			String timeLong = SharedPreferencesUtils.getInstent(ChargeScheduleActivity.this).getStringSP("startTime");
			if(!StringUtil.isEmpty(timeLong)){
				mStartDate = TimeFormatUtils.formString2Date(timeLong);
			}
			cdztkz.setTag("02");
			cdztkz.setImageResource(R.drawable.charging_btn_charging_off);
			jd_tv.setText("充电中");
			jd_tv.setVisibility(View.VISIBLE);
			txtChargedPastTime.setVisibility(View.INVISIBLE);
			txtChargedPastTime.setText("请连接好您的电源线，点击开始充电");
			// The animation is started here so it runs before the first progress reply. Clearing
			// `isFristOpen` prevents `toControlUI` from restarting it.
			if (isFristOpen) {
				cdxz1.clearAnimation();
				cdxz1.setVisibility(View.VISIBLE);
				if (operatingAnim != null) {
					cdxz1.startAnimation(operatingAnim);
				}
				isFristOpen = false;
			}
			// The first progress fetch for an order that is already charging. Its what-2 reply
			// enters the polling loop.
			ChargeProgressInfo progressInfo = new ChargeProgressInfo();
			progressInfo.setMobile(xxApplication
					.getPhoneNumber() + "");
			progressInfo.setAppNo(appNo);
			DownloadService.getChargeProgress(ChargeScheduleActivity.this,
					handler, progressInfo, 2);
		}
		 loadOrderInfo();
	}
	/**
	 * Posts `{"appNo": ...}` to the order-detail service and, on success, writes the planned
	 * energy and amount into the summary lines. An empty amount is shown as "0". Failures leave
	 * the labels unchanged.
	 */
	private void loadOrderInfo(){
	        JSONObject jsonObjet = new JSONObject();
	        try {
	            jsonObjet.put("appNo", appNo);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        service.getWebService(new Content().URLQRYCHARGEORDERDET, jsonObjet.toString(), new LSHttpListener() {
	            @Override
	            public void onSuccess(int statusCode, String content) {
	                ChargeOrderDet chargeOrderDet = ChargeOrderDet.putJson(content);
	                if (chargeOrderDet.isSuccess()) {
	                    mChargeOrderDet = chargeOrderDet;
	                    String planTime = mChargeOrderDet.getPlanChargingTimes();
	                    // A non-empty planned time leaves the duration line as it is. Only an
	                    // empty value writes "00" minutes and "00" seconds.
	                    if(StringUtil.isEmpty(planTime)){
	                    	 txtScheduleMsg1.setText(Html.fromHtml(findString(R.string.chb_charge_msg_1, "00","00")));
	                    }
	                    txtScheduleMsg2.setText(Html.fromHtml(findString(R.string.chb_charge_msg_2, mChargeOrderDet.getPlanChargingPq())));
	                    if(StringUtil.isEmpty(mChargeOrderDet.getPlanChargingAmt())){
	                    	 txtScheduleMsg3.setText(Html.fromHtml(findString(R.string.chb_charge_msg_3, "0")));
	                    }else{
	                    	 txtScheduleMsg3.setText(Html.fromHtml(findString(R.string.chb_charge_msg_3, mChargeOrderDet.getPlanChargingAmt())));
	                    }
	                }
	            }

	            @Override
	            public void onFailure(int statusCode, String content, Throwable error) {
	            }
	        });
	    }
	/**
	 * Accepts only the action string checked below and forwards its `ex_goto4_intent` extra to
	 * `handler` as a message code. A missing extra gives 0, which matches no case.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "com.ls.bs.android.icarplus.desktop.action".equals(intent.getAction())) {
				// 4跳转
				int goto4Intent = intent.getIntExtra(
						"ex_goto4_intent", 0);
				Log.e("bs", "goto4Intent " + goto4Intent);
				handler.sendEmptyMessage(goto4Intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the flag and removing queued redraws together stop both the timed fetch and any
		// late reply from continuing the loop.
		mDestroyed = true;
		if (handler != null) {
			handler.removeMessages(H_REDRAW_VIEW);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close and "view order" both clear the app's history first. "View order" reuses the
		// intent's `appNo` for the details screen.
		case R.id.btnChargeClose:
			xxApplication.clearHistory();
            finish();
			break;
		case R.id.btnChargeLookOrder:
			xxApplication.clearHistory();
            Intent it = new Intent(ChargeScheduleActivity.this,ChargeOrderDetailsActivity.class);
            it.putExtra("appNo", getIntent().getStringExtra("appNo"));
            start_Activity(it);
            finish();
			break;
		case R.id.cdztkz:
			// The button's tag decides the action. "02" asks for confirmation and then sends
			// status "03" to end charging, while any other tag, including none, sends "02" to
			// start.
			if (STATUS_CHARGE_02.equals(String.valueOf(v.getTag()))) {

				ts.setText("");
			
			showAlerDialog("温馨提示", "是否结束充电？",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showProgress();
								// Removing the scheduled redraw before the end request prevents a
								// poll from racing the end reply, which finishes the screen.
								handler.removeMessages(H_REDRAW_VIEW);
								//结束充电
								UpdateChargeStatusInfo updateChargeStatusInfo = new UpdateChargeStatusInfo(appNo, STATUS_CHARGE_03);
								updateChargeStatusInfo.setMobile(xxApplication
										.getPhoneNumber());
								UploadServices.updateChargeStatus(ChargeScheduleActivity.this,
										handler, updateChargeStatusInfo, H_OVER_CHARGE);
								dialog.dismiss();
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								Toast.makeText(ChargeScheduleActivity.this,
										"继续充电", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
						});
		}else{
			// Clears any earlier message, shows the start-charging dialog, and sends the start
			// request. The reply arrives as `H_START_CHARGE`.
			ts.setText("");
			showProgress(getString(R.string.toast_begin_charge));			
			UpdateChargeStatusInfo updateChargeStatusInfo = new UpdateChargeStatusInfo(appNo + "", STATUS_CHARGE_02);
			updateChargeStatusInfo.setMobile(xxApplication
						.getPhoneNumber());
				UploadServices.updateChargeStatus(ChargeScheduleActivity.this,
						handler, updateChargeStatusInfo, H_START_CHARGE);
			
		}
			break;
		default:
			break;
		}
	}

}
