/*
 * Binds withdrawal records to list rows and lets the user expand one row at a time to see the
 * payee details. A table of four bank codes built in the constructor backs the name lookup, while
 * a chain of code checks in getView picks the bank icon and rewrites the label for those four
 * codes. The selecter field holds the expanded row's position; each row's click listener changes
 * it and then asks the list to rebind all visible rows.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.Bank;
import com.selmenix.android_new_energy_car.domain.RecordQuery;
import com.ls.bs.android.xiex.R;

import java.util.ArrayList;
import java.util.List;

public class TakeMoneyRecordAdapter extends BaseListAdapter<RecordQuery> {

	private List<Bank> banklist=new ArrayList<Bank>();
	/**
	 * Position of the expanded row; the constructor sets -1, which matches no position, so all
	 * rows start collapsed.
	 */
	private int selecter;
	public TakeMoneyRecordAdapter(Context context, List<RecordQuery> list) {
		super(context, list);

		 Bank gsyh=new Bank("工商银行","0201");
		 Bank jsyh=new Bank("建设银行","0202");
	     Bank zgyh=new Bank("中国银行","0203");
	     Bank nyyh=new Bank("农业银行","0204");
		
	     this.banklist.add(gsyh);
	     this.banklist.add(jsyh);
	     this.banklist.add(zgyh);
	     this.banklist.add(nyyh);
	     selecter=-1;

	}

	/**
	 * Linear search over the bank table that returns the name for the first matching code. With no
	 * match, null included, it returns an empty string, because equals on a non-null code is false
	 * for null. For example, 0203 gives the third entry's name, while 0205 gives an empty string.
	 */
	private String findBankName(String bankid){
		String bankName="";
		String code="";
		for(int i=0;i<banklist.size();i++){
			 code=banklist.get(i).getBankCode();
			 if (code.equals(bankid)) {
				 bankName=banklist.get(i).getBankName();
				break;
			}
			 
		}


		return bankName;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_take_money_record_item, null);
			holder = new Holder();
			holder.bankImgv = (ImageView) convertView
					.findViewById(R.id.item_take_money_recode_bank_imgv);
			holder.serialNumTxt = (TextView) convertView
					.findViewById(R.id.item_take_money_recode_serinal_num_txt);
			holder.moneyTxt = (TextView) convertView
					.findViewById(R.id.item_take_money_recode_money_txt);
			holder.dateTxt = (TextView) convertView
					.findViewById(R.id.item_take_money_recode_date_txt);
			holder.typeTxt = (TextView) convertView
					.findViewById(R.id.item_take_money_recode_type_txt);

			holder.linMoneyView1=(LinearLayout)convertView
					.findViewById(R.id.linMoneyView1);
			holder.linMoneyView2=(LinearLayout)convertView
					.findViewById(R.id.linMoneyView2);
			holder.txtTakeMoneyBank=(TextView)convertView
					.findViewById(R.id.txtTakeMoneyBank);
			holder.txtTakeMoneyBankNo=(TextView)convertView
					.findViewById(R.id.txtTakeMoneyBankNo);
			holder.txtTakeMoneyPeople=(TextView)convertView
					.findViewById(R.id.txtTakeMoneyPeople);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.serialNumTxt.setText(list.get(position).getAppNo());
		holder.moneyTxt.setText(list.get(position).getAppAmount() + "元");
		String time = "";
		// Status 01 shows the application date and 02 the payment date; every other status, null
		// included, is labelled as failed and also shows the payment date.
		if ("01".equals(list.get(position).getAppStatus())) {
			holder.typeTxt.setText("未处理");
			time =list.get(position).getAppDate();
		} else if ("02".equals(list.get(position).getAppStatus())) {
			holder.typeTxt.setText("已处理");
			time = list.get(position).getPayDate();
		} else {
			time = list.get(position).getPayDate();
			holder.typeTxt.setText("处理失败");
		}
		holder.dateTxt.setText("" + time);
		// The looked-up name is written first, then replaced by the branches below for codes 0201
		// to 0204. For 0205 or an unknown code the label keeps the empty lookup result and reads
		// as the prefix alone.
		holder.txtTakeMoneyBank.setText("开户行：" + findBankName(list.get(position).getReceivablesBank()));
		if ("0201".equals(list.get(position).getReceivablesBank())) {
			holder.bankImgv
					.setBackgroundResource(R.drawable.bank_icbc);
			holder.txtTakeMoneyBank.setText("开户行：工商银行");
		} else if ("0202".equals(list.get(position).getReceivablesBank())) {
			holder.bankImgv
					.setBackgroundResource(R.drawable.bank_ccb);
			holder.txtTakeMoneyBank.setText("开户行：建设银行");
		} else  if ("0203".equals(list.get(position).getReceivablesBank())) {
			holder.bankImgv
					.setBackgroundResource(R.drawable.bank_china);
			holder.txtTakeMoneyBank.setText("开户行：中国银行");
		} else  if ("0204".equals(list.get(position).getReceivablesBank())) {
			holder.bankImgv
					.setBackgroundResource(R.drawable.bank_abc);
			holder.txtTakeMoneyBank.setText("开户行：农业银行");
		} else  if ("0205".equals(list.get(position).getReceivablesBank())) {
			holder.bankImgv
					.setBackgroundResource(R.drawable.bank_cmbc);

		}
		else{
			holder.bankImgv
					.setBackgroundResource(R.drawable.recharge_record_unionpay);
		}

		// Visibility is set in both branches because rows are recycled: a view last used for the
		// expanded row must be hidden again when it is bound to another position.
		if(this.selecter==position) {
			holder.linMoneyView1.setVisibility(View.VISIBLE);
			holder.linMoneyView2.setVisibility(View.VISIBLE);
		}
		else{
			holder.linMoneyView1.setVisibility(View.GONE);
			holder.linMoneyView2.setVisibility(View.GONE);
		}

		holder.txtTakeMoneyBankNo.setText("收款账号："+list.get(position).getReceivablesCardNo());
		holder.txtTakeMoneyPeople.setText("收款人："+list.get(position).getReceivablesName());

		// 点击条目后展开该条的收款信息
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so the captured position always belongs
				// to the current record. Tapping a row makes it the only expanded one, and tapping
				// it again leaves it expanded.
				selecter=position;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	private class Holder {
		public ImageView bankImgv;
		public TextView  serialNumTxt;
		public TextView  moneyTxt;
		public TextView  dateTxt;
		public TextView  typeTxt;

		public LinearLayout  linMoneyView1;
		public LinearLayout  linMoneyView2;
		public TextView  txtTakeMoneyBank;
		public TextView  txtTakeMoneyBankNo;
		public TextView  txtTakeMoneyPeople;
	}

}
