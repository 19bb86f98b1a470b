/*
 * Small helpers for screen metrics, grid column widths and camera output files used by the picker.
 */
package com.smart.android.imagepickerlib;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类
 */
public class Utils {
    /**
     * Reads the status bar height resource id by reflection from the platform's internal dimen
     * class and resolves it to pixels; any failure, such as a missing class or field, is printed
     * and -1 returned.
     */
    public static int getStatusBarHeight(Context context){
        int result=-1;
        try {
            Class<?> c=Class.forName("com.android.internal.R$dimen");
            Object obj=c.newInstance();
            Field field=c.getField("status_bar_height");
            int x=Integer.parseInt(field.get(obj).toString());
            result=context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**获取屏幕像素*/
    public static DisplayMetrics getDisplayMetrics(Activity context){
        DisplayMetrics _display = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(_display);
        return _display;
    }
    /**
     * 获取每列的宽度
     * */
    public static int getColumnWidth(Activity activity) {
        //每行几个
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Columns are screen width divided by density dpi, but at least 3. A 1080 pixel wide
        // screen at 480 dpi gives 2, raised to 3, with a margin of (int)(2 * 3.0) = 6. The width
        // is then (1080 - 6 * 2) / 3 = 356.
        int lineItemCount = screenWidth / activity.getResources().getDisplayMetrics().densityDpi;
        if(lineItemCount < 3){
            lineItemCount = 3 ;
        }
        int margin = (int) (2 * activity.getResources().getDisplayMetrics().density);
        int columnWidth = (screenWidth - margin * (lineItemCount - 1 )) / lineItemCount;

        return columnWidth;
    }
    /**
     * 获取每列的宽度，列数至少为count
     * */
    public static int getColumnWidthForCount(Context context,int count) {
        //每行几个
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Same as getColumnWidth with count instead of 3 as the floor; with count 0, a screen
        // narrower than its dpi leaves zero columns and the division throws.
        int lineItemCount = screenWidth / context.getResources().getDisplayMetrics().densityDpi;
        if(lineItemCount < count){
            lineItemCount = count ;
        }
        int margin = (int) (2 * context.getResources().getDisplayMetrics().density);
        int columnWidth = (screenWidth - margin * (lineItemCount - 1 )) / lineItemCount;

        return columnWidth;
    }

    //判断sdcard是否挂载
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates the directory if needed but not the file. The name is prefix, local time as
     * yyyyMMdd_HHmmss, then suffix, so two calls within one second return the same path.
     */
    public static File createImageFile(File storageDir, String prefix, String suffix) {

        if (!storageDir.exists() || !storageDir.isDirectory()) {
            storageDir.mkdirs();
        }

        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        String imageFileName = prefix + stamp + suffix;

        return new File(storageDir, imageFileName);
    }
}
