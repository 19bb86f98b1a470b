/*
 * Keeps a list of input fields paired with validators and turns one optional view, such as a
 * submit button, on or off as the user types. Models and the view are registered first.
 * watchFields then attaches a text listener to each model's field and runs one initial check, so a
 * model added afterwards gets no listener. Each text change reruns updateViewEnabled, which checks
 * the whole list through allValid.
 */
package com.pelvatec.patriarch.utils.avalidations;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

/**
 *  EditText输入验证
 */
public class EditTextValidator {

    /**
     * Passed unchanged to every validator call in allValid.
     */
    private Context context;
    private View view;  // 当需要验证是否可以点击的View
    /**
     * Walked in insertion order by both allValid and updateViewEnabled.
     */
    private ArrayList<ValidationModel> models;

    public EditTextValidator(Context context) {
        init(context, null);
    }

    private void init(Context context, View view){
        this.context = context;
        this.view = view;
        models = new ArrayList<>();
    }

    public EditTextValidator(Context context, View view){
        init(context, view);
    }

    public EditTextValidator setView(View view) {
        this.view = view;
        return this;
    }

    public EditTextValidator addModel(ValidationModel model){
        this.models.add(model);
        return this;
    }

    // 类似于事件监听property watcher
    public EditTextValidator watchFields(){
        // With an empty list no listener is added, and the initial check below leaves the view as
        // it is.
        for(ValidationModel model : models){
            if(model.getEditText()==null){ // model中的EditText为null
                return this;
            } else {
                model.getEditText().addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateViewEnabled(); // 如果 EditText不为null则可以根据输入情况，更新view状态
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                });
            }
        }
        updateViewEnabled();
        return this;
    }

    /**
     * An empty list yields true.
     */
    public boolean allValid(){ // 判断是否所有输入框都填写正确了
        for(ValidationModel model : models){
            if(model.getExecutor()==null || model.getEditText()==null){ // 遇到未设置验证器或输入框的model，停止验证并视为通过
                return true;
            } else {
                if(!model.getExecutor().validate(context, model.getEditText().getText().toString())){ // 有一个不正确，则返回错
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Leaves the view untouched when it is null or the list is empty. Because allValid covers
     * every field, the first model already disables the view if any field fails. Example: password
     * fields "abcdef" and "abc": at the first model allValid is false because the second field is
     * too short, so the view is disabled and the loop stops. The view is enabled only when the
     * first model is non-empty and all fields pass.
     */
    private void updateViewEnabled(){
        for(ValidationModel model : models){
            if(view==null){ // 如果没有需要验证的View对象，则不用处理
                continue;
            } else if (model.isInputEmpty() || !allValid()){
                view.setEnabled(false);
                break; // 当有错的时候，即退出
            } else {
                if(!view.isEnabled()){ // 如果View原来之前不是Enabled，则现在可改为Enabled。
                    view.setEnabled(true);
                }
            }
        }
    }

    public View getView() {
        return view;
    }
}
