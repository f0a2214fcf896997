/*
 * Splits a pay result string into its resultStatus and result values.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的字符串：
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

	// key={value}，value 一直取到下一个 ;key={ 或串尾
	private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	// 结果状态码（9000：成功；8000：处理中）
	private String resultStatus;
	// 本次操作返回的结果数据
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Each match is one key={value} item. The lazy value ends only at a } followed by ;key={
		// or by the end, so braces inside a value survive. For
		// "resultStatus={9000};memo={};result={a={1}}" this gives 9000 and a={1}. Other keys are
		// skipped, and null input leaves both fields null.
		Matcher matcher = ITEM.matcher(rawResult.trim());
		while (matcher.find()) {
			String key = matcher.group(1);
			if ("resultStatus".equals(key)) {
				resultStatus = matcher.group(2);
			} else if ("result".equals(key)) {
				result = matcher.group(2);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
