/*
 * Binds each OrderInfo in the list to an order row, filling in the time, number, amount, plate,
 * address and status, and picking an icon and plate visibility from the order type code. Rows are
 * recycled, and a view holder kept as the view's tag gives their child views without new lookups.
 */
package com.ls.bs.android.xiex.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.adapter.BaseListAdapter;
import com.selmenix.android_new_energy_car.domain.OrderInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.util.ProjUtil;

import java.util.List;

public class OrderAdapter extends BaseListAdapter<OrderInfo> {

	public OrderAdapter(Context context, List<OrderInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is supplied; otherwise the holder saved in
		// the view's tag supplies the child views.
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_order_list_item, null);
			holder = new Holder();
			
			holder.timeTxt = (TextView) convertView.findViewById(R.id.item_order_time_txt);
			holder.appNOTxt = (TextView) convertView.findViewById(R.id.item_order_app_no_txt);
			holder.moneyTxt = (TextView) convertView.findViewById(R.id.item_order_money_txt);
			holder.carNumTxt = (TextView) convertView.findViewById(R.id.item_order_car_no_txt);
			holder.statusTxt = (TextView) convertView.findViewById(R.id.item_order_status_txt);
			holder.addressTxt = (TextView) convertView.findViewById(R.id.item_order_address_txt);
			holder.orderTypeImgv = (ImageView) convertView.findViewById(R.id.item_order_order_type_imgv);
			
			
			convertView.setTag(holder);
		} else {
			
			holder = (Holder) convertView.getTag();
		}
		holder.timeTxt.setText(ProjUtil.subTime(list.get(position).getApplyTime()));
		holder.appNOTxt.setText(list.get(position).getAppNo());
		// The amount is shown with a currency unit suffix; for example, an amount of 12.5 displays
		// as 12.5元.
		holder.moneyTxt.setText(list.get(position).getOrderAmt() + "元");
		holder.carNumTxt.setText(list.get(position).getLicenseNo());
		final OrderInfo info = list.get(position);
	
		holder.addressTxt.setText(list.get(position).getAddr());
		
		// Type 01 shows the rent icon and the plate, and type 02 shows the charge icon and makes
		// the plate INVISIBLE, which keeps its space in the row. Any other code sets no icon and
		// only fills the status and plate visibility.
		if("01".equals(info.getOrderType())){
			//租车
			holder.orderTypeImgv.setBackgroundResource(R.drawable.order_rent);
			holder.statusTxt.setText(info.getStatusName());
			// Each branch sets the plate visibility because a recycled row may have been hidden by
			// an earlier type 02 order.
			holder.carNumTxt.setVisibility(View.VISIBLE);
		}else if("02".equals(info.getOrderType())){
			//充电
			holder.carNumTxt.setVisibility(View.INVISIBLE);
			holder.orderTypeImgv.setBackgroundResource(R.drawable.order_charge);
			holder.statusTxt.setText(info.getStatusName());
		}else{
			holder.carNumTxt.setVisibility(View.VISIBLE);
			holder.statusTxt.setText(info.getStatusName());
		}
		return convertView;
	}

	/**
	 * Caches the child views of one row, so each lookup happens only once per inflation.
	 */
	private class Holder {
		public TextView addressTxt;//地址
		public TextView timeTxt;
		public TextView appNOTxt;
		public TextView moneyTxt;
		public TextView carNumTxt;
		public TextView statusTxt;
		public ImageView orderTypeImgv;
	}
	
	

}
