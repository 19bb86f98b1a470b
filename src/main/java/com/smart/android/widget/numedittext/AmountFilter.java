/*
 * Decides, for each edit, what may be inserted. The returned text replaces dest's range dstart to
 * dend, and returning that same range cancels the edit. A series of checks blank sourceText when
 * the edit would break the amount form, such as a second leading zero, a lone dot or a third
 * decimal. Text longer than one character is also matched whole against AMOUNT_PATTERN.
 */
package com.smart.android.widget.numedittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class AmountFilter implements InputFilter {
	private final String tag = "AmountFilter" ;

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		String sourceText = source.toString();
		String destText = dest.toString();
		if (TextUtils.isEmpty(sourceText)) {
			return "";
		}
		// 以零开头时：只有零时只可输入小数点，整数部分不可再输入
		if (destText.startsWith(ZERO)) {
		    // On "0" only "." is accepted. On "0.5", inserts at position 1 are refused, so nothing
		    // can land between the zero and the dot.
		    if (destText.length()==1 && !TextUtils.equals(".", source)) {
		        sourceText = "";
            } else if (destText.contains(DOT)) {
				//有小数点
				if (dstart <= destText.indexOf(DOT) && dstart > 0) {
					sourceText = "";
				}
			} else if (dstart != 0 && destText.length() != 1) {
                sourceText = "";
            }
		}
		if (!TextUtils.isEmpty(destText) && dstart == 0) {
			if (TextUtils.equals("0", sourceText) && !destText.startsWith(DOT)) {
				sourceText = "";
			}
		}
		if (TextUtils.isEmpty(destText)) {
			if (TextUtils.equals(sourceText, DOT)) {
				sourceText = "";
			}
		}
		if (destText.startsWith(DOT)) {
			if (dstart != 0) {
				sourceText = "";
			}
		}
		/**
		 * 判断小数点后是否连续两位
		 */
		if (!destText.contains(DOT) && TextUtils.equals(DOT, sourceText)) {
			// The number of characters after the insertion point. A dot is refused at the start, or
			// if more than two digits would follow it, e.g. "12345" with dstart 2.
			int deviation = destText.length() - dstart;
			if (deviation > 2 || dstart == 0) {
				sourceText = "";
			}
		} else if (destText.contains(DOT)) {
			int indexOf = destText.indexOf(DOT);
			int i = destText.length() - indexOf; // 二位小数走这里
			// For example, "1.23" has its dot at index 1 and i = 3, so any insert after the dot is
			// refused, while digits before it still go in.
			if (dstart > indexOf && i >= 3) {
				sourceText = "";
			}
		}
		// Pasted text is checked as the full resulting string, so "012" or "1.234" fail the
		// pattern.
		if (sourceText.length() > 1) {
			String result = destText.substring(0, dstart) + sourceText + destText.substring(dend);
			if (!AMOUNT_PATTERN.matcher(result).matches()) {
				sourceText = "";
			}
		}
		if (TextUtils.isEmpty(sourceText)) {
			return dest.subSequence(dstart, dend);
		}
		return sourceText;
	}

	Pattern pattern = Pattern.compile("([0-9]|\\.)*");

	private static final String ZERO = "0";
	private static final String DOT = ".";
	private static final int DECIMAL_DIGITS = 2;
	private static final Pattern AMOUNT_PATTERN =
			Pattern.compile("(0|[1-9][0-9]*)(\\.[0-9]{0," + DECIMAL_DIGITS + "})?");
}
