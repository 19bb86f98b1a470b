/*
 * Base for a single field check: subclasses return from validate whether the given text is
 * acceptable.
 */
package com.pelvatec.patriarch.utils.avalidations;

import android.content.Context;

import com.pelvatec.patriarch.utils.avalidations.utils.ValidationUtil;

/**
 *  验证基类
 */
public abstract class ValidationExecutor extends ValidationUtil {

    public ValidationExecutor(){
    }

    public abstract boolean validate(Context context, String input);
    // 验证手机号、密码等数据

}
