/*
 * Draws a placeholder avatar: a circle filled with a palette colour, with up to the last two
 * characters of the display name centred on it in white. Text, colour, radius and text size are
 * fixed at construction, while draw works out the geometry from the current bounds on each call.
 * The colour index comes from the id, or from a hash of the name when the id equals NO_COLOR.
 */
package com.smart.android.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 默认图片，显示用户名的最后2位
 */
public class DefaultAvatar extends Drawable {
    // baseline correction, as a fraction of the radius
    private static final float TEXT_BASELINE_OFFSET = 0.108308606f;

    /**
     * Sentinel value -1. As an id it selects hash colouring, and as a radius or text size it means
     * the value is derived from the bounds.
     */
    private static final int NO_COLOR = -1;
    /**
     * Default text size as a share of the bounds radius: bounds of 100 px give a radius of 50 and
     * text of 40.
     */
    private static final float DEFAULT_TEXT_SCALE = 0.8f;

    // color chart
    private static final String[] COLORS = {
            "#6071A5",
            "#588AAB",
            "#F07362",
            "#52AAE8",
            "#B2897A",
            "#F5B465",
            "#28C196",
            "#EEC314",
            "#C386DE",
            "#85CCBC",
            "#98AEEE"
    };

    /**
     * 头像文字
     */
    private final String text;

    /**
     * 头像背景
     */
    private final int color;

    /**
     * 头像尺寸
     */
    private final float radius;

    /**
     * 文字大小
     */
    private final int textSize;
    /**
     * The circle and the text share this Paint, so draw resets colour and size on every call and
     * keeps the alpha set through setAlpha.
     */
    private Paint paint = new Paint();

    private DefaultAvatar(long id, String display) {
        this(id, display, NO_COLOR, NO_COLOR);
    }

    /**
     * @param id 用户编号
     * @param display 用户名，截取后2位作为显示文字
     */
    public static Drawable create(long id, String display) {
        return new DefaultAvatar(id, display);
    }

    private DefaultAvatar(long id, String display, float radius, int textSize) {
        this.text = abbreviate(display);
        this.color = colorFor(id, display);
        this.radius = radius;
        this.textSize = textSize;
    }

    public static Drawable createSized(long id, String display, float sizeDp, int textSize) {
        return new DefaultAvatar(id, display, sizeDp, textSize);
    }

    private String abbreviate(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        } else if (raw.length() <= 2) {
            return raw;
        } else {
            // Keeps the last two characters: "abcde" gives "de".
            return raw.substring(raw.length() - 2);
        }
    }

    @ColorInt
    private static int colorFor(long id, String display) {
        if (id == NO_COLOR) {
            return colorFromHash(display);
        } else {
            // The double modulo keeps negative ids in range: -3 gives (-3 + 11) % 11 = 8, and 25
            // gives 3.
            return Color.parseColor(COLORS[(int) (((id % COLORS.length) + COLORS.length) % COLORS.length)]);
        }
    }

    @ColorInt
    private static int colorFromHash(String str) {
        int color = 0;

        if (!TextUtils.isEmpty(str)) {
            for (char c : str.toCharArray()) {
                // Uses the same 31-multiplier hash as String.hashCode, and overflow wraps
                // silently.
                color = color * 31 + c;
            }
        }

        // the hash may overflow to a negative value
        int index = color % COLORS.length;
        if (index < 0) {
            index += COLORS.length;
        }
        return Color.parseColor(COLORS[index]);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // setColor also replaces the alpha with the colour's own, so the saved alpha is restored
        // after it.
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        float defaultRadius = (float) Math.min(width, height) / 2f;
        // Centre from integer halving past the bounds origin, so an odd width of 101 gives left + 50.
        float w2 = (float) (bounds.left + (width >> 1));
        float h2 = (float) (bounds.top + (height >> 1));
        canvas.drawCircle(w2, h2, radius < 0 ? defaultRadius : radius, paint);

        float size = textSize < 0 ? defaultRadius * DEFAULT_TEXT_SCALE : textSize;
        paint.setTextSize(size);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        float tw = paint.measureText(text);
        float th = paint.descent() - paint.ascent();
        // The text is centred horizontally by its measured width. Vertically it is shifted down by
        // half the line height, then raised by TEXT_BASELINE_OFFSET of the bounds radius, about
        // 5.4 px for 100 px bounds. This offset uses the bounds radius even when a custom radius
        // is set.
        canvas.drawText(text, w2 - tw / 2f, h2 + th / 2f - defaultRadius * TEXT_BASELINE_OFFSET, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
