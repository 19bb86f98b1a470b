/*
 * Shows a dialog that slides in from below, holding a wheel of IPickerModel options, and reports
 * the confirmed choice. Callers chain setData, setSelectedModel and setOptionPickedListener.
 * initViews then reads the list and the preselection, works out the starting option and loads the
 * wheel. As the wheel scrolls, its item listener overwrites selectedModel. The confirm button maps
 * that choice back to the matching list entry by getValue(), hands it to the listener and
 * dismisses; cancel and taps on the root layout dismiss without a callback.
 */
package com.smart.android.dialog.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smart.android.dialog.R;
import com.smart.android.dialog.wheel.anim.BaseAnimatorSet;
import com.smart.android.dialog.wheel.anim.SlideBottomEnter;
import com.smart.android.dialog.wheel.anim.SlideBottomExit;

import java.util.List;

/**
 * Description:选项选择器
 *
 */
public class WheelPicker extends BaseDialog {

    private RelativeLayout rootLayout;
    private TextView confirmTextView, cancelTextView;
    private BaseWheelOptionPicker optionPicker;

    /**
     * Read only in initViews and the confirm handler. The setters only assign fields, so a list
     * set after initViews has run never reaches the wheel.
     */
    private List<IPickerModel> models;
    /**
     * Holds the caller's preselection until initViews resolves it, then the latest item the wheel
     * reports. It may be an object that is not in models, which is why confirm looks it up again
     * by value.
     */
    private IPickerModel       selectedModel;
    private OnOptionPickedListener optionPickedListener;

    public WheelPicker(Context context) {
        super(context);
    }

    @Override
    public View inflateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.cd_layout_dialog_wheel_picker, null);
        rootLayout      = view.findViewById(R.id.souche_widget_rl_root);
        confirmTextView = view.findViewById(R.id.option_picker_tv_confirm);
        cancelTextView  = view.findViewById(R.id.option_picker_tv_cancel);
        optionPicker    = view.findViewById(R.id.picker_wop_option);

        return view;
    }

    @Override
    public void initViews() {

        // getWindow() can return null, so the full-width, wrap-height layout is applied only when
        // a window exists.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        optionPicker.setOnItemSelectedListener(new BaseWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BaseWheelPicker picker, IPickerModel data, int position) {
                selectedModel = data;
            }
        });

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener, a list or a selection, confirm only dismisses. Otherwise the
                // first entry whose getValue() equals the selection's replaces it, so the listener
                // gets the list's own instance; TextUtils.equals treats two nulls as equal. With
                // no match, the selection is passed on unchanged.
                if (optionPickedListener != null && models != null && models.size() > 0 && selectedModel != null) {
                    for (IPickerModel model : models) {
                        if (TextUtils.equals(model.getValue(), selectedModel.getValue())) {
                            selectedModel = model;
                            break;
                        }
                    }

                    optionPickedListener.onOptionPicked(selectedModel);
                }

                dismiss();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With a null or empty list the wheel is left untouched.
        if (models != null && models.size() != 0) {

            if (selectedModel == null) {
                selectedModel = models.get(0);
            }

            if (selectedModel != null) {

                // A preselection whose value is not in the list also falls back to the first
                // option: with values a, b, c and a preselected x, the wheel starts on a.
                boolean exist = false;
                for (IPickerModel model : models) {
                    if (TextUtils.equals(model.getValue(), selectedModel.getValue())) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    selectedModel = models.get(0);
                }
            }

            optionPicker.setPickedOptionNoUpdate(selectedModel);
            optionPicker.setData(models);

        }
    }

    @Override
    public BaseAnimatorSet createEnterAnimator() {
        return new SlideBottomEnter();
    }

    @Override
    public BaseAnimatorSet createExitAnimator() {
        return new SlideBottomExit();
    }

    public WheelPicker setData(List<IPickerModel> models) {
        this.models = models;
        return this;
    }

    public WheelPicker setSelectedModel(IPickerModel picked) {
        this.selectedModel = picked;
        return this;
    }

    public WheelPicker setOptionPickedListener(OnOptionPickedListener optionPickedListener) {
        this.optionPickedListener = optionPickedListener;
        return this;
    }

    //=============================================================================================================
    //接口
    //=============================================================================================================
    public interface OnOptionPickedListener {
        void onOptionPicked(@NonNull IPickerModel selected);
    }

}
