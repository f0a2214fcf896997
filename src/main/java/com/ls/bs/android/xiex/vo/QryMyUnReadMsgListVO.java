/*
 * Message record whose fields mirror the keys of each entry in a message list reply. getJsonPut
 * builds the request body from a mobile number and a send time. setJsonPut parses the reply: the
 * header goes into the passed object, and each queryList entry becomes a new instance.
 */
package com.ls.bs.android.xiex.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情VO
 *
 */

public class QryMyUnReadMsgListVO extends BaseVO {

	private static final long serialVersionUID = 1L;
   
	/**
	 * 发送记录表流水（消息唯一识别号，通过此字段查询唯一的消息记录）
	 */
	private String msgSendRecordId;
	
	/**
	 * 消息标题
	 */
	private String msgTitle;
	
	/**
	 * 消息内容
	 */
	private String msgContent;
	
	/**
	 * 计划发送时间
	 */
	private String planSendTime;
	
	/**
	 * 是否读取
	 */
	private String readFlag;
	
	/**
	 * 是否新消息
	 */
	private String newMsgFlag;
	
	/**
	 * Builds a two-key JSON body with mobile and planSendTime. If put throws, the empty object
	 * "{}" is returned.
	 */
	public static String getJsonPut(String mobile,String plan_send_time) {
		try {
			JSONObject reuslt = new JSONObject();
			reuslt.put("mobile",mobile);
			reuslt.put("planSendTime",plan_send_time);
			return reuslt.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONObject().toString();
	}
	
	public static ArrayList<QryMyUnReadMsgListVO> setJsonPut(
			QryMyUnReadMsgListVO festvo, String strJson) {
		ArrayList<QryMyUnReadMsgListVO> resultArr = new ArrayList<QryMyUnReadMsgListVO>();
		JSONArray jsonArray;
		try {
			// Header fields land in festvo, not in the returned items. A null array here makes
			// length() throw, and the catch below turns that into an empty list.
			jsonArray = initListHead(festvo, strJson);
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject itemObj = jsonArray.getJSONObject(i);
				QryMyUnReadMsgListVO itemVo = new QryMyUnReadMsgListVO();
				// Fills string fields by name. For example, an entry {"msgTitle":"Hi"} sets
				// msgTitle to "Hi", and fields absent from the entry become "".
				setJson2Field( itemObj,  itemVo);
				resultArr.add(itemVo);
			}
			return resultArr;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If an entry fails midway, the items parsed before it are still returned.
		return resultArr;
	}

	public String getMsgSendRecordId() {
		return msgSendRecordId;
	}

	public void setMsgSendRecordId(String msgSendRecordId) {
		this.msgSendRecordId = msgSendRecordId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getPlanSendTime() {
		return planSendTime;
	}

	public void setPlanSendTime(String planSendTime) {
		this.planSendTime = planSendTime;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public String getNewMsgFlag() {
		return newMsgFlag;
	}

	public void setNewMsgFlag(String newMsgFlag) {
		this.newMsgFlag = newMsgFlag;
	}
	
}
