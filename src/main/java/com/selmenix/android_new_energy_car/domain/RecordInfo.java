/*
 * Models one recharge record and builds lists of them from a JSON response. putJson parses the
 * whole response text and reads the top-level totalFee once. It then walks the queryList array,
 * creating one instance per element, filling it through the inherited setJson2Field and stamping
 * the same totalFee on it. The result list keeps the array's order, and RecordResultInfo carries
 * the same two pieces of data as a single total plus a list.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 */
public class RecordInfo extends BaseVO {
	private String orderNo;//订单编号
	private String transactionChannel;//费用渠道
	private String transactionChannelName;//费用渠道名称
	private String inExpAmount;//充值金额
	private String inExpType;//出入金类型
	private String payStatus;//充值状态
	private String payStatusName;//充值状态名称
	private String refundStatus;//退款状态
	private String refundStatusName;//退款状态名称
	private String transactionCreateTime;//交易时间
	private String totalFee;//已扣款金额
	
	public RecordInfo(){
		
	}
	
	/**
	 * Returns a new list on each call. Any JSONException is printed and swallowed, from unparsable
	 * text, from a missing or non-array queryList, or from an element that is not an object, and
	 * the elements added before it stay in the returned list. For example, if index 1 of a
	 * 3-element array is not an object, the list holds only the record built from index 0.
	 */
	public static ArrayList<RecordInfo> putJson(String strJson){
		RecordInfo recordvo=null;
		ArrayList<RecordInfo> resultArr = new ArrayList<RecordInfo>();
		try {
			JSONArray arrJson = null;
			JSONObject jsonFest = new JSONObject(strJson);
			// The total is read before the loop, so the response is looked up once and each record
			// receives the same string rather than its own value.
			String feeto=getString(jsonFest,"totalFee");
			arrJson = jsonFest.getJSONArray("queryList");
			for (int i = 0; i < arrJson.length(); i++) {
				recordvo=new RecordInfo();
				setJson2Field(arrJson.getJSONObject(i), recordvo);
				recordvo.setTotalFee(feeto);
				resultArr.add(recordvo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}
	
	/**
	 * Takes the ten text fields in declaration order; totalFee is not a parameter and stays null
	 * until setTotalFee is called.
	 */
	public RecordInfo(String orderNo, String transactionChannel, String transactionChannelName, String inExpAmount,
					  String inExpType, String payStatus, String payStatusName, String refundStatus,
					  String refundStatusName, String transactionCreateTime) {
		this.orderNo = orderNo;
		this.transactionChannel = transactionChannel;
		this.transactionChannelName = transactionChannelName;
		this.inExpAmount = inExpAmount;
		this.inExpType = inExpType;
		this.payStatus = payStatus;
		this.payStatusName = payStatusName;
		this.refundStatus = refundStatus;
		this.refundStatusName = refundStatusName;
		this.transactionCreateTime = transactionCreateTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getTransactionChannel() {
		return transactionChannel;
	}
	public void setTransactionChannel(String transactionChannel) {
		this.transactionChannel = transactionChannel;
	}
	public String getTransactionChannelName() {
		return transactionChannelName;
	}
	public void setTransactionChannelName(String transactionChannelName) {
		this.transactionChannelName = transactionChannelName;
	}
	public String getInExpAmount() {
		return inExpAmount;
	}
	public void setInExpAmount(String inExpAmount) {
		this.inExpAmount = inExpAmount;
	}
	public String getInExpType() {
		return inExpType;
	}
	public void setInExpType(String inExpType) {
		this.inExpType = inExpType;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getPayStatusName() {
		return payStatusName;
	}
	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
	}
	public String getRefundStatus() {
		return refundStatus;
	}
	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}
	public String getRefundStatusName() {
		return refundStatusName;
	}
	public void setRefundStatusName(String refundStatusName) {
		this.refundStatusName = refundStatusName;
	}
	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}
	public void setTransactionCreateTime(String transactionCreateTime) {
		this.transactionCreateTime = transactionCreateTime;
	}
	
	/**
	 * The printed label is RechargeRecordInfo, not the class name, and totalFee is not part of the
	 * output.
	 */
	@Override
	public String toString() {
		return "RechargeRecordInfo [orderNo=" + orderNo + ", transactionChannel=" + transactionChannel
				+ ", transactionChannelName=" + transactionChannelName + ", inExpAmount=" + inExpAmount + ", inExpType="
				+ inExpType + ", payStatus=" + payStatus + ", payStatusName=" + payStatusName + ", refundStatus="
				+ refundStatus + ", refundStatusName=" + refundStatusName + ", transactionCreateTime="
				+ transactionCreateTime + "]";
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

}
