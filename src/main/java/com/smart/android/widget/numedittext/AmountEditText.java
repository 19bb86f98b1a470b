/*
 * An EditText for money amounts: any filters set on it are replaced by one AmountFilter, which
 * limits typing to amount-shaped text. isValid checks the whole text once more. getContent turns
 * the text into a number, scales it by multiple and formats it with exactly two decimals. multiple
 * starts at 1, so the typed value comes back unscaled unless setMultiple is called first.
 */
package com.smart.android.widget.numedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class AmountEditText extends EditText
{
	private Context context;
    /**
     * Factor applied in getContent. For example, 100 turns a typed 12.5 into 1250.00.
     */
    private int multiple = 1;

    public AmountEditText(Context context) {
        super(context);
		setContext(context);
    }

	private void setContext(Context context) {
		this.context = context;
	}

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
		setContext(context);
    }
    public String getContent(){
        String str = super.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        double rtn = Double.parseDouble(str) * multiple;
        // 实例化了小数点格式化器。#表示只在必要时才显示该位。
        DecimalFormat fnum = new DecimalFormat("#####0.00");
        return fnum.format(rtn);
    }
    public int getMultiple() {
        return multiple;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The array passed in is ignored, so the widget always keeps exactly one AmountFilter.
        super.setFilters(new InputFilter[] { new AmountFilter()});
    }
    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
    /**
     * Rejects empty text and a leading dot. A leading zero passes only when the dot directly
     * follows it with something after: "0.5" and "12" pass, while "0", "0.", "00.5" and ".5" fail.
     */
    public boolean isValid() {
        String str = super.getText().toString();
        boolean isValid = true;
        if (TextUtils.isEmpty(str)) {
            isValid = false;
        } else if (str.contains(".")) {
            if (str.startsWith(".")) {
                isValid = false;
            } else if (str.startsWith("0")) {
                int start = str.indexOf("0");
                int end = str.indexOf(".");
                int dis = end - start;
                if (dis != 1) {
                    isValid = false;
                }else if (TextUtils.equals("0.",str)) {
					isValid = false ;
				}
            }
        } else if (!str.contains(".") && str.startsWith("0")) {
            isValid = false;
        }
        return isValid;
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		setContext(context);
    }
}
