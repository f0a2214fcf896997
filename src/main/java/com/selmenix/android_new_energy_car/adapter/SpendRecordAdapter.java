/*
 * Binds each spend record to a list row, inflating the row layout only when no recycled view is
 * passed and caching its child views in a holder stored as the tag. Each bind fills in the
 * application number, settled amount, apply time and payment status, then picks an icon from the
 * order type.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.SpendRecordInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.util.ProjUtil;

import java.util.List;

public class SpendRecordAdapter extends BaseListAdapter<SpendRecordInfo> {

	public SpendRecordAdapter(Context context, List<SpendRecordInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_spend_record_item, null);
			holder = new Holder();
			holder.appNo = (TextView) convertView
					.findViewById(R.id.app_no);
			holder.moneyTxt = (TextView) convertView
					.findViewById(R.id.item_spend_recode_money_txt);
			holder.dateTxt = (TextView) convertView
					.findViewById(R.id.item_spend_recode_date_txt);
			holder.statusTxt = (TextView) convertView
					.findViewById(R.id.item_spend_recode_status_txt);
			holder.imaView=(ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// A null application number is shown as empty text; otherwise concatenation with an empty
		// string turns the value into text.
		if(list.get(position).getAppNo()==null){
			holder.appNo.setText("");
		}else{
			holder.appNo.setText(""+list.get(position).getAppNo());
		}
		
		holder.moneyTxt.setText(list.get(position).getSettleBal());
		holder.dateTxt.setText(ProjUtil.subTime(list.get(position).getApplyTime()));
		holder.statusTxt.setText(list.get(position).getPayStatusName());
		// Order type 01 shows the rental icon and 02 the charging icon; any other value, null
		// included, shows the third icon. Each branch sets an image, so recycled rows are always
		// overwritten.
		String order_type=list.get(position).getOrderType();//订单类型 01 短租  02 快充站
		if("01".equals(order_type)){
			holder.imaView.setImageResource(R.drawable.consume_rent);//短期租赁
		}else if("02".equals(order_type)){
			holder.imaView.setImageResource(R.drawable.consume_charge);//充电
		}else{
			holder.imaView.setImageResource(R.drawable.consume_colony);
		}
		return convertView;
	}

	private class Holder {
		public TextView appNo;
		public TextView nameTxt;
		public TextView moneyTxt;
		public TextView dateTxt;
		public TextView statusTxt;
		public ImageView imaView;
	}
}
