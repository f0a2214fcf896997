/*
 * Represents one deposit refund application and parses a list of them from a server response.
 * putJson reads the earnestBalThawAppList array through BaseVO's getJSONArray helper, creates one
 * VO per element and lets setJson2Field fill it from that element's keys. On a JSONException the
 * stack trace is printed and the entries built so far are returned, so malformed input yields an
 * empty or shortened list rather than an exception.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 押金信息 类
 *
 */
public class ThawEarnestListVO extends BaseVO{

	private String earnestAppNo;//申请单号
	private String earnestAppStatusName; // 退款状态
	private String appEarnestBal; // 退款金额
	private String earnestAppStatus; // 退款状态 08 退款成功  09 退款失败 
	private String transactionCreateTime; // 申请时间
	private String transactionSuccdedTime; // 退款时间
	
	/**
	 * initReturnHead is not called here, unlike ThawEarnestVO, so only the array elements populate
	 * the returned VOs.
	 */
	public static ArrayList<ThawEarnestListVO> putJson(String jsonStr) {
		ArrayList<ThawEarnestListVO> resultArr = new ArrayList<ThawEarnestListVO>();
		try {
			JSONObject jsonobj = new JSONObject(jsonStr);
			JSONArray jsonArr = getJSONArray(jsonobj, "earnestBalThawAppList");
			for(int i=0; i<jsonArr.length(); i++) {
				ThawEarnestListVO listvo = new ThawEarnestListVO();
				// getJSONObject throws if an element is not an object, which ends the loop and
				// drops that element and all later ones.
				JSONObject obj = jsonArr.getJSONObject(i);
				setJson2Field(obj, listvo);
				resultArr.add(listvo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}

	public String getEarnestAppStatusName() {
		return earnestAppStatusName;
	}

	public void setEarnestAppStatusName(String earnestAppStatusName) {
		this.earnestAppStatusName = earnestAppStatusName;
	}

	public String getAppEarnestBal() {
		return appEarnestBal;
	}

	public void setAppEarnestBal(String appEarnestBal) {
		this.appEarnestBal = appEarnestBal;
	}

	public String getEarnestAppStatus() {
		return earnestAppStatus;
	}

	public void setEarnestAppStatus(String earnestAppStatus) {
		this.earnestAppStatus = earnestAppStatus;
	}

	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}

	public void setTransactionCreateTime(String transactionCreateTime) {
		this.transactionCreateTime = transactionCreateTime;
	}

	public String getTransactionSuccdedTime() {
		return transactionSuccdedTime;
	}

	public void setTransactionSuccdedTime(String transactionSuccdedTime) {
		this.transactionSuccdedTime = transactionSuccdedTime;
	}

	public String getEarnestAppNo() {
		return earnestAppNo;
	}

	public void setEarnestAppNo(String earnestAppNo) {
		this.earnestAppNo = earnestAppNo;
	}

}
