/*
 * Holds the details of one car rental order and converts between it and JSON. getJson builds a
 * request body carrying only the order number. putJson parses the response: the top-level object
 * goes through BaseVO's helpers onto a new instance, and then the image entries, the charge
 * breakdown with its attach and deposit lists, and the timed and mileage price tiers are each
 * parsed into their own value objects and attached. putJson has to store the charge breakdown on
 * the order before it reads it back to hang the attach and deposit lists on it.
 */
package com.ls.bs.android.xiex.vo.car;

import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.order.PreAmtQryMilListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtAttachListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtDepositListVO;
import com.ls.bs.android.xiex.vo.order.PriceUnitVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明
 * 获取用车订单详情
 * 
 */
public class CarOrderInfoVO extends BaseVO {
	private static final long serialVersionUID = 1L;	
	private String appNo;
	private String rtLat;
	private String settleStatus;//结算状态
	private String rtLon;
	private String status;
	public String getSettleBal() {
		return settleBal;
	}

	public void setSettleBal(String settleBal) {
		this.settleBal = settleBal;
	}

	private String settleBal;//用户应补交金额
	private String rentType;
	private String reletStatus;//续租状态
	private String pointsDedBal;//积分抵扣
	private String couponDedBal;//券抵扣金额

	public String getReletStatus() {
		return reletStatus;
	}

	public void setReletStatus(String reletStatus) {
		this.reletStatus = reletStatus;
	}

	public String getPointsDedBal() {
		return pointsDedBal;
	}

	public void setPointsDedBal(String pointsDedBal) {
		this.pointsDedBal = pointsDedBal;
	}

	public String getCouponDedBal() {
		return couponDedBal;
	}

	public void setCouponDedBal(String couponDedBal) {
		this.couponDedBal = couponDedBal;
	}

	public String getRentType() {
		return rentType;
	}

	public void setRentType(String rentType) {
		this.rentType = rentType;
	}

	private String licenseNo;
	private String autoModelImgUrl;
	private String autoModelName;
	private String orderAmt;//应付金额
	private String orderMode;
	private String actualMile;//实际行程
	private String qcRtNo;
	private String qcRtName;
	private String statusName;
	private String payStatus;
	private String pttrcTime;
	//预授权金额
	private String prepayTBal;
	private String autoModelNo;
	private String prtrcTime;
	private String hcRtName;
	private String hcRtNo;
	
	private String rentStatus;
	
	private CarOrderInfoImgListVO carImgList;
	private ArrayList<CarOrderInfoPrcDetListVO> prcDetListVO;
	
	private CarOrderDetListVO prcChargeDetList;
	/**
	 * Mileage price tiers, read from mainChargeItem.millChargeItem.rangeChargeItems. putJson
	 * stores an empty list here when the nested object or array is missing.
	 */
	private ArrayList<PreAmtQryMilListVO> rangeChargeItems;
	/**
	 * Timed price tiers, read from mainChargeItem.timeChargeItem.rangeChargeItems, with the same
	 * empty-list rule in putJson.
	 */
	private ArrayList<PreAmtQryMilListVO> timeChargeItem;
	
