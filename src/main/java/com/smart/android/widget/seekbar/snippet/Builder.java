/*
 * Collects settings for a SnippetSeekBar, and build hands this builder, with its package-private
 * fields, to the SnippetSeekBar constructor. The constructor computes defaults for track height,
 * track padding, thumb radius and thumb size through SizeUtils.dp2px, so a Context is needed
 * first. Each setter returns this for chaining, and the values in place when build is called are
 * the ones passed on.
 */
package com.smart.android.widget.seekbar.snippet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class Builder {
    final Context context;

    int sectionCount = 5  ; // 几分部
    int max = 100 ;// 滑动条长度
    int min = 0;// 最小的值
    int progress = 0;// 默认值
    /**
     * Zero here only until the constructor sets it through dp2px.
     */
    int trackHeight = 0 ;
    int trackColor = Color.parseColor("#D7D7D7") ;
    int trackPadding = 0;
    int thumbSize = 0 ;
    /**
     * 默认的thumb高亮区域颜色
     */
    int thumbColor = Color.parseColor("#FF4081");
    /**
     * Stays null unless set.
     */
    ColorStateList progressTint = null ;
    Drawable thumbDrawable = null ;
    int shadowSize = 0 ;
    int thumbRadius = 0 ;
    Drawable trackDrawable = null ;
    int stepSize = 1 ; // 每次移动的间隔
    /**
     * Package-private, so instances come only from code in this package.
     */
    Builder(Context context){
        this.context = context ;
        this.trackHeight= SizeUtils.dp2px(context, 2.0F) ;
        this.trackPadding = SizeUtils.dp2px(context, 2.0F) ;
        this.thumbRadius = SizeUtils.dp2px(context, 10.0F) ;
        this.thumbSize = SizeUtils.dp2px(context, 14.0F) ;
    }

    public SnippetSeekBar build(){
        return new SnippetSeekBar(this);
    }

    public Builder setMin(int min) {
        this.min = min;
        return this ;
    }

    public Builder setProgress(int progress) {
        this.progress = progress;
        return this ;
    }

    public Builder setStepSize(int stepSize) {
        this.stepSize = stepSize;
        return this ;
    }

    public Builder setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        return this ;
    }

    /**
     * Passes the argument through SizeUtils.dp2px with the context, as setTrackHeight and
     * setTrackPadding also do.
     */
    public Builder setThumbSize(int thumbSize) {
        this.thumbSize = SizeUtils.dp2px(context, thumbSize);
        return this ;
    }

    /**
     * Stored as given, without the dp2px step that the size setters use.
     */
    public Builder setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        return this ;
    }

    public Builder setTrackColor(@ColorInt int trackColor) {
        this.trackColor = trackColor;
        return this ;
    }

    public Builder setTrackHeight(int trackHeight) {
        this.trackHeight = SizeUtils.dp2px(context, trackHeight);
        return this ;
    }

    public Builder setTrackPadding(int padding) {
        this.trackPadding = SizeUtils.dp2px(context, padding);
        return this ;
    }


    public Builder setMax(int max) {
        this.max = max;
        return this;
    }

    public Builder setProgressTint(@NonNull ColorStateList tintList) {
        this.progressTint = tintList;
        return this ;
    }

    public Builder setThumbDrawable(@NonNull Drawable thumb) {
        this.thumbDrawable = thumb;
        return this ;
    }

    /**
     * Writes the same field as the Drawable overload; a StateListDrawable argument selects this
     * overload at compile time.
     */
    public Builder setThumbDrawable(@NonNull StateListDrawable thumb) {
        this.thumbDrawable = thumb;
        return this ;
    }
}
