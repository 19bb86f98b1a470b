/*
 * Factory methods that wire forms made of mobile number, verification code and password fields to
 * an EditTextValidator. Each returns null when the context is null. Otherwise it adds one model
 * per non-null field in a fixed order, attaches the confirm view if one is given, and calls
 * watchFields last, so the listeners cover every model and the view's starting state is set.
 * Fields passed as null are left out, so a form whose fields are all null still gets a validator
 * that never changes the view.
 */
package com.pelvatec.patriarch.utils.avalidations.myavalidations;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelvatec.patriarch.utils.avalidations.EditTextValidator;
import com.pelvatec.patriarch.utils.avalidations.ValidationModel;

/**
 *  表单验证使用
 */
public class FormValidatorUtil {


    /**
     *  手机号+验证码+密码
     */
    public static EditTextValidator createMobilePasswordFullValidator(Context context, final EditText metUName, final EditText metVcode, final EditText metPwd, View btnConfirm) {
        // A null result here means callers must check the return value before use.
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        // 添加Mobile的验证
        if (metUName != null) {
            formValidator.addModel(new ValidationModel(metUName, new MobileValidation()));
        }

        // 添加验证码验证
        if (metVcode != null) {
            formValidator.addModel(new ValidationModel(metVcode, new VCodeValidation()));
        }

        // 添加密码验证
        if (metPwd != null) {
            formValidator.addModel(new ValidationModel(metPwd, new PasswordValidation()));
        }

        if (btnConfirm != null) {
            // When no view is given, watchFields still attaches listeners, but no enabled state
            // ever changes.
            formValidator.setView(btnConfirm);
        }

        // Must come after all addModel and setView calls: listeners are attached only to the
        // models present now, and the initial check needs the view to be set already.
        formValidator.watchFields();
        return formValidator;
    }

    /**
     * 验证码
     */
    public static EditTextValidator createVCodeValidator(Context context, EditText metVcode, View btnConfirm) {
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        // 添加验证码验证
        if (metVcode != null) {
            formValidator.addModel(new ValidationModel(metVcode, new VCodeValidation()));
        }
        if (btnConfirm != null) {
            formValidator.setView(btnConfirm);
        }
        formValidator.watchFields();
        return formValidator;
    }

    /**
     * 手机号+密码
     */
    public static EditTextValidator createMobilePasswordValidator(Context context, EditText metUName, EditText metPwd, View btnConfirm) {
        // Shares model building with buildMobilePasswordValidator and passes its null result for a
        // missing context straight back.
        EditTextValidator formValidator = buildMobilePasswordValidator(context, metUName, metPwd, btnConfirm);
        if(formValidator==null){
            return null;
        }
        // Called here rather than in the builder, so watching starts only once the form is
        // complete.
        formValidator.watchFields();
        return formValidator;
    }

    /**
     * 手机号+验证码
     */
    public static EditTextValidator createPhoneCodeValidator(Context context, EditText metUName, EditText metVcode, View btnConfirm) {
        // Builds the same mobile-plus-code models as createPhoneAndCodeValidator.
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        // 添加Mobile的验证
        if (metUName != null) {
            formValidator.addModel(new ValidationModel(metUName, new MobileValidation()));
        }

        // 添加验证码验证
        if (metVcode != null) {
            formValidator.addModel(new ValidationModel(metVcode, new VCodeValidation()));
        }

        if (btnConfirm != null) {
            formValidator.setView(btnConfirm);
        }

        formValidator.watchFields();
        return formValidator;
    }

    /**
     * Sets the view before adding the models. That order has no effect, because nothing is
     * evaluated until the caller runs watchFields. Returns null for a null context.
     */
    private static EditTextValidator buildMobilePasswordValidator(Context context, EditText metUName, EditText metPwd, View btnConfirm){
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        if (btnConfirm != null) {
            formValidator.setView(btnConfirm);
        }

        // 添加Mobile的验证
        if (metUName != null) {
            formValidator.addModel(new ValidationModel(metUName, new MobileValidation()));
        }

        // 添加密码验证
        if (metPwd != null) {
            formValidator.addModel(new ValidationModel(metPwd, new PasswordValidation()));
        }

        return formValidator;
    }

    /**
     * 密码
     */
    public static EditTextValidator createPasswordValidator(Context context, EditText metPwd, View btnConfirm) {
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        // 添加密码验证
        if (metPwd != null) {
            // A password shorter than six characters keeps the view disabled.
            formValidator.addModel(new ValidationModel(metPwd, new PasswordValidation()));
        }

        if (btnConfirm != null) {
            formValidator.setView(btnConfirm);
        }

        formValidator.watchFields();
        return formValidator;
    }

    /**
     * 密码确认
     */
    public static EditTextValidator createPasswordPairValidator(Context context, EditText metPwd1, EditText metPwd2, View btnConfirm) {
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        // 添加密码验证
        if (metPwd1 != null) {
            // Each password field is checked on its own by the length rule, so the view enables
            // once both fields hold at least six characters.
            formValidator.addModel(new ValidationModel(metPwd1, new PasswordValidation()));
        }

        // 添加第二次密码验证
        if (metPwd2 != null) {
            formValidator.addModel(new ValidationModel(metPwd2, new PasswordValidation()));
        }

        if (btnConfirm != null) {
            formValidator.setView(btnConfirm);
        }

        formValidator.watchFields();
        return formValidator;
    }

    /**
     * 手机号
     */
    public static EditTextValidator createMobileValidator(Context context, EditText metMobile, View btnConfirm) {
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        // 添加Mobile的验证
        if (metMobile != null) {
            // With a single model, the view follows just this field: it is disabled while the
            // field is empty or fails the mobile check.
            formValidator.addModel(new ValidationModel(metMobile, new MobileValidation()));
        }

        if (btnConfirm != null) {
            formValidator.setView(btnConfirm);
        }

        formValidator.watchFields();
        return formValidator;
    }

    /**
     *  手机号与验证码
     */
    public static EditTextValidator createPhoneAndCodeValidator(Context context, EditText metMobile, EditText metVcode, View btnConfirm) {
        if (context == null) return null;
        EditTextValidator formValidator = new EditTextValidator(context);

        // 添加Mobile的验证
        if (metMobile != null) {
            formValidator.addModel(new ValidationModel(metMobile, new MobileValidation()));
        }

        // Added only if supplied. A null code field leaves a validator that checks only the mobile
        // number.
        if (metVcode != null) {
            formValidator.addModel(new ValidationModel(metVcode, new VCodeValidation()));
        }

        if (btnConfirm != null) {
            formValidator.setView(btnConfirm);
        }

        formValidator.watchFields();
        return formValidator;
    }
}
