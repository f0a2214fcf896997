/*
 * Sends four payment-related POST requests: transaction history, Alipay recharge, UnionPay
 * recharge and a pay-password check. Each public method builds an anonymous CommonServices
 * subclass and then starts it with exeuce. The subclass's hooks supply the endpoint and JSON body,
 * turn the reply JSON into a typed bean, and report the outcome. Results reach the caller only as
 * Handler messages: the caller's what code carries the bean on success, and code 1 carries text on
 * a non-success return code or a load failure.
 */
package com.selmenix.android_new_energy_car.service;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.CheckPayPassword;
import com.selmenix.android_new_energy_car.domain.Recharge;
import com.selmenix.android_new_energy_car.domain.TransactionRecords;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付业务相关服务
 * 
 */
public class PayService {

	/**
	 * 查询交易记录
	 * 
	 * @param activity
	 * @param handler
	 * @param moble
	 * @param applyTime
	 * @param what
	 */
	public static void transactionRecords(final Activity activity,
			final Handler handler, final String moble, final String applyTime,
			final int what) {
		// The parameters are final so the anonymous hooks can read them when CommonServices calls
		// those hooks.
		CommonServices<TransactionRecords> commonServices = new CommonServices<TransactionRecords>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// The body keys are the server's field names. Both values are put as given, so a
				// null moble or applyTime stays null rather than becoming text.
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", moble);
				parame.put("transactionCreateTime", applyTime);
				WebConnectInfo info = new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLTTRANSRECORDS, null,
						XXApplication.gson.toJson(parame));
				return info;
			}

			@Override
			public void onLoadSuccess(TransactionRecords data) {
				// There are three outcomes. A success code posts the bean under what. A parsed
				// reply with a failing return code posts its return message under code 1. A null
				// bean posts nothing, so the Handler gets no message in that case.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode()))
					handler.obtainMessage(what, data).sendToTarget();
				else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				// This shares code 1 with the failing-return-code branch, so the Handler receives
				// a string under the same code for both and cannot tell them apart by what.
				handler.obtainMessage(1, error)
						.sendToTarget();
			}

			@Override
			public TransactionRecords JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				// The TypeToken subclass keeps the generic type for Gson. JsonSyntaxException or
				// JsonParseException from malformed JSON is thrown on to CommonServices.
				return GsonUtils.getMutileBean(json,
						new TypeToken<TransactionRecords>() {
						}.getType());
			}
		};
		// This starts the request through the hooks above. The method itself returns nothing;
		// results arrive only through handler.
		commonServices.exeuce();
	}
	
	/**
	 * 支付宝充值
	 * 
	 * @param activity
	 * @param handler
	 * @param recharge
	 * @param what
	 */
	public static void recharge(final Activity activity, final Handler handler,
			final Recharge recharge, final int what) {
		CommonServices<Recharge> commonServices = new CommonServices<Recharge>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The "" + prefix turns each value into text, so a null mobile is sent as the
				// string "null" and an amount of 50.0 as "50.0". appNo is put unconverted, so it
				// keeps its own type and a null stays null.
				parame.put("mobile", "" + recharge.getMobile());
				parame.put("transactionChannel",
						"" + recharge.getTransactionChannel());
				parame.put("inExpAmount", "" + recharge.getInExpAmount());
				parame.put("appNo", recharge.getAppNO());
				// Only this URL separates the Alipay request from unionPayRecharge, which builds
				// the same four fields from the same Recharge bean.
				WebConnectInfo info = new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLALIPAYRECHARGE, null,
						XXApplication.gson.toJson(parame));
				return info;
			}

			@Override
			public void onLoadSuccess(Recharge data) {
				// This uses the same three-way outcome as transactionRecords. On success the
				// Handler receives the parsed Recharge reply, not the request bean passed in.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode()))
					handler.obtainMessage(what, data).sendToTarget();
				else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
						.sendToTarget();
			}

			@Override
			public Recharge JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json,
						new TypeToken<Recharge>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * 银联充值
	 * 
	 * @param activity
	 * @param handler
	 * @param recharge
	 * @param what
	 */
	public static void unionPayRecharge(final Activity activity,
			final Handler handler, final Recharge recharge, final int what) {
		CommonServices<Recharge> commonServices = new CommonServices<Recharge>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The body is identical to the Alipay recharge, so transactionChannel comes from
				// whatever the caller set on the Recharge, not from this method.
				parame.put("mobile", "" + recharge.getMobile());
				parame.put("transactionChannel",
						"" + recharge.getTransactionChannel());
				parame.put("inExpAmount", "" + recharge.getInExpAmount());
				parame.put("appNo", recharge.getAppNO());
				WebConnectInfo info = new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLUNIONPAYRECHARGE, null,
						XXApplication.gson.toJson(parame));
				return info;
			}

			@Override
			public void onLoadSuccess(Recharge data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode()))
					handler.obtainMessage(what, data).sendToTarget();
				else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
						.sendToTarget();
			}

			@Override
			public Recharge JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json,
						new TypeToken<Recharge>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * 检查支付密码正确性
	 * 
	 * @param activity
	 * @param handler
	 * @param checkPayPassword
	 * @param what
	 */
	public static void checkPayPassword(final Activity activity,
			final Handler handler, final CheckPayPassword checkPayPassword,
			final int what) {
		CommonServices<CheckPayPassword> commonServices = new CommonServices<CheckPayPassword>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The pay password is put into the JSON body as given, turned into text the same
				// way as the mobile number.
				parame.put("mobile", "" + checkPayPassword.getMobile());
				parame.put("payPassword",
						"" + checkPayPassword.getPayPassword());
				WebConnectInfo info = new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLCHECKPAYPASSWORD, null,
						XXApplication.gson.toJson(parame));
				return info;
			}

			@Override
			public void onLoadSuccess(CheckPayPassword data) {
				// The reply's return code decides the check. On success the CheckPayPassword reply
				// goes out under what; otherwise its return message goes out under code 1.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode()))
					handler.obtainMessage(what, data).sendToTarget();
				else if (data != null) {
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
						.sendToTarget();
			}

			@Override
			public CheckPayPassword JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json,
						new TypeToken<CheckPayPassword>() {
						}.getType());
			}
		};
		// Like the other methods, this returns at once, and the check result arrives only as a
		// message on handler.
		commonServices.exeuce();
	}
}
