/*
 * Accepts a password of at least six characters of any kind.
 */
package com.pelvatec.patriarch.utils.avalidations.myavalidations;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatec.patriarch.utils.avalidations.ValidationExecutor;

public class PasswordValidation extends ValidationExecutor {

    @Override
    public boolean validate(Context context, String input) {
        // Null or empty text fails before the length check is reached. "abc12" (5 characters)
        // fails, while "abc123" passes.
        if (TextUtils.isEmpty(input)){
            return false;
        }else if (input.length() < 6 ){
            return false;
        }else {
            return true;
        }
    }
}
