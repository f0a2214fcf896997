/*
 * Parses a time-based order response into one VO. putJsonArr first reads the response head and the
 * top-level order fields into the VO, then turns each element of assetsList into a
 * TimeOrderAssetsVO and attaches the finished list. Any exception is printed and swallowed, so the
 * caller always gets a VO back, possibly only partly filled.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分时订单 类
 *
 */
public class TimeOrderVO extends BaseVO {
	
	private String appNo; // 订单号
	private String payStatus; // 支付状态01待支付
	private String rentStatus; // 借车状态00待预约 10已预约 01待取车 02已取车 03 已还车 04待取消 05已取消 06 已结算 07 已生成
	private String payMoney; // 实付金额
    private String existsUndoAppFlag;// 存在未支付订单标识 1存在 0不存在

	/**
	 * Stays null unless every assetsList element parses, because setArrAssets runs only after the
	 * loop ends; callers must check for null before iterating.
	 */
	private ArrayList<TimeOrderAssetsVO> arrAssets;
	
	public static TimeOrderVO putJsonArr(String jsonStr){
		TimeOrderVO itemVo = new TimeOrderVO();
		try {
			JSONObject fristJson = new JSONObject(jsonStr);
			initReturnHead(itemVo, fristJson);
			setJson2Field(fristJson,itemVo);

			/**
			 * 获取资产列表
			 */
			ArrayList<TimeOrderAssetsVO> arrAssets=new ArrayList<TimeOrderAssetsVO>();
			// If assetsList is absent, getJSONArray throws here; the head and order fields already
			// set are kept while arrAssets stays unset.
			JSONArray imgArr =  fristJson.getJSONArray("assetsList");
			for (int j=0; j< imgArr.length(); j++){
				TimeOrderAssetsVO imvo=new TimeOrderAssetsVO();
				JSONObject itemImg = imgArr.getJSONObject(j);
				setJson2Field(itemImg,imvo);
				arrAssets.add(imvo);
			}itemVo.setArrAssets(arrAssets);

			return  itemVo;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemVo;
	};

	public String getExistsUndoAppFlag() {
		return existsUndoAppFlag;
	}

	public void setExistsUndoAppFlag(String existsUndoAppFlag) {
		this.existsUndoAppFlag = existsUndoAppFlag;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getRentStatus() {
		return rentStatus;
	}

	public void setRentStatus(String rentStatus) {
		this.rentStatus = rentStatus;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public ArrayList<TimeOrderAssetsVO> getArrAssets() {
		return arrAssets;
	}

	public void setArrAssets(ArrayList<TimeOrderAssetsVO> arrAssets) {
		this.arrAssets = arrAssets;
	}
}
