/*
 * Shows a payment choice between two rows, each with a selection icon, and reports the chosen
 * PayType to a callback. Callers pass the allowed type values with setPayTypes, register
 * OnChooseCall with setOnChooseCall, and then call refresh. refresh shows only the listed rows and
 * selects the first listed type. Because refresh fires the callback for that first selection, the
 * callback must be set before refresh to receive it. Later taps on a visible row go through
 * onClickListener to selectPayType, which updates the stored payType and both icons.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.PayType;

import java.util.ArrayList;

public class PayChooseView extends LinearLayout {

    LinearLayout weixinLayout;
    LinearLayout alipayLayout;

    ImageView weixinIcon;
    ImageView alipayIcon;

    /**
     * Raw PayType values. Entry order matters, because the first entry becomes the initial
     * selection.
     */
    ArrayList<Integer> payTypes;

    private boolean hasBothTypes;

    private PayType payType;

    private PayType getPayType() {
        return payType;
    }

    private void setPayType(PayType payType) {
        this.payType = payType;
    }

    public PayChooseView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as root, so the rows become children of this layout and can be
        // found from here.
        View view=LayoutInflater.from(context).inflate(R.layout.layout_paychoose,this);
        weixinLayout=view.findViewById(R.id.llweixin);
        alipayLayout=view.findViewById(R.id.llalipay);
        weixinIcon=view.findViewById(R.id.iv_weixin);
        alipayIcon=view.findViewById(R.id.iv_alipay);
    }

    public PayChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayChooseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both rows are hidden first so that a row absent from the current list does not stay visible
     * from an earlier refresh. With a null or empty list, both rows stay hidden, nothing is
     * selected and the callback is not called.
     */
    public PayChooseView refresh() {
        weixinLayout.setVisibility(GONE);
        alipayLayout.setVisibility(GONE);
        if (payTypes != null && !payTypes.isEmpty()) {
            int typeCount = 0;
            for (Integer payType : payTypes) {
                if (payType == PayType.WEIXIN.getValue()) {
                    weixinLayout.setVisibility(VISIBLE);
                    weixinLayout.setTag(payType);
                    weixinLayout.setOnClickListener(onClickListener);
                    typeCount++;
                } else if (payType == PayType.ALIPAY.getValue()) {
                    alipayLayout.setVisibility(VISIBLE);
                    alipayLayout.setTag(payType);
                    alipayLayout.setOnClickListener(onClickListener);
                    typeCount++;
                }
            }
            // Counts matched entries rather than distinct types, so the flag is true whenever
            // exactly two entries match a known type.
            hasBothTypes = typeCount == 2;
            // Example: for a list starting with the ALIPAY value, the alipay row starts selected
            // and the callback receives ALIPAY. If the first value matches neither type, no row is
            // selected.
            Integer firstType = payTypes.get(0);
            if (firstType == PayType.WEIXIN.getValue()) {
                selectPayType(PayType.WEIXIN);
            } else if (firstType == PayType.ALIPAY.getValue()) {
                selectPayType(PayType.ALIPAY);
            }
        }
        return this;
    }

    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches by view id, so it relies on the ids of the inflated rows. The tags set in
            // refresh are not read here.
            int id = v.getId();
            if (id == R.id.llalipay) {
                selectPayType(PayType.ALIPAY);
            } else if (id == R.id.llweixin) {
                selectPayType(PayType.WEIXIN);
            }
        }
    };

    /**
     * The chosen type's icon is switched on and the other off, so at most one icon shows as on.
     * The callback fires on every call, including a second tap on the row already chosen.
     */
    private void selectPayType(PayType payType) {
        if (payType == PayType.ALIPAY) {
            setPayType(PayType.ALIPAY);
            alipayIcon.setImageResource(R.drawable.ic_tag_choose_on);
            weixinIcon.setImageResource(R.drawable.ic_tag_choose_off);
        } else if (payType == PayType.WEIXIN) {
            setPayType(PayType.WEIXIN);
            alipayIcon.setImageResource(R.drawable.ic_tag_choose_off);
            weixinIcon.setImageResource(R.drawable.ic_tag_choose_on);
        }
        if (listener != null) {
            listener.onChoose(getPayType());
        }
    }

    public PayChooseView setPayTypes(ArrayList<Integer> payTypes) {
        this.payTypes = payTypes;
        return this;
    }

    OnChooseCall listener;
    public PayChooseView setOnChooseCall(OnChooseCall call){
        this.listener = call;
        return this;
    }

    public interface OnChooseCall {
        void onChoose(PayType payType);
    }
}
