package com.xz.android.net;

/**
 * The validation part of a response: type 101 asks for a dialog with title and content and a
 * cancel and a submit button, each with its action type; 102 asks for a toast of the message.
 */
public class ValidationModel {

    private int type;
    private String title;
    private String content;
    private String cancelText;
    private String submitText;
    private int cancelType;
    private int submitType;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getSubmitText() {
        return submitText;
    }

    public int getCancelType() {
        return cancelType;
    }

    public int getSubmitType() {
        return submitType;
    }
}
