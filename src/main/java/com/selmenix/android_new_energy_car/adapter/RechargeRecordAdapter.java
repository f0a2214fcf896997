/*
 * Binds each recharge record to one list row, reusing an inflated row through a view holder kept
 * as the row's tag. Each bind picks the payment icon from the record's transaction channel code.
 * It then fills in the order number, amount, formatted time, channel name and payment status.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.RecordInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.util.ProjUtil;

import java.util.List;

public class RechargeRecordAdapter extends BaseListAdapter<RecordInfo> {

	public RechargeRecordAdapter(Context context, List<RecordInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the row's child views, so findViewById runs only when a row is first
		// inflated; a recycled convertView hands back its holder through getTag.
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_recharge_record_item, null);
			holder = new Holder();
			holder.typeImgv = (ImageView) convertView
					.findViewById(R.id.item_recharge_recode_type_imgv);
			holder.serialNumTxt = (TextView) convertView
					.findViewById(R.id.item_recharge_recode_serinal_num_txt);
			holder.moneyTxt = (TextView) convertView
					.findViewById(R.id.item_recharge_recode_money_txt);
			holder.dateTxt = (TextView) convertView
					.findViewById(R.id.item_recharge_recode_date_txt);
			holder.typeTxt = (TextView) convertView
					.findViewById(R.id.item_recharge_recode_type_txt);
			holder.statusTxt = (TextView) convertView
					.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The string literals sit on the left of equals, so a null channel code matches none of
		// them and falls to the union-pay icon, as any unlisted code does. Every branch sets the
		// background, so a recycled row never keeps the previous record's icon.
		if ("01".equals(list.get(position).getTransactionChannel())) {
			//支付宝
			holder.typeImgv
			.setBackgroundResource(R.drawable.recharge_record_alipay);
		} else if ("03".equals(list.get(position).getTransactionChannel())) {
			//微信
			holder.typeImgv
			.setBackgroundResource(R.drawable.recharge_record_wecha);		
		} else if ("0201".equals(list.get(position).getTransactionChannel())) {
			//工商银行
			holder.typeImgv
			.setBackgroundResource(R.drawable.bank_icbc);		
		} else if ("0203".equals(list.get(position).getTransactionChannel())) {
			//中国银行
			holder.typeImgv
			.setBackgroundResource(R.drawable.bank_china);		
		} else if ("0204".equals(list.get(position).getTransactionChannel())) {
			//农业银行
			holder.typeImgv
			.setBackgroundResource(R.drawable.bank_abc);		
		} else{
			//银联支付
			holder.typeImgv
			.setBackgroundResource(R.drawable.recharge_record_unionpay);
		}
		holder.serialNumTxt.setText("订单号"+list.get(position).getOrderNo());
		// Amount, channel name and status become text by string concatenation, so a null value
		// appears as the word null.
		holder.moneyTxt.setText(list.get(position).getInExpAmount() + "元");
		holder.dateTxt.setText(ProjUtil.formatTime(list.get(position).getTransactionCreateTime()));
		holder.typeTxt.setText(list.get(position).getTransactionChannelName()+"充值");
		holder.statusTxt.setText(""+list.get(position).getPayStatusName());
		return convertView;
	}

	private class Holder {
		public ImageView typeImgv;
		public TextView serialNumTxt;
		public TextView moneyTxt;
		public TextView dateTxt;
		public TextView typeTxt;
		public TextView statusTxt;
	}

}
