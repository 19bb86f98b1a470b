/*
 * Changes the spacing of a material TabLayout's tabs by reaching, through reflection, the inner
 * LinearLayout that holds the tab views. Each tab then gets zero padding, equal weight and left
 * and right margins given in dp.
 */
package com.smart.android.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

@Deprecated
public class UIUtils {
    @Deprecated
    public static void setTabSpacing(final TabLayout tabs,final int leftDp,final int RightDp) {
        /** * 修改 各个 标签 的 间距 */
        Class<?> tabLayout = tabs.getClass();
        // Looks for the field "mTabStrip" declared on the runtime class itself. If there is none,
        // the exception is printed and the TabLayout's first child is used as the strip instead.
        Field field = null;
        try {
            field = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field != null) field.setAccessible(true);
        LinearLayout mTabStrip = null;
        try {
            mTabStrip = field != null ? (LinearLayout) field.get(tabs) : (LinearLayout) tabs.getChildAt(0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int dpleftMargin = leftDp; // 左边距
        int rightMargin = RightDp; // 右边距
        //设置标签 的 间隔
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);

            // Converts with the system display metrics, not the TabLayout's context, e.g. leftDp 8
            // at density 2.0 gives a 16 px left margin.
            int leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpleftMargin, Resources.getSystem().getDisplayMetrics());
            int rightMMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, Resources.getSystem().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftMargin;
            params.rightMargin = rightMMargin;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
