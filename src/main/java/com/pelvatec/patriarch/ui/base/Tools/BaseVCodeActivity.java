/*
 * Drives a phone-number and verification-code form on top of the countdown in TimerActivity. A
 * click on the retry button, found by id or passed to setRetryButton, starts the countdown and
 * asks the server to send a code for the entered number. Each tick writes the seconds left into
 * the button label, and when the countdown ends reset restores the get-code label and re-enables
 * the button. Input checks feed submitEnabled, and isMobileValid also enables or disables the
 * retry button. Subclasses supply the code type and may override hooks for the server message, a
 * sent code, labels, backgrounds and locking the button.
 */
package com.pelvatec.patriarch.ui.base.Tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.CommonNetHttpClient;
import com.smart.android.utils.Utility;

public abstract class BaseVCodeActivity extends TimerActivity {

    /**
     * Holds the last result of isInputValid as pushed by refreshSubmitEnabled; subclasses decide
     * what it controls.
     */
    protected boolean  submitEnabled;

    protected EditText mobileEdit;
    protected EditText vcodeEdit;

    protected abstract VCodeType getVCodeType();

    /**
     * The number is checked first, and a bad number stops the check before the code is looked at.
     * Calling this can switch the retry button on or off as a side effect of isMobileValid.
     */
    protected boolean isInputValid() {
        if(!isMobileValid()) {
            return false;
        }
        if(!isVCodeValid()) {
            return false;
        }
        return true;
    }

    protected void refreshSubmitEnabled() {
        setSubmitEnabled(isInputValid());
    }

    /**
     * Needs mobileEdit to be set first, for example by initViews2. Each edit of the number
     * re-checks both fields; the code field gets no watcher here.
     */
    protected void watchMobileInput() {
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                refreshSubmitEnabled();
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The countdown starts before the request so the button is disabled at once; if the server
     * reports failure, sendVCode ends the countdown again.
     */
    protected void resendCode() {
        startTimer();
        sendVCode();
    }

    protected void sendVCode() {
        String mobile = getMobile();
        // An empty number sends nothing, but a countdown already started by resendCode keeps
        // running.
        if(TextUtils.isEmpty(mobile)) {
            return;
        }
        CommonNetHttpClient.requestCaptcha(getHostActivity(), mobile, getVCodeType(),
                new INetCallBack() {
                    @Override
                    public void onResult(ResponseData data, @Nullable Object userData) {
                        if (data.isSuccess()) {
                            showToast(getString(R.string.code_send_toast));
                            // Any exception from reading the message or from the subclass hooks is
                            // caught here, so the toast stays shown and the countdown keeps going.
                            try {
                                String message = data.getMessage();
                                onServerMessage(message);
                                onCodeSent();
                            } catch (Exception ex) {

                            }
                        } else {
                            // Sending failed: end the countdown so the button can be used again
                            finishCountdown();
                        }
                    }
                });
    }

    /**
     * Empty by default; subclasses override them to react.
     */
    protected void onServerMessage(String message) {};
    protected void onCodeSent() {};
    protected void onInputCleared() {};

    public String getVCode() {
        if(vcodeEdit != null) {
            return vcodeEdit.getText().toString();
        }
        return "";
    }

    /**
     * Zero or less keeps the current background; a positive value is read as a color resource id.
     */
    protected int getRetryBackgroundRes() {
        return 0;
    }
    public int getResetBackgroundRes() { return 0; }
    /**
     * When true, start, tick and reset leave the retry button's text, color and enabled state
     * alone.
     */
    protected boolean isButtonLocked() {
        return false;
    }

    private Button retryButton;
    @Deprecated
    protected Button legacyButton;

    /**
     * Runs right after the timer starts, when running is already true, so the button ends up
     * disabled.
     */
    private void updateButtonState() {
        if(retryButton != null) {
            if(getRetryBackgroundRes() > 0) {
                retryButton.setBackgroundColor(getResources().getColor(getRetryBackgroundRes()));
            }
            retryButton.setEnabled(!isRunning());
        }
    }



    /**
     * legacyButton must be assigned by a subclass before this runs to get the click listener.
     * Retry starts disabled until isMobileValid sees a valid number.
     */
    protected void initViews2() {
        retryButton = (Button)findViewById(R.id.btn_retry);
        if(retryButton != null) {
            retryButton.setOnClickListener(retryClickListener);
        }
        mobileEdit = (EditText)findViewById(R.id.et_mobile);
        vcodeEdit = (EditText)findViewById(R.id.et_vcode);
        if(legacyButton != null) {
            legacyButton.setOnClickListener(retryClickListener);
        }
        setRetryEnabled(false);
    }

    /**
     * Besides validating, this disables retry for a bad number and may enable it for a good one.
     */
    public boolean isMobileValid() {
        if(!Utility.isMobileNumber(getMobile())) {
            setRetryEnabled(false);
            return false;
        } else {
            // Only re-enable retry while no countdown is running
            if(retryButton != null && !isRunning()) {
                setRetryEnabled(true);
            }
        }
        return true;
    }

    public boolean isVCodeValid() {
        return Utility.isVerificationCode(getVCode());
    }

    @Override
    public void onCountdownTick(int currentMillisInFuture) {
        if(!isButtonLocked()) {
            if(retryButton != null) {
                retryButton.setText(getResendText(currentMillisInFuture));
            }
        }
    }

    public String getResendText(int currentMillisInFuture) {
        return getString(R.string.resendbytime, currentMillisInFuture);
    }

    @Override
    public final void startTimer() {
        super.startTimer();
        if(!isButtonLocked()) {
            updateButtonState();
        }
    }

    @Override
    public void reset() {
        if(!isButtonLocked()) {
            retryButton.setText(getGetCodeText());
            if(getResetBackgroundRes() > 0) {
                retryButton.setBackgroundColor(getResources().getColor(getResetBackgroundRes()));
            }
            retryButton.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        clear();
    }

    private final void setRetryEnabled(boolean enabled) {
        if(retryButton != null) {
            retryButton.setEnabled(enabled);
        }
    }

    public void setSubmitEnabled(boolean enabled) {
        if(enabled) {
            submitEnabled = true;
        } else {
            submitEnabled = false;
        }
    }

    @Override
    public final void setNextButtonText(int resId) {
        setNextButtonText(getString(resId));
    }

    @Override
    public final void setNextButtonText(String text) {
        if(legacyButton != null) {
            legacyButton.setText(text);
        }
    }

    public Button getRetryButton() {
        return retryButton;
    }

    /**
     * The new button gets the shared click listener; a previous button keeps its own listener.
     */
    public void setRetryButton(Button button) {
        this.retryButton = button;
        if(this.retryButton != null) {
            this.retryButton.setOnClickListener(retryClickListener);
        }
    }

    public String getMobile() {
        if(mobileEdit != null) {
            return mobileEdit.getText().toString();
        }
        return "";
    }


    public void setMobile(String mobile) {
        if(mobileEdit != null) {
            mobileEdit.setText(mobile);
        }
    }


    /**
     * Chooses by view id: only a click on a view with id btn_retry calls resendCode.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_retry:
                    resendCode();
                    break;
            }
        }
    };

    /**
     * Label that reset puts back on the retry button.
     */
    public String getGetCodeText() {
        return getString(R.string.getcode);
    }

}
