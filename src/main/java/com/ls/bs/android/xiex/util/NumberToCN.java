/*
 * Writes a money amount in Chinese capital numerals. It rounds to fen, splits the integer part
 * into 4-digit sections named by the section units, then adds jiao and fen.
 */
package com.ls.bs.android.xiex.util;

import java.math.BigDecimal;

/**
 * 金额转中文大写，如 123.45 -> 壹佰贰拾叁元肆角伍分，100 -> 壹佰元整
 */
public class NumberToCN {

	private static final String[] CN_NUM = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	// 每4位一节内的单位（个、拾、佰、仟）
	private static final String[] CN_UNIT = { "", "拾", "佰", "仟" };
	// 节单位
	private static final String[] CN_SECTION = { "", "万", "亿", "兆" };

	public static String number2CNMontrayUnit(BigDecimal number) {
		if (number == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Rounding to two decimals half up comes first, so 1.005 becomes 1.01.
		BigDecimal value = number.setScale(2, BigDecimal.ROUND_HALF_UP);
		if (value.signum() < 0) {
			sb.append("负");
			value = value.negate();
		}
		String intPart = value.toBigInteger().toString();
		// The fraction times 100 gives the cents. For example, 123.45 gives 45, which is jiao 4
		// and fen 5.
		int cents = value.subtract(new BigDecimal(value.toBigInteger())).movePointRight(2).intValue();
		int jiao = cents / 10;
		int fen = cents % 10;
		// The number of 4-digit sections, rounded up, so 9 digits give 3. More than 4 sections,
		// that is over 16 digits, returns an empty string.
		int sections = (intPart.length() + 3) / 4;
		if (sections > CN_SECTION.length) {
			return "";
		}
		boolean hasInt = !"0".equals(intPart);
		if (hasInt) {
			boolean written = false;
			boolean needZero = false;
			for (int s = sections - 1; s >= 0; s--) {
				int end = intPart.length() - s * 4;
				int begin = Math.max(0, end - 4);
				// Section s covers four digits ending s*4 from the right. For 1000200, s=1 reads
				// "100" and s=0 reads "0200", which gives 壹佰万零贰佰元整.
				int sectionValue = Integer.parseInt(intPart.substring(begin, end));
				// An all-zero section writes nothing. If digits have already been written, it
				// marks that a 零 is due before the next non-zero section.
				if (sectionValue == 0) {
					if (written) {
						needZero = true;
					}
					continue;
				}
				// A 零 goes between sections when zero sections were skipped or when the section
				// has leading zeros (a value below 1000).
				if (written && (needZero || sectionValue < 1000)) {
					sb.append(CN_NUM[0]);
				}
				needZero = false;
				boolean started = false;
				boolean zero = false;
				for (int u = 3; u >= 0; u--) {
					int digit = sectionValue / (int) Math.pow(10, u) % 10;
					if (digit == 0) {
						// A zero inside a section writes a single 零, and only when a later
						// non-zero digit follows. Trailing zeros write none, so 100 gives 壹佰.
						if (started) {
							zero = true;
						}
					} else {
						if (zero) {
							sb.append(CN_NUM[0]);
							zero = false;
						}
						sb.append(CN_NUM[digit]).append(CN_UNIT[u]);
						started = true;
					}
				}
				sb.append(CN_SECTION[s]);
				written = true;
			}
			sb.append("元");
		}
		// Whole amounts end with 整, and 0 gives 零元整.
		if (jiao == 0 && fen == 0) {
			if (!hasInt) {
				sb.append(CN_NUM[0]).append("元");
			}
			sb.append("整");
			return sb.toString();
		}
		if (jiao > 0) {
			sb.append(CN_NUM[jiao]).append("角");
		} else if (hasInt) {
			sb.append(CN_NUM[0]);
		}
		if (fen > 0) {
			sb.append(CN_NUM[fen]).append("分");
		}
		return sb.toString();
	}
}
