/*
 * Runs three static queries: the latest app version, a city by name and the account balance. Each
 * is built as an anonymous CommonServices subclass and started with exeuce. Each posts a JSON
 * body, made from a map of the request object's values, to a URL taken from a new Content, and
 * parses the reply with GsonUtils into the same type. It then reports to the caller's Handler.
 * When ReturnCodeUtil accepts the return code, the result goes out as message what; otherwise the
 * return message or the error text goes out under a fixed code.
 */
package com.selmenix.android_new_energy_car.service;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.APPVersion;
import com.selmenix.android_new_energy_car.domain.AcctBalance;
import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询类业务服务（版本、城市、账户余额）
 * 
 */
public class QryService {

	/**
	 * 查询最新APP版本，失败时以 1001 返回错误信息
	 * 
	 * @param activity
	 * @param handler
	 * @param appVersion
	 * @param what
	 */
	public static void qryNewAPPVersion(final Activity activity,
			final Handler handler, final APPVersion appVersion, final int what) {
		CommonServices<APPVersion> commonServices = new CommonServices<APPVersion>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				// The "" + prefix turns each value into a string; a null getter result is sent as
				// the text "null".
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("appkey", "" + appVersion.getAppkey());
				parame.put("versionNo", "" + appVersion.getVersionNo());
				WebConnectInfo info = new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLQRYNEWAPPVERSION, null,
						XXApplication.gson.toJson(parame));
				return info;
			}

			@Override
			public void onLoadSuccess(APPVersion data) {
				// Only a non-null reply reaches the handler. An accepted code sends the APPVersion
				// as what; any other code sends getReturnMsg under 1001. A null reply sends no
				// message at all.
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode()))
					handler.obtainMessage(what, data).sendToTarget();
				else if (data != null) {
					handler.obtainMessage(1001,
							data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				// Load failures also use 1001, so the handler gets one code for a rejected reply
				// and for a failed load.
				handler.obtainMessage(1001, error)
						.sendToTarget();
			}

			@Override
			public APPVersion JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				// The TypeToken gives Gson the target type for the whole reply.
				return GsonUtils.getMutileBean(json,
						new TypeToken<APPVersion>() {
						}.getType());
			}
		};
		// The request is started by exeuce; results come back only through handler messages, since
		// the method itself returns nothing.
		commonServices.exeuce();
	}

	/**
	 * 按城市名称查询城市（编码）
	 * 
	 * @param activity
	 * @param handler
	 * @param city
	 * @param what
	 */
	public static void citySearch(final Activity activity,
			final Handler handler, final City city, final int what) {
		CommonServices<City> commonServices = new CommonServices<City>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("cityName", "" + city.getCityName());
				WebConnectInfo info = new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLCITYSEARCH, null,
						XXApplication.gson.toJson(parame));
				return info;
			}

			@Override
			public void onLoadSuccess(City data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode()))
					handler.obtainMessage(what, data).sendToTarget();
				else if (data != null) {
					// City and balance errors use message code 1, not the 1001 of the version
					// query, so a handler serving several of these queries must check both codes.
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
			public City JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json,
						new TypeToken<City>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * 查询账户余额
	 * 
	 * @param activity
	 * @param handler
	 * @param acctBalance
	 * @param what
	 */
	public static void qryAcctBalance(final Activity activity,
			final Handler handler, final AcctBalance acctBalance,
			final int what) {
		CommonServices<AcctBalance> commonServices = new CommonServices<AcctBalance>(
				activity) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// Only the mobile number is sent; nothing else in AcctBalance is read here.
				parame.put("mobile", "" + acctBalance.getMobile());
				WebConnectInfo info = new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLQRYACCTBALANCE, null,
						XXApplication.gson.toJson(parame));
				return info;
			}

			@Override
			public void onLoadSuccess(AcctBalance data) {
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
			public AcctBalance JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return GsonUtils.getMutileBean(json,
						new TypeToken<AcctBalance>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}
}
