/*
 * Reply listing the user's unread messages as UnReadMsg items, returned as stored.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 我的未读消息列表
 */
public class MyUnReadMsgList extends ResultInfo {

	// 消息列表
	private List<UnReadMsg> queryList;

	public List<UnReadMsg> getQueryList() {
		return queryList;
	}
}
