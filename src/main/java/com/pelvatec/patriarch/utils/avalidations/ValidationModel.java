/*
 * Pairs one input field with the validator that checks it. EditTextValidator reads both through
 * the getters, and the setters return the model so that calls can be chained.
 */
package com.pelvatec.patriarch.utils.avalidations;

import android.text.TextUtils;
import android.widget.EditText;

public class ValidationModel {

    private ValidationExecutor executor; // 验证基类
    private EditText editText; // 需要验证的内容输入框

    public ValidationModel(EditText editText, ValidationExecutor executor) {
        this.editText = editText;
        this.executor = executor;
    }

    public EditText getEditText() {
        return editText;
    }

    public ValidationExecutor getExecutor() {
        return executor;
    }

    /**
     * A null field counts as empty, so when updateViewEnabled runs, a model without a field keeps
     * the watched view disabled.
     */
    public boolean isInputEmpty(){ // 判断EditText中的text是否为Empty的
        if(editText==null || TextUtils.isEmpty(editText.getText()))
            return true;
        return false;
    }

    public ValidationModel setEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public ValidationModel setExecutor(ValidationExecutor executor) {
        this.executor = executor;
        return this;
    }
}
