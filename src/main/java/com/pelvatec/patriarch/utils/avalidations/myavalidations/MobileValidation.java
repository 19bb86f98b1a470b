/*
 * Checks a field as a mobile number by delegating to Utility.isMobileNumber. The context argument
 * is not used.
 */
package com.pelvatec.patriarch.utils.avalidations.myavalidations;

import android.content.Context;

import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.utils.avalidations.ValidationExecutor;

public class MobileValidation extends ValidationExecutor {

    @Override
    public boolean validate(Context context, String input) {
        return Utility.isMobileNumber(input); // 通过工具方法来判断
    }
}
