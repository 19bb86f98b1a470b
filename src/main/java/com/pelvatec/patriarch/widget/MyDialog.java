/*
 * A two-button confirmation dialog with an optional title and message, configured through chained
 * setters before it is shown. The setters only store values. onCreate runs on the first show: it
 * binds the views, applies the texts, hides the no button if requested and wires clicks. Each
 * click dismisses the dialog and calls the matching listener. Values set after the first show are
 * not applied, except cancelability, which setDismissible applies at once.
 */
package com.pelvatec.patriarch.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatec.patriarch.R;

@Deprecated
public class MyDialog extends Dialog {

    private TextView titleView, messageView;
    private Button yesButton, noButton;

    //view params
    private String title;


    private String message;
    private String yesText, noText;

    //listener
    private onYesOnclickListener yesListener;


    //listener
    private onNoOnclickListener noListener;

    private boolean hideNoButton;


    public MyDialog(Context context) {
        super(context, R.style.mDialog);
    }

    private void bindViews() {
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        titleView = (TextView) findViewById(R.id.tvtitle);
        messageView = (TextView) findViewById(R.id.message);
        if( hideNoButton ){
            noButton.setVisibility( View.GONE );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        // Outside touches never cancel the dialog; the back key still does unless
        // setDismissible(false) is used.
        setCanceledOnTouchOutside(false);
        bindViews();
        applyTexts();
        bindClickListeners();
    }


    public MyDialog setYesButton(String text, onYesOnclickListener listener) {
        // A null text keeps the text set before, or the layout's text if none was set.
        if (text != null)
            yesText = text;
        yesListener = listener;
        return this;
    }

    public MyDialog setNoButton(String text, onNoOnclickListener listener) {
        if (text != null)
            noText = text;
        noListener = listener;
        return this;
    }

    public MyDialog setHideNoButton( boolean hide ){
        this.hideNoButton = hide;
        return this;
    }


    public MyDialog setMessage(String msg) {
        this.message = msg;
        return this;
    }

    public MyDialog setDismissible(boolean dismissible) {
        this.setCancelable(dismissible);
        return this;
    }


    /**
     * Because this takes a String, it is chosen over Dialog's setTitle for string arguments, and
     * it only stores the text for the title view in the layout.
     */
    public MyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    private void bindClickListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the listener runs, and a click still closes the dialog
                // when no listener is set.
                MyDialog.this.dismiss();
                if (yesListener != null)
                    yesListener.onYesClick();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
                if (noListener != null)
                    noListener.onNoClick();

            }
        });
    }


    //apply params
    private void applyTexts() {
        if (message != null)
            messageView.setText(message);


        if (yesText != null)
            yesButton.setText(yesText);
        if (noText != null)
            noButton.setText(noText);
       // The title view is made visible only for a non-empty title; otherwise its visibility from
       // the layout is left as it is.
       if( !TextUtils.isEmpty(this.title) ){
           titleView.setVisibility( View.VISIBLE );
            titleView.setText(title);
       }
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

}
