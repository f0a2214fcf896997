/*
 * Orders ChargeAmt objects by ascending numeric price by parsing each price string; a non-numeric
 * price throws NumberFormatException.
 */
package com.ls.bs.android.xiex.util;

import com.selmenix.android_new_energy_car.domain.ChargeAmt;

import java.util.Comparator;

/**
 * 比较排序类，按价格比较ChargeAmt
 * */
public class ComparatorAmt implements Comparator<Object> {

	@Override
	public int compare(Object lhs, Object rhs) {
		// 价格类型排序
		ChargeAmt camt1 = (ChargeAmt)lhs;
		ChargeAmt camt2 = (ChargeAmt)rhs;
		return Double.compare(Double.parseDouble(camt1.getPrice()), Double.parseDouble(camt2.getPrice()));
	}

	
}
