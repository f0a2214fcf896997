/*
 * Request to mark one message as read, identified by its message record number, with ResultInfo
 * holding the reply code.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 消息置为已读
 */
public class MsgReaded extends ResultInfo {

	// 消息记录编号
	private String msgSendRecordId;

	public String getMsgSendRecordId() {
		return msgSendRecordId;
	}

	public void setMsgSendRecordId(String msgSendRecordId) {
		this.msgSendRecordId = msgSendRecordId;
	}
}