	/**
	 * Builds the request body {"appNo": appno}. If put throws JSONException, the stack trace is
	 * printed and the empty string is returned. With a null appno, org.json drops the key and the
	 * result is {}.
	 */
	public static String getJson(String appno){
		String json = "";
		try{
			JSONObject obj = new JSONObject();
			obj.put("appNo", appno);
			json = obj.toString();
		}catch(JSONException e){
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Parses an order-detail response into a new instance. Every exception is caught and printed,
	 * and the object is returned as far as it was filled before the failing step. Callers
	 * therefore get a partly filled object instead of an error; for example, a malformed jsonStr
	 * leaves every field at its default.
	 */
	public static CarOrderInfoVO putJson(String jsonStr){
		CarOrderInfoVO orderDetails = new CarOrderInfoVO();
		try{
			JSONObject fristJson = new JSONObject(jsonStr);
			// The return head is read first, and then the same top-level object is passed to
			// setJson2Field for this instance's own fields.
			initReturnHead(orderDetails, fristJson);
			setJson2Field(fristJson, orderDetails);
			
			// All carImgList entries are passed in array order to setJson2Field with one shared
			// CarOrderInfoImgListVO, so the result is a single object rather than one per entry.
			// When the array is missing, that object stays empty but is still set on the order.
			CarOrderInfoImgListVO carImgList = new CarOrderInfoImgListVO();
			JSONArray imgJson = getJSONArray(fristJson,"carImgList");
			if(imgJson != null)
			for(int i = 0 ; i < imgJson.length() ; i++){
				setJson2Field(imgJson.getJSONObject(i), carImgList);
			}
			orderDetails.setCarImgList(carImgList);
			
			 CarOrderDetListVO carOrderDetLvo = new CarOrderDetListVO();		 
				JSONObject carordervo=getJSONobject(fristJson,"prcChargeDetList");//取出prcChargeDetList对象
				setJson2Field(carordervo, carOrderDetLvo);
				// mainChargeItem is applied to the same CarOrderDetListVO after its parent object,
				// so its keys are written second.
				JSONObject mainItemJson = getJSONobject(carordervo, "mainChargeItem");
				setJson2Field(mainItemJson, carOrderDetLvo);  
				// This must come before the getPrcChargeDetList() calls below, which read the
				// object back to attach the attach and deposit lists. Moved later, those calls
				// would find the field still null.
				orderDetails.setPrcChargeDetList(carOrderDetLvo);
				// timeResult is taken from mainChargeItem, while minutes and meters come from the
				// outer prcChargeDetList object.
				carOrderDetLvo.setTimeResult(getString(mainItemJson, "timeResult"));
				carOrderDetLvo.setMinutes(getString(carordervo, "minutes"));
				carOrderDetLvo.setMeters(getString(carordervo, "meters"));
				
				// Each attach item gets its own PriceUnitVO, built from its nested priceUnit
				// object. When the array is absent, the list stays empty but is still set.
				JSONArray amtArr1 = getJSONArray(carordervo,"attachChargeItems");//attachChargeItems附加费用列表
				ArrayList<PrepAmtAttachListVO> attachChargeItemsARR = new ArrayList<PrepAmtAttachListVO>();
				if(amtArr1 != null){
					for(int i = 0 ; i < amtArr1.length() ; i++){
						PrepAmtAttachListVO ralistvo =  new PrepAmtAttachListVO();
						JSONObject jsonobj11 = amtArr1.getJSONObject(i);
						setJson2Field(jsonobj11, ralistvo);
						JSONObject jsonobj111 = getJSONobject(jsonobj11,"priceUnit");
						PriceUnitVO priceUnit =  new PriceUnitVO();
						setJson2Field(jsonobj111, priceUnit);
						ralistvo.setPriceUnit(priceUnit);
						attachChargeItemsARR.add(ralistvo);
					}
				}
				orderDetails.getPrcChargeDetList().setAttachChargeItems(attachChargeItemsARR);
				
				// Deposit items are parsed like attach items, but they are stored on the charge
				// breakdown only at the end of the try block. An exception while parsing the tiers
				// therefore leaves them unset.
				ArrayList<PrepAmtDepositListVO> arrPrepAmt=new ArrayList<PrepAmtDepositListVO>();
				JSONArray carorderList = getJSONArray(carordervo,"depositChargeItems");//提前预授权金额列表
				if(carorderList != null){
					for(int i = 0 ; i < carorderList.length() ; i++){
						JSONObject carorderitem = carorderList.getJSONObject(i);//提前预授权金额列
						PrepAmtDepositListVO predeplistvo =  new PrepAmtDepositListVO();
						setJson2Field(carorderitem, predeplistvo);
						JSONObject jsonobj111 = getJSONobject(carorderitem,"priceUnit");
						PriceUnitVO priceUnit =  new PriceUnitVO();
						setJson2Field(jsonobj111, priceUnit);
						predeplistvo.setPriceUnit(priceUnit);
						arrPrepAmt.add(predeplistvo);
					}
				}
			
				/** timeChargeItem 计时套餐详情 **/
				ArrayList<PreAmtQryMilListVO> timeChargeItem=new ArrayList<PreAmtQryMilListVO>(); //计时套餐
				// The tier array sits two levels down, at
				// mainChargeItem.timeChargeItem.rangeChargeItems. The ternary keeps getJSONArray
				// from being called on a null object, and the loop is skipped when either level is
				// missing.
				JSONObject objTimeCharges = getJSONobject(mainItemJson, "timeChargeItem");
				JSONArray arrJtimeCharges = objTimeCharges == null ? null : getJSONArray(objTimeCharges,"rangeChargeItems");
				if(arrJtimeCharges != null)
					for(int i = 0 ; i < arrJtimeCharges.length() ; i++){
						JSONObject timeJsobj=arrJtimeCharges.getJSONObject(i);
						PreAmtQryMilListVO arrMilVO =  new PreAmtQryMilListVO();
						// The tier entry and its nested range object are both written into the
						// same PreAmtQryMilListVO, with range second. price is then set explicitly
						// from the entry itself.
						setJson2Field(timeJsobj, arrMilVO);
							JSONObject rangeJsobj=getJSONobject(timeJsobj,"range");
							setJson2Field(rangeJsobj, arrMilVO); 
							PriceUnitVO priceUtils=new PriceUnitVO();
							JSONObject unitObj = getJSONobject(timeJsobj,"priceUnit");
								setJson2Field(unitObj, priceUtils);
							arrMilVO.setPriceUnit(priceUtils);
							arrMilVO.setPrice(getString(timeJsobj, "price"));
							timeChargeItem.add(arrMilVO);
					}
				orderDetails.setTimeChargeItem(timeChargeItem);
				
				
				ArrayList<PreAmtQryMilListVO> rangeChargeItems=new ArrayList<PreAmtQryMilListVO>(); //里程套餐
				// Mileage tiers go through the same steps as the timed ones, but start from the
				// millChargeItem key.
				JSONObject objMilCharges = getJSONobject(mainItemJson, "millChargeItem");
				JSONArray arrJrangeCharges = objMilCharges == null ? null : getJSONArray(objMilCharges,"rangeChargeItems");
				if(arrJrangeCharges != null)
					for(int i = 0 ; i < arrJrangeCharges.length() ; i++){
						JSONObject timeJsobj=arrJrangeCharges.getJSONObject(i);
						PreAmtQryMilListVO arrMilVO =  new PreAmtQryMilListVO();
						setJson2Field(timeJsobj, arrMilVO);
							JSONObject rangeJsobj=getJSONobject(timeJsobj,"range");
							setJson2Field(rangeJsobj, arrMilVO); 
							PriceUnitVO priceUtils=new PriceUnitVO();
							JSONObject unitObj = getJSONobject(timeJsobj,"priceUnit");
								setJson2Field(unitObj, priceUtils);
							arrMilVO.setPriceUnit(priceUtils);
							arrMilVO.setPrice(getString(timeJsobj, "price"));
							rangeChargeItems.add(arrMilVO);
					}
			    orderDetails.setRangeChargeItems(rangeChargeItems);
				
			    
			    
			// This runs last, after both tier lists are stored, and relies on the breakdown set on
			// the order earlier.
			orderDetails.getPrcChargeDetList().setDepositChargeItems(arrPrepAmt);
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return orderDetails;
	}

	public String getHcRtName() {
		return hcRtName;
	}

	public void setHcRtName(String hcRtName) {
		this.hcRtName = hcRtName;
	}

	public String getRentStatus() {
		return rentStatus;
	}

	public void setRentStatus(String rentStatus) {
		this.rentStatus = rentStatus;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getAutoModelImgUrl() {
		return autoModelImgUrl;
	}

	public void setAutoModelImgUrl(String autoModelImgUrl) {
		this.autoModelImgUrl = autoModelImgUrl;
	}

	public String getAutoModelName() {
		return autoModelName;
	}

	public void setAutoModelName(String autoModelName) {
		this.autoModelName = autoModelName;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(String orderAmt) {
		this.orderAmt = orderAmt;
	}

	public String getOrderMode() {
		return orderMode;
	}

	public void setOrderMode(String orderMode) {
		this.orderMode = orderMode;
	}

	public String getRtLon() {
		return rtLon;
	}

	public void setRtLon(String rtLon) {
		this.rtLon = rtLon;
	}

	public String getQcRtName() {
		return qcRtName;
	}

	public void setQcRtName(String qcRtName) {
		this.qcRtName = qcRtName;
	}

	public String getPttrcTime() {
		return pttrcTime;
	}

	public void setPttrcTime(String pttrcTime) {
		this.pttrcTime = pttrcTime;
	}

	public String getActualMile() {
		return actualMile;
	}

	public void setActualMile(String actualMile) {
		this.actualMile = actualMile;
	}

	public String getRtLat() {
		return rtLat;
	}

	public void setRtLat(String rtLat) {
		this.rtLat = rtLat;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPrepayTBal() {
		return prepayTBal;
	}

	public void setPrepayTBal(String prepayTBal) {
		this.prepayTBal = prepayTBal;
	}

	public String getQcRtNo() {
		return qcRtNo;
	}

	public void setQcRtNo(String qcRtNo) {
		this.qcRtNo = qcRtNo;
	}

	public String getSettleStatus() {
		return settleStatus;
	}

	public void setSettleStatus(String settleStatus) {
		this.settleStatus = settleStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getAutoModelNo() {
		return autoModelNo;
	}

	public void setAutoModelNo(String autoModelNo) {
		this.autoModelNo = autoModelNo;
	}

	public String getPrtrcTime() {
		return prtrcTime;
	}

	public void setPrtrcTime(String prtrcTime) {
		this.prtrcTime = prtrcTime;
	}

	public String getHcRtNo() {
		return hcRtNo;
	}

	public void setHcRtNo(String hcRtNo) {
		this.hcRtNo = hcRtNo;
	}

	public CarOrderInfoImgListVO getCarImgList() {
		return carImgList;
	}

	public void setCarImgList(CarOrderInfoImgListVO carImgList) {
		this.carImgList = carImgList;
	}

	public ArrayList<CarOrderInfoPrcDetListVO> getPrcDetListVO() {
		return prcDetListVO;
	}

	public void setPrcDetListVO(ArrayList<CarOrderInfoPrcDetListVO> prcDetListVO) {
		this.prcDetListVO = prcDetListVO;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public CarOrderDetListVO getPrcChargeDetList() {
		return prcChargeDetList;
	}

	public void setPrcChargeDetList(CarOrderDetListVO prcChargeDetList) {
		this.prcChargeDetList = prcChargeDetList;
	}

	public ArrayList<PreAmtQryMilListVO> getRangeChargeItems() {
		return rangeChargeItems;
	}

	public void setRangeChargeItems(ArrayList<PreAmtQryMilListVO> rangeChargeItems) {
		this.rangeChargeItems = rangeChargeItems;
	}

	public ArrayList<PreAmtQryMilListVO> getTimeChargeItem() {
		return timeChargeItem;
	}

	public void setTimeChargeItem(ArrayList<PreAmtQryMilListVO> timeChargeItem) {
		this.timeChargeItem = timeChargeItem;
	}
	
}
