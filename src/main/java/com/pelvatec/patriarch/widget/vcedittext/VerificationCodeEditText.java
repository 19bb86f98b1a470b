/*
 * Draws a digit-only input as four outlined boxes across the full width, with each typed character
 * centered in its own box. The constructor limits input to numbers and four characters and hides
 * the usual background and cursor. onDraw lays out the boxes and places each character by its
 * index.
 */
package com.pelvatec.patriarch.widget.vcedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code input drawn as a row of boxes, one digit in each; at most 4 digits.
 */
public class VerificationCodeEditText extends AppCompatEditText {
    private static final int FIGURES = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter keeps the text at four characters or fewer, so onDraw never has more
        // characters than boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // This is two density-independent pixels converted to pixels, for example 4px at density
        // 2.
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the boxes and characters drawn here appear.
        int width = getWidth();
        int height = getHeight();
        // Each box gets a quarter of the width, inset on each side by an eighth of that quarter.
        // For a width of 400, cell is 100 and gap is 12.5, so box 1 spans x 112.5 to 187.5.
        float cell = (float) width / FIGURES;
        float gap = cell / 8;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        CharSequence text = getText() == null ? "" : getText();
        // Ascent is negative, so this puts the glyphs' vertical middle at half the view height.
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < FIGURES; i++) {
            float left = i * cell + gap;
            canvas.drawRect(left, gap, left + cell - 2 * gap, height - gap, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, i * cell + cell / 2, baseline, textPaint);
            }
        }
    }
}
