/*
 * Draws a white outline of the crop area centred over the shown image, sized from ImagePicker's
 * crop width and height but clamped to the view, as a circle or a rectangle per its crop style.
 */
package com.smart.android.imagepickerlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.smart.android.imagepickerlib.ImagePicker;

/**
 * 显示图片并在中央画出裁剪框，框的形状与大小取ImagePicker的裁剪设置。
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The stroke is 2dp in pixels: at density 3 it is 6px.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ImagePicker picker = ImagePicker.getInstance();
        // Each half is clamped to the view: crop 800x600 in a 1080x500 view gives halves 400 and
        // 250, so a rectangle from (140,0) to (940,500), or a circle of radius 250 around
        // (540,250).
        float halfW = Math.min(picker.getCropWidth(), getWidth()) / 2f;
        float halfH = Math.min(picker.getCropHeight(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (picker.getCropStyle() == Style.CIRCLE) {
            canvas.drawCircle(cx, cy, Math.min(halfW, halfH), borderPaint);
        } else {
            canvas.drawRect(cx - halfW, cy - halfH, cx + halfW, cy + halfH, borderPaint);
        }
    }
}
