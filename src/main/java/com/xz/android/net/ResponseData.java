package com.xz.android.net;

/**
 * The envelope of every API response: {"code":20000,"message":"…","validation":{…}}. Subclasses
 * declare their own data field, so this one has none.
 */
public class ResponseData {

    /**
     * The code of a successful response.
     */
    public static final int SUCCESS = 20000;

    private int code;
    private String message;
    private ValidationModel validation;

    public ResponseData() {
    }

    public int getCode() {
        return code;
    }

    /**
     * True only for code 20000; an empty ResponseData (code 0) is a failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public ValidationModel getValidation() {
        return validation;
    }
}
