/*
 * Shows messages with send time, title and content, and renders the titles of unread messages in
 * bold.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.UnReadMsg;
import com.ls.bs.android.xiex.R;

import java.util.List;

/**
 * 消息列表：发送时间、标题、内容；未读消息标题加粗
 */
public class MsgAdapter extends BaseListAdapter<UnReadMsg> {

	public MsgAdapter(Context context, List<UnReadMsg> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row view is inflated only when no recycled view is offered, and the three text views
		// are cached in the Holder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_my_message, null);
			holder = new Holder();
			holder.timeTxt = (TextView) convertView
					.findViewById(R.id.txtMyMsgTime);
			holder.titleTxt = (TextView) convertView
					.findViewById(R.id.txtMymsgTitle);
			holder.contentTxt = (TextView) convertView
					.findViewById(R.id.txtMyMsgContent);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		UnReadMsg msg = list.get(position);
		holder.timeTxt.setText(msg.getPlanSendTime());
		holder.titleTxt.setText(msg.getMsgTitle());
		holder.contentTxt.setText(msg.getMsgContent());

		// 未读标识：0/02 已读，1/01 未读（标记已读后置为"02"）
		String readFlag = msg.getReadFlag();
		// Only the exact strings "1" and "01" give bold; any other value, null included, gives the
		// normal face.
		if ("1".equals(readFlag) || "01".equals(readFlag)) {
			holder.titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			// Reset explicitly because a recycled row may still carry the bold face from an unread
			// message.
			holder.titleTxt.setTypeface(Typeface.DEFAULT);
		}
		return convertView;
	}

	private class Holder {
		public TextView timeTxt;
		public TextView titleTxt;
		public TextView contentTxt;
	}

}
