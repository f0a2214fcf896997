/*
 * Carries one message record, with its title, content, planned send time and read flag, as plain
 * strings with getters and setters and no logic of its own.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * 未读消息
 */
public class UnReadMsg implements Serializable {

	/**
	 * Pinned, so serialized copies stay compatible when the class is recompiled, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 5090045330483757485L;

	private String msgSendRecordId;			//消息发送ID
	private String msgTitle;				//消息标题
	private String planSendTime;			//消息发送时间(yyyy-MM-dd HH:mm:ss)
	private String msgContent;				//消息内容
	/**
	 * Stored as text and never checked here, so a value other than "0" or "1" passes through
	 * unchanged.
	 */
	private String readFlag;				//未读标识(0:已读;1:未读)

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
}
