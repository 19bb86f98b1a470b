/*
 * Checks a verification code field by delegating to Utility.isVerificationCode. The context is
 * ignored.
 */
package com.pelvatec.patriarch.utils.avalidations.myavalidations;

import android.content.Context;

import com.smart.android.utils.Utility;
import com.pelvatec.patriarch.utils.avalidations.ValidationExecutor;

public class VCodeValidation extends ValidationExecutor {

    @Override
    public boolean validate(Context context, String input) {
        return Utility.isVerificationCode(input);
    }
}
