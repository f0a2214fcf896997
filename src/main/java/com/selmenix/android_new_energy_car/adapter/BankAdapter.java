/*
 * Shows the list of withdrawal banks, one bank name per row, reusing row views through a cached
 * Holder.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.Bank;
import com.ls.bs.android.xiex.R;

import java.util.List;

/**
 * 提现银行列表：银行名称
 */
public class BankAdapter extends BaseListAdapter<Bank> {

	public BankAdapter(Context context, List<Bank> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row view is inflated only when no recycled view is offered; otherwise the Holder
		// stored in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_bank_item, null);
			holder = new Holder();
			holder.bankNameTxt = (TextView) convertView
					.findViewById(R.id.bank_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The name is set on every bind, overwriting whatever a recycled row showed before.
		holder.bankNameTxt.setText(list.get(position).getBankName());
		return convertView;
	}

	private class Holder {
		public TextView bankNameTxt;
	}

}
