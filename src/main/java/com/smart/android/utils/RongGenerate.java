/*
 * Draws letter avatars: a rounded square or a circle filled with one of four colours, chosen from
 * the id's first character, with the id's last one or two characters centred on it in white. Each
 * public method builds its label the same way and clears a transparent ARGB bitmap. It then fills
 * the shape with pickColor's colour and centres the text. The circle variants size their text in
 * dp, which needs the Application that getApplication finds by reflection and caches in a static
 * field on first use. drawableToBitmap separately renders any Drawable into a bitmap.
 */
package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 圆形头像生成器（实现了扁平化实现）
 */
@Deprecated
public class RongGenerate {

    /**
     * Filled lazily by getApplication and kept for later calls; volatile so a value stored by one
     * thread is seen by others.
     */
    private static volatile Application application;

    /**
     * Always renders a 480×480 px square with 24 px corner radius and a fixed 180 px text size, so
     * the result does not depend on screen density.
     */
    public static Bitmap createSquareAvatar(String targetId, int colorCode) {
        String name = null;
        if (!TextUtils.isEmpty(targetId)) {
            if (targetId.length() > 1) {
                // Keeps only the last two characters, e.g. "Alice" gives "ce"; a one-character id
                // is used whole.
                name = targetId.substring(targetId.length() - 2);
            } else {
                name = String.valueOf(targetId.charAt(0));
            }
        }
        // A null or empty id gets the label "A", and pickColor gives it the first colour.
        if (name == null) {
            name = "A";
        }
        int imgSize = 480;
        int r = 24;
        //构造bitmap对象，指定宽高和bitmap config
        Bitmap bitmap = Bitmap.createBitmap(imgSize, imgSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        //目标矩阵
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        //圆角矩阵
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to fully transparent so the corners outside the rounded rectangle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        int color;
        color = pickColor(targetId);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, r, r, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        //画字
        Paint textpaint = new Paint();
        textpaint.setColor(Color.WHITE);
        textpaint.setTextSize(180);
        textpaint.setAntiAlias(true);
        Rect textBounds = new Rect();
        textpaint.getTextBounds(name, 0, name.length(), textBounds);
        Paint.FontMetrics fontMetrics = textpaint.getFontMetrics();
        // x centres the measured width, e.g. a 60 px wide label starts at (480 - 60) / 2 = 210.
        // The baseline is the centre plus half the ascent, then lifted 25 px.
        canvas.drawText(name, (int) ((imgSize - textpaint.measureText(name)) / 2F), (int) ((imgSize / 2F) + Math.abs(fontMetrics.ascent) / 2 - 25), textpaint);
        return bitmap;
    }

    @SuppressLint("PrivateApi")
    private static Application loadApplication() {
        try {
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = ActivityThread.getMethod("currentActivityThread");
            Object at = currentActivityThread.invoke(null);
            Method getApplication = ActivityThread.getMethod("getApplication");
            return (Application) getApplication.invoke(at);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成扁平样式头像
     *
     * @param targetId 目标id（可以是名字）
     * @param imgSize  图像大小（px）
     * @param colorCode 文字大小（dp）
     * @return 位图数据
     */
    public static Bitmap createCircleAvatar(String targetId, float imgSize, int colorCode) {

        String name = null;
        if (!TextUtils.isEmpty(targetId)) {
            if (targetId.length() > 1) {
                name = targetId.substring(targetId.length() - 2, targetId.length());
            } else {
                name = String.valueOf(targetId.charAt(0));
            }
        }
        if (name == null) {
            name = "A";
        }
        // The fractional part of imgSize is dropped, and the bitmap is a square with that side.
        int img_size = (int) imgSize;
        int alpha = 0;
        //构造bitmap对象，指定宽高和bitmap config
        Bitmap b;

        b = Bitmap.createBitmap(img_size, img_size, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        Paint paint = new Paint();

        //目标矩阵
        Rect rect = new Rect(0, 0, img_size, img_size);
        //圆角矩阵
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        c.drawARGB(0, 0, 0, alpha);
        int color;
        color = pickColor(targetId);
        paint.setColor(color);
        // An oval inscribed in the whole square is a circle, leaving the four corners transparent.
        c.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(b, rect, rect, paint);

        //画字
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // colorCode is used as a text size in dp, e.g. 16 at density 3.0 gives 48 px.
        paint.setTextSize(dpToPx(getApplication(), colorCode));
        paint.setAntiAlias(true);
        Rect textBounds = new Rect();
        paint.getTextBounds(name, 0, name.length(), textBounds);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Because the bitmap is square, height - width / 2 is half the side, so the baseline sits
        // half the ascent below the centre, e.g. side 100 and ascent -40 give y = 50 + 20 = 70.
        c.drawText(name, (int) ((b.getWidth() - paint.measureText(name)) / 2F), (int) (b.getHeight() - b.getWidth() / 2 + Math.abs(fontMetrics.ascent) / 2), paint);

        return b;
    }

    /**
     * 生成扁平样式头像
     *
     * @param targetId 目标id（可以是名字）
     * @param imgSize  图像大小（px）
     * @return 位图数据
     */
    public static Bitmap createCircleAvatar(String targetId, float imgSize) {

        String name = null;
        if (!TextUtils.isEmpty(targetId)) {
            if (targetId.length() > 1) {
                name = targetId.substring(targetId.length() - 2, targetId.length());
            } else {
                name = String.valueOf(targetId.charAt(0));
            }
        }
        if (name == null) {
            name = "A";
        }
        int img_size = (int) imgSize;
        int alpha = 0;
        //构造bitmap对象，指定宽高和bitmap config
        Bitmap b;

        b = Bitmap.createBitmap(img_size, img_size, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        Paint paint = new Paint();

        //目标矩阵
        Rect rect = new Rect(0, 0, img_size, img_size);
        //圆角矩阵
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        c.drawARGB(0, 0, 0, alpha);
        int color;
        color = pickColor(targetId);
        paint.setColor(color);
        c.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(b, rect, rect, paint);

        //画字
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // Same drawing as the overload above, with the text size fixed at 16 dp.
        paint.setTextSize(dpToPx(getApplication(), 16));
        paint.setAntiAlias(true);
        Rect textBounds = new Rect();
        paint.getTextBounds(name, 0, name.length(), textBounds);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        c.drawText(name, (int) ((b.getWidth() - paint.measureText(name)) / 2F), (int) (b.getHeight() - b.getWidth() / 2 + Math.abs(fontMetrics.ascent) / 2), paint);

        return b;
    }

    /**
     * The colour depends only on the first character's code mod 4, e.g. "Bob" → 'B' = 66, 66 % 4 =
     * 2, the third colour. An empty or null id gets the first colour.
     */
    private static int pickColor(String targetId) {
        final int[] bean = {
                Color.parseColor("#EEC314"),
                Color.parseColor("#C386DE"),
                Color.parseColor("#85CCBC"),
                Color.parseColor("#98AEEE"),
        };

        if (TextUtils.isEmpty(targetId)) {
            return bean[0];
        }
        return bean[(targetId.toCharArray())[0] % 4];
    }

    //dp 转换 px
    private static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Loads the Application on the first call and caches it. A null result is not cached, so the
     * next call tries the reflection again. The synchronized method lets only one thread load at a
     * time.
     */
    private static synchronized Application getApplication() {
        if (application == null) {
            synchronized (RongGenerate.class) {
                application = loadApplication();
            }
        }
        return application;
    }


    /**
     * A BitmapDrawable with a bitmap returns that same bitmap object. Any other drawable is drawn
     * into a new bitmap.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables without an intrinsic size, such as colour drawables, which report -1, get a
        // 1×1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Opacity -1 is PixelFormat.OPAQUE, so opaque drawables use RGB_565 with no alpha, and
            // all others keep alpha in ARGB_8888.
            bitmap = Bitmap.createBitmap(1, 1,
                    drawable.getOpacity() != -1 ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != -1 ?
                            Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // Sets the bounds to the whole bitmap so the drawable is stretched to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
