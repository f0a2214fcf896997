/*
 * Lets a user pick or type a prepaid charging amount for one charging pile, shows a fee list, and
 * submits a charge order to a web service. initView reads the time-band electricity prices and
 * service fees from intent extras and turns them into rows of prcChargeDetList, which AmtAdapter
 * then displays. initData reads the pile data from the intent, wires the submit button, the amount
 * TextWatcher and the three preset buttons, and starts at 50. A submit goes through a login check,
 * checkSubmit, checkAmount and tjdd, which builds JSON from chargeOrderInfo and posts it; toResult
 * then opens WeChat payment or an existing order. payMoney, the ysje text and prcChargeDetList are
 * shared by the input handlers, the checks and the request, and initData uses views that initView
 * finds, so initView must run first.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android_new_energy_car.domain.ChargeAmt;
import com.selmenix.android_new_energy_car.domain.ChargeDet;
import com.selmenix.android_new_energy_car.domain.ChargeOrderInfo;
import com.selmenix.android_new_energy_car.domain.ChargeOrderInfoMX;
import com.selmenix.android_new_energy_car.domain.Charging;
import com.selmenix.android_new_energy_car.domain.ChargingPrepayAmt;
import com.selmenix.android_new_energy_car.domain.Tariff;
import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitChargeOrderActivity extends BaseAct implements
		View.OnClickListener {

	private Button tjdd=null;
	/**
	 * Set true on a successful submit response and false by handler message 1; checkSubmit
	 * declares its own local isOk, which hides this field.
	 */
	boolean isOk = false;
	/**
	 * Collects the pile data in initData and the order fields in tjdd, and is then turned into the
	 * request JSON.
	 */
	private ChargeOrderInfo chargeOrderInfo=new ChargeOrderInfo();
	private String stationNo = "";// 充电站编号
	private String elecMode = "";// 充电方式
	private String pileNo="";//充电桩编号

	private String payMoney;// 用户输入的支付金额
	/**
	 * Nothing in the shown code changes this from "03", so tjdd always takes the amount branch.
	 */
	private String jffsCode = "03";// 预付方式代码，01-按电量充电、02-按时间充电、03-按金额充电
	private TextView imbMoney1, imbMoney2, imbMoney3;// 充电金额档位
	private EditText editSubmitMoney;// 用户输入的充电金额
	private TextView ycdl;//预充电量
	private TextView ysje;//预付金额
	private List<ChargeDet> prcChargeDetList = new ArrayList<ChargeDet>();//充电费用列表
	private List<Charging> prcChargeList = new ArrayList<Charging>();//充电量预付列表
	/**
	 * Read from the app's system codes in initData, and set to "0" when it is empty.
	 */
	private String minChargeAmount = null;//充电最小起始金额
	private ListViewForSV list_amt_lv;//充电费用列表控件
	private AmtAdapter amtAdapter;//充电费用适配器
	private List<Tariff> serviceList = new ArrayList<Tariff>();//服务费
	private List<ChargeAmt> tariffList = new ArrayList<ChargeAmt>();//电费
	TextView cdzbh_tv,cdqbh_tv,edgl_tv,zddl_tv;
	private ImageView imgChargetype;

	/**
	 * For what 0 and 1009 it only hides the progress dialog; for 1 it also clears isOk and shows
	 * msg.obj as an alert string; for 2 it passes msg.obj to toResult2 as a ChargingPrepayAmt.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				closeProgress();
				break;
			case 1:
				closeProgress();
				isOk = false;
				String requestalert1 = (String) msg.obj;
				showAlerDialog("提示",
						requestalert1, null);
				break;
			case 2:
				closeProgress();
				ChargingPrepayAmt resultInfo = (ChargingPrepayAmt) msg.obj;
				toResult2(resultInfo);
				break;
			case 1009:
				closeProgress();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * payMoney is null until initData sets it to "50". An empty value gives a toast here, and any
	 * other value is left to checkAmount, which shows its own dialog when it rejects the amount.
	 */
	private boolean checkSubmit(){
		boolean isOk = true;
		if(StringUtil.isEmpty(payMoney)){
			Toast.makeText(this, "请输入充电金额", Toast.LENGTH_SHORT).show();
			isOk = false;
		}else{
			if(!checkAmount()){
				isOk = false;
			}
		}
		return isOk;
	}
	
	/**
	 * Builds the fee rows once, from the extras "ext_vo" (service fees) and "ext_list" (time-band
	 * electricity prices). With no extras at all, both lists stay empty and no rows are made.
	 */
	protected void initView(){
		super.initView();
		setContentView(R.layout.activity_submit_orders2);
		initTitleBar("提交订单", "", null);

		tjdd = (Button)findViewById(R.id.qr);

		cdzbh_tv = (TextView)findViewById(R.id.cdzbh);
		cdqbh_tv = (TextView)findViewById(R.id.cdqbh);
		imgChargetype = (ImageView)findViewById(R.id.imgChargetype);
		editSubmitMoney = (EditText)findViewById(R.id.editSubmitMoney);
		ycdl = (TextView)findViewById(R.id.ycdl);
		ysje = (TextView)findViewById(R.id.ysje);
		zddl_tv = (TextView)findViewById(R.id.zddl);
		edgl_tv = (TextView)findViewById(R.id.edgl);

		imbMoney1 = (TextView)findViewById(R.id.imbMoney1);// 按钮1
		imbMoney2 = (TextView)findViewById(R.id.imbMoney2);// 按钮2
		imbMoney3 = (TextView)findViewById(R.id.imbMoney3);// 按钮3

		

		imbMoney1.setOnClickListener(this);
		imbMoney2.setOnClickListener(this);
		imbMoney3.setOnClickListener(this);

		list_amt_lv = (ListViewForSV) findViewById(R.id.list_amt_lv);
		// 充电费用集合。
		Bundle bundleObject = getIntent().getExtras();
		if (bundleObject != null) {
			List<Tariff> arrList = (List<Tariff>) bundleObject
					.getSerializable("ext_vo");
			if(arrList!=null){
				serviceList.addAll(arrList);
			}
		} else {
			serviceList = new ArrayList<Tariff>();
		}
		ArrayList<ChargeAmt> arrCharge = bundleObject != null
				? (ArrayList<ChargeAmt>) bundleObject.getSerializable("ext_list") : null;
		if(arrCharge!=null){
			 tariffList.addAll(arrCharge);
		}
		if (prcChargeDetList == null) {
			prcChargeList = new ArrayList<Charging>();
		}
		// Each price string is parsed with Double.parseDouble, so a price that is not a number
		// throws NumberFormatException and stops initView.
		double chargeamt[] = new double[tariffList.size()];

		for (int i = 0; i < chargeamt.length; i++) {
			chargeamt[i] = Double.parseDouble(tariffList.get(i).getPrice());
		}
		// After StringUtil.soryDoubles, the first and last entries are the ends of a single
		// "charge fee" row. Prices 0.5, 0.8 and 1.2 give one row from 0.5 to 1.2 plus the per-kWh
		// unit string. One price gives a single value, and no prices give no electricity row.
		StringUtil.soryDoubles(chargeamt);
		if (chargeamt.length > 1) {
			String priceMoney1 = "" + chargeamt[0];
			String priceMoney2 = "" + chargeamt[chargeamt.length - 1];
			ChargeDet chgingDet = new ChargeDet();
			chgingDet.setItemName("充电费用");
			chgingDet.setPricingAmt(StringUtil.format0000Double(priceMoney1) + "~"
					+ StringUtil.format0000Double(priceMoney2)
					+this.getString(R.string.txt_kwh_yuan));
			prcChargeDetList.add(chgingDet);
		} else if (chargeamt.length == 1) {
			String priceMoney1 = "" + chargeamt[0];
			ChargeDet chgingDet = new ChargeDet();
			chgingDet.setItemName("充电费用");
			chgingDet.setPricingAmt(StringUtil.format0000Double(priceMoney1)
					+ this.getString(R.string.txt_kwh_yuan));
			prcChargeDetList.add(chgingDet);
			
		}

		 // Adds one row per service fee, whose suffix depends on the unit code: 0200 is per time,
		 // 0201 uses the per-kWh string and 0202 is per second. For any other code the pricing
		 // text is not set, but the row is still added.
		 for(int i=0;i<serviceList.size();i++){
		 ChargeDet chgingDet = new ChargeDet();
		 chgingDet.setItemName(serviceList.get(i).getItemName());
		 if("0200".equals(serviceList.get(i).getItemUnit())){
			 chgingDet.setPricingAmt(serviceList.get(i).getServicePrice()+"元/次");
			}else if("0201".equals(serviceList.get(i).getItemUnit())){
				chgingDet.setPricingAmt(serviceList.get(i).getServicePrice()+this.getString(R.string.txt_kwh_yuan));
			}else if("0202".equals(serviceList.get(i).getItemUnit())){
				 chgingDet.setPricingAmt(serviceList.get(i).getServicePrice()+"元/秒");
			}
		 prcChargeDetList.add(chgingDet);
		 }
		 // initData replaces this with a new adapter that it attaches to the list view.
		 amtAdapter = new AmtAdapter();
		 amtAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Replaces both fee lists with the server's lists, using an empty list when the detail list is
	 * null, and shows the planned kWh in ycdl when present.
	 */
	private void toResult2(ChargingPrepayAmt resultInfo){
		
		String planChargingPq = resultInfo.getPlanChargingPq();
		String prepayTBal = resultInfo.getPrepayTBal();
		prcChargeDetList = resultInfo.getPrcChargeDetList();
		if (prcChargeDetList == null) {
			prcChargeDetList = new ArrayList<ChargeDet>();
		}
		prcChargeList = resultInfo.getPrcChargeList();

		if (planChargingPq != null) {
			ycdl.setText(planChargingPq+"kWh");
		}
	}
	
	/**
	 * 处理提交充电订单的结果
	 */
	private void toResult(final ChargeOrderInfo resultInfo){
		
		// "0" means no unfinished order, so it opens the WeChat pay screen with the order number
		// and payMoney and closes this screen. "1" shows the server message with cancel and look
		// buttons. Any other flag does nothing more.
		String isAble = resultInfo.getExistsUndoAppFlag();
		if (isAble.equals("0")) {//是否有未完成的订单 0无
			// 跳转微信支付
			String appNo = resultInfo.getAppNo();
			Intent intent = new Intent();
			intent.putExtra("flag", "10001");
			intent.putExtra("appNO", "" + appNo);
			intent.putExtra("money", "" + payMoney);
			intent.putExtra("show", true);
			intent.setClass(this, WXPayEntryActivity.class);
			start_Activity(intent);
			finish();
			
		} else if("1".equals(isAble)){
			// 有。
			showAlerDialog(getString(R.string.title_netword_no), resultInfo.rtnMsg,
					new String[]{ this.getString(R.string.btn_cancel),
							this.getString(R.string.btn_look) },
							new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// "Look" opens the detail page for the unfinished order returned by
							// the server and closes this screen.
							Intent it =new Intent(SubmitChargeOrderActivity.this,ChargeOrderDetailsActivity.class);
							it.putExtra("appNo", resultInfo.getAppNo());
							start_Activity(it);
							finish();

						}
					});
		}
		
	}
	
	/**
	 * Fills chargeOrderInfo, turns it into JSON and posts it. The caller must have run checkSubmit
	 * first, because payMoney.equals below throws when payMoney is null.
	 */
	private void tjdd(){
		// The mobile number is read only when account info exists; otherwise an empty string is
		// sent in the order object.
		String sjhm = "";
		if (xxApplication.getAcctInfoListVO() != null) {
			sjhm = xxApplication.getPhoneNumber();
		}
		chargeOrderInfo.setMobile("" + sjhm);
		chargeOrderInfo.setOrderType("02");
		chargeOrderInfo.setOrderMode("01");
		// 充电模式
		chargeOrderInfo.setStationNo(stationNo);
		chargeOrderInfo.setElecMode(elecMode);

		chargeOrderInfo.setChargingType("01");
		chargeOrderInfo.setTariffType("" + jffsCode);

		// An empty amount sends "0" for all three plan fields. Otherwise payMoney goes into
		// exactly one plan field, chosen by jffsCode, and the other two are set to "0". In the
		// "03" branch planChargingPq is not set here.
		if (payMoney.equals("")) {
			chargeOrderInfo.setPlanChargingAmt("0");
			 chargeOrderInfo.setPlanChargingPq("0");
			 chargeOrderInfo.setPlanChargingTimes("0");
		} else {
			if (jffsCode.equals("01")) {// 电量
				chargeOrderInfo.setPlanChargingPq("" + payMoney);
				chargeOrderInfo.setPlanChargingTimes("0");
				chargeOrderInfo.setPlanChargingAmt("0");
			} else if (jffsCode.equals("02")) { // 时间
				chargeOrderInfo.setPlanChargingTimes("" + payMoney );
				chargeOrderInfo.setPlanChargingPq("0");
				chargeOrderInfo.setPlanChargingAmt("0");
			} else if (jffsCode.equals("03")) {
				chargeOrderInfo.setPlanChargingAmt("" + payMoney);
				chargeOrderInfo.setPlanChargingTimes("0");
			}
		}
		chargeOrderInfo.setPileNo( "" +pileNo);
		ChargeOrderInfoMX chargeOrderInfoMX=new ChargeOrderInfoMX("", "");
		List<ChargeOrderInfoMX> prepayBalList=new ArrayList<ChargeOrderInfoMX>();
		prepayBalList.add(chargeOrderInfoMX);
		chargeOrderInfo.setLicenseNo("");
		// The prepaid total comes from the displayed ysje text, which holds payMoney formatted to
		// two decimals: "50" becomes "50.00".
		chargeOrderInfo.setPrepayTBal(String.valueOf(ysje.getText()));
		chargeOrderInfo.setPrcChargeDetList(prcChargeDetList);
		chargeOrderInfo.setPrcChargeList(prcChargeList);
		showProgress();

		// A JSONException is only printed, and the request is still sent with whatever fields were
		// added before it.
		JSONObject intputJson=new JSONObject();
		try {
			intputJson.put("mobile",xxApplication.getPhoneNumber());
			intputJson.put("invoiceFlag","0");
			JSONArray jsonCh=new JSONArray();
			// Iterates whichever charge list is current: the initial empty list, or the one set by
			// toResult2.
			for(Charging chvo:chargeOrderInfo.getPrcChargeList()){
				JSONObject json=new JSONObject();
				json.put("tSettlePq",chvo.gettSettlePq());
				json.put("billingType",chvo.getBillingType());
				json.put("pricingAmt",chvo.getPricingAmt());
				jsonCh.put(json);
			}
			intputJson.put("prcChargeList",jsonCh);
			JSONArray jsonChdet=new JSONArray();
			for(ChargeDet chargdet:chargeOrderInfo.getPrcChargeDetList()){
				JSONObject sjon=new JSONObject();
				sjon.put("chargeItemCode",chargdet.getChargeItemCode());
				sjon.put("itemName",chargdet.getItemName());
				sjon.put("pricingAmt",chargdet.getPricingAmt());
				sjon.put("needFlag",chargdet.getNeedFlag());
				sjon.put("itemDesc",chargdet.getItemDesc());
				sjon.put("chosenFlag",chargdet.getChosenFlag());
				sjon.put("chargeDetId",chargdet.getChargeDetId());
				sjon.put("tariffId",chargdet.getTariffId());
				sjon.put("calcProcess",chargdet.getCalcProcess());
				sjon.put("amount",chargdet.getAmount());
				sjon.put("prcId",chargdet.getPrcId());
				sjon.put("chargeDesc",chargdet.getChargeDesc());
				sjon.put("itemAmt",chargdet.getItemAmt());
				jsonChdet.put(sjon);
			}
			intputJson.put("prcChargeDetList",jsonChdet);
			intputJson.put("prepayTBal",chargeOrderInfo.getPrepayTBal());
			intputJson.put("planChargingAmt",chargeOrderInfo.getPlanChargingAmt());
			intputJson.put("planChargingTimes",chargeOrderInfo.getPlanChargingTimes());
			intputJson.put("planChargingPq",chargeOrderInfo.getPlanChargingPq());
			intputJson.put("tariffType",chargeOrderInfo.getTariffType());
			intputJson.put("licenseNo","");
			intputJson.put("powerRating",chargeOrderInfo.getPowerRating());
			intputJson.put("maxCurrent",chargeOrderInfo.getMaxCurrent());
			intputJson.put("chargeVolt",chargeOrderInfo.getChargeVolt());
			intputJson.put("gunNo",chargeOrderInfo.getGunNo());
			intputJson.put("pileNo",chargeOrderInfo.getPileNo());
			intputJson.put("chargingType",chargeOrderInfo.getChargingType());
			intputJson.put("orderMode",chargeOrderInfo.getOrderMode());
			intputJson.put("orderType",chargeOrderInfo.getOrderType());
			intputJson.put("elecMode",chargeOrderInfo.getElecMode());
			intputJson.put("stationNo",chargeOrderInfo.getStationNo());
		} catch (JSONException e) {
			e.printStackTrace();
		}


		// On success it parses the reply, toasts its message and passes it to toResult. On failure
		// it hides the progress dialog and toasts the raw response content.
		service.getWebService(new Content().URLSUBMITCHARGEORDER, intputJson.toString(), new LSHttpListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				closeProgress();
				isOk = true;
				ChargeOrderInfo resultInfo = ChargeOrderInfo.putJson(content);
				toast(resultInfo.rtnMsg);
				toResult(resultInfo);

			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgress();
				toast(content);
			}
		});

	}


	// 初始化数据
	@Override
	public void initData() {

		// The extras use Chinese keys, so callers must put values under exactly these keys.
		this.stationNo=getIntent().getStringExtra("充电站编号");
		this.elecMode=getIntent().getStringExtra("充电方式");
		// Without a logged-in user it goes to login and returns before any check. Otherwise the
		// order is sent only after checkSubmit passes.
		tjdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(xxApplication.getUserResultInfo()==null){
					Navigation.gotoLoginAct(SubmitChargeOrderActivity.this);
					return;
				}
				if (checkSubmit()) {
					tjdd();
				}
			}
		});
		Intent intent=getIntent();
		String cdzbh = intent.getStringExtra("充电桩编号");
		pileNo=cdzbh;
		String cdqbh = intent.getStringExtra("充电枪编号");
		// The returned value is not used.
		intent.getStringExtra("性能");
		String cdfs = intent.getStringExtra("充电方式");
		// "01" shows the fast-charge icon; any other value, including a missing extra, shows the
		// slow one.
		if("01".equals(cdfs)){
			imgChargetype.setBackgroundResource(R.drawable.charging_fast);
		}else{
			imgChargetype.setBackgroundResource(R.drawable.charging_slow);
		}
		cdzbh_tv.setText("编号："+cdqbh);
		chargeOrderInfo.setPileNo(cdzbh);
		cdqbh_tv.setText(getIntent().getStringExtra("ext_title"));
		chargeOrderInfo.setGunNo(cdqbh);
		String dy= intent.getStringExtra("电压");
		chargeOrderInfo.setChargeVolt(dy);
		String gl = intent.getStringExtra("功率");
		chargeOrderInfo.setPowerRating(gl);

		String zddl = intent.getStringExtra("最大电流");
		chargeOrderInfo.setMaxCurrent(zddl);

		edgl_tv.setText(gl+"kW");
		// Shows the maximum current with two decimals, so "32" becomes "32.00A". An empty value is
		// skipped, and a value that is not a number throws NumberFormatException.
		if(!StringUtil.isEmpty(zddl)){
			DecimalFormat    df   = new DecimalFormat("#0.00");
			zddl_tv.setText(df.format(Double.parseDouble(zddl))+"A");//最大电流
		}

		
		// The system-code value is cast to String, so a non-string entry would throw
		// ClassCastException.
		minChargeAmount = (String) xxApplication.getSysCodes().get("chargeMinAmt");
		Logger.e("minChargeAmount : "+minChargeAmount);
		if (StringUtil.isEmpty(minChargeAmount)) {
			minChargeAmount = "0";
		}
		
		// Cleans the text while it is typed. "12.345" has its dot at index 2, and 6-1-2=3 is more
		// than 2, so it is cut to "12.34". A lone "." becomes "0.". A leading zero followed by a
		// digit collapses to "0". Each setText fires this watcher again.
		editSubmitMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editSubmitMoney.setText(s);
						editSubmitMoney.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editSubmitMoney.setText(s);
					editSubmitMoney.setSelection(2);
				}

				// The second character is checked, so "0.5" is kept while "05" becomes "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editSubmitMoney.setText(s.subSequence(0, 1));
						editSubmitMoney.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps payMoney in step with the typed text, so a typed amount overrides a
				// preset. Empty text shows "0" in both fields. Other text is shown in ysje with
				// two decimals, so "7.5" becomes "7.50", and all preset buttons are cleared.
				payMoney = editSubmitMoney.getText().toString();
				if (payMoney.equals("")) {
					ycdl.setText("0");
					ysje.setText("0");
				} else if (payMoney.equals(".")) {

					editSubmitMoney.setText("0.");
					editSubmitMoney.setSelection(editSubmitMoney.getText()
							.length());
					ycdl.setText("0.");
					ysje.setText("0.");

					// Typing "." clears the highlight from every preset button, because a typed
					// amount replaces the preset.
					imbMoney1.setBackgroundResource(R.drawable.rect_stroke_white);
					imbMoney2.setBackgroundResource(R.drawable.rect_stroke_white);
					imbMoney3.setBackgroundResource(R.drawable.rect_stroke_white);

				} else {
					if (payMoney != null) {
						DecimalFormat    df   = new DecimalFormat("#0.00");
						double moneyD = Double.valueOf(payMoney);
						ysje.setText(""+df.format(moneyD));
					}

					imbMoney1.setBackgroundResource(R.drawable.rect_stroke_white);
					imbMoney2.setBackgroundResource(R.drawable.rect_stroke_white);
					imbMoney3.setBackgroundResource(R.drawable.rect_stroke_white);
				}
			}
		});
		
		// Sets the initial state to preset 1: payMoney is "50" and ysje shows "50.00", while the
		// edit box stays empty.
		amtAdapter = new AmtAdapter();
		list_amt_lv.setAdapter(amtAdapter);
		imbMoney1.setBackgroundResource(R.drawable.rect_stroke_gray);
		imbMoney2.setBackgroundResource(R.drawable.rect_stroke_white);
		imbMoney3.setBackgroundResource(R.drawable.rect_stroke_white);
		payMoney = "50";
		if (payMoney != null) {
			DecimalFormat    df   = new DecimalFormat("#0.00");
			double moneyD = Double.valueOf(payMoney);
			ysje.setText(""+df.format(moneyD));
		}
	}
	

	/**
	 * 检查输入的金额
	 */
	private boolean checkAmount(){
		// Parses the ysje text rather than payMoney and rejects the amount only when the minimum
		// is strictly larger. With a minimum of 10, "10.00" passes because 10-10=0 is not greater
		// than 0, and "9.99" is rejected. A ysje of "0." parses to 0.0.
		boolean z = false;
		if(!StringUtil.isEmpty(minChargeAmount)){
			// 输入金额
			String enterAmount = ysje.getText().toString();
			
			double amount = Double.valueOf(enterAmount);
			double minAmount = Double.valueOf(minChargeAmount);
			if((minAmount-amount)>0){
				showAlerDialog("温馨提示", "提交金额不能小于"+minChargeAmount+"元", null);
			}else{
				z = true;
			}
			
		}else{
			showAlerDialog("温馨提示", "获取到的最小金额为空，需要重新请求。", null);
		}
		return z;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Each preset highlights its own button in gray, clears the other two, and sets payMoney
		// to 50, 80 or 100. ysje is then updated, but the typed text in the edit box is left as it
		// is.
		if (v.getId() == R.id.imbMoney1) {
			imbMoney1
					.setBackgroundResource(R.drawable.rect_stroke_gray);
			imbMoney2.setBackgroundResource(R.drawable.rect_stroke_white);
			imbMoney3.setBackgroundResource(R.drawable.rect_stroke_white);
			
			payMoney = "50";
		} else if (v.getId() == R.id.imbMoney2) {
			imbMoney2
					.setBackgroundResource(R.drawable.rect_stroke_gray);
			imbMoney3.setBackgroundResource(R.drawable.rect_stroke_white);
			imbMoney1.setBackgroundResource(R.drawable.rect_stroke_white);
			payMoney = "80";
		} else if (v.getId() == R.id.imbMoney3) {
			imbMoney3
					.setBackgroundResource(R.drawable.rect_stroke_gray);
			imbMoney1.setBackgroundResource(R.drawable.rect_stroke_white);
			imbMoney2.setBackgroundResource(R.drawable.rect_stroke_white);
			payMoney = "100";
		}
		if (payMoney != null) {
			DecimalFormat    df   = new DecimalFormat("#0.00");
			double moneyD = Double.valueOf(payMoney);
			ysje.setText(""+df.format(moneyD));
		}
	}

	/** 充电费用适配器 */

	class AmtAdapter extends BaseAdapter {

		/**
		 * Rows are read live from prcChargeDetList, so a list swapped in by toResult2 appears once
		 * the list view redraws.
		 */
		@Override
		public int getCount() {
			return prcChargeDetList.size();
		}

		@Override
		public Object getItem(int index) {
			// There is no item object, and every id is 0, so rows are identified only by their
			// position.
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup arg2) {

			// A new row is inflated on every call, and the recycled view passed in is ignored.
			v = getLayoutInflater().inflate(R.layout.listview_item_amt, null);
			TextView fymc = (TextView) v.findViewById(R.id.fymc);
			TextView fyje = (TextView) v.findViewById(R.id.fyje);
			ImageView imvRight = (ImageView) v.findViewById(R.id.imvRight);

			String amtTypeName = prcChargeDetList.get(position).getItemName();
			String prepayAmt = prcChargeDetList.get(position).getPricingAmt();
			String needFlag = prcChargeDetList.get(position).getNeedFlag();

			fymc.setText("" + amtTypeName);
			fyje.setText("" + prepayAmt);
			
			View line = v.findViewById(R.id.line);
			// The divider is hidden on the last row only.
			if(position == (prcChargeDetList.size()-1) ){
				line.setVisibility(View.INVISIBLE);
			}
			
			// initView puts the electricity-price row first whenever tariffList is not empty, so
			// only row 0 gets the arrow, and only in that case.
			if(tariffList.size() > 0){
				if(position==0){
					imvRight.setVisibility(View.VISIBLE);
				}else{
					imvRight.setVisibility(View.GONE);
				}
			}else{
				imvRight.setVisibility(View.GONE);
			}
			

			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Tapping row 0 opens the price-by-time page, with each band's begin~end time
					// and its price followed by the per-kWh unit string.
					if ((tariffList.size() > 0 && position == 0)) {
						ArrayList<TimeListInfo> bundleIntent = new ArrayList<TimeListInfo>();
						for (ChargeAmt chargeAMt : tariffList) {
							TimeListInfo timeInfo = new TimeListInfo();
							timeInfo.setItem01(chargeAMt.getBeginTime() + "~"
									+ chargeAMt.getEndTime());
							timeInfo.setItem02(chargeAMt.getPrice()
									+ getString(R.string.txt_kwh_yuan));
							bundleIntent.add(timeInfo);
						}
						Navigation.gotoLookChargePriceActivity(
								SubmitChargeOrderActivity.this,
								getString(R.string.title_chargepoint_prices),
								bundleIntent);
					}
				};
			});
			return v;
		}
	}
}
