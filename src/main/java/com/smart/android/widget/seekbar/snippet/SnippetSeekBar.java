/*
 * A horizontal seek bar view that splits its track into equal sections, each drawn as a separate
 * colored line, and places a thumb (a circle, a bitmap made from a drawable, or a per-section
 * image) at the current progress. Settings come from XML attributes or a Builder; initLayout then
 * derives radii, view height, paint and tick values. onMeasure records the padding-based track
 * geometry and refreshes progressRect, whose right edge is the thumb center and whose top is the
 * track's center line, and onDraw reads both. A press that lands on the thumb turns touch x into
 * progress and notifies OnSeekChangeListener, and setProgress does the same from code with
 * fromUser false.
 */
package com.smart.android.widget.seekbar.snippet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.smart.android.widget.R;

import java.lang.reflect.Field;

public class SnippetSeekBar extends View {
    /**
     * 轨道背景尺寸
     */
    private int trackBackgroundSize;
    /**
     * 进度轨道尺寸
     */
    private int trackProgressSize;
    /**
     * 轨道背景颜色
     */
    private int trackBackgroundColor;
    /**
     * 各区段轨道颜色
     */
    private SnippetColor[] sectionTrackColors;
    /**
     * 各区段滑块图片
     */
    private Thumb[] sectionTrackThumbs;
    /**
     * 滑块尺寸
     */
    private int thumbSize;
    /**
     * 副滑块尺寸
     */
    private int secondaryThumbSize;

    /**
     * When set, the thumb is drawn as a bitmap no wider than MAX_THUMB_DP instead of a filled
     * circle.
     */
    private Drawable thumbDrawable;

    /**
     * Its presence only caps secondaryThumbRadius, which feeds into viewHeight.
     */
    private Drawable secondaryThumbDrawable;

    /**
     * Circle fill colors, set by parseThumbColors or setThumbColor; pressedThumbColor is used
     * while pressed is true.
     */
    private int thumbColor;
    private int pressedThumbColor;

    /**
     * For a circle thumb the pressed radius is 1.2 times this; pressedThumbRadius also sets how
     * far the track line sits below trackTop.
     */
    private float thumbRadius;

    private float pressedThumbRadius;
    private float secondaryThumbRadius;
    /**
     * Both fields hold the same bitmap, so a bitmap thumb looks identical when pressed.
     */
    private Bitmap thumbBitmap;
    private Bitmap pressedThumbBitmap;

    /**
     * Width of one section in pixels, trackLength divided by the section count with integer
     * division; for example 336 / 4 = 84, and any remainder is left at the right end.
     */
    private int tickSpacing;
    private int trackLeft;
    private int trackTop;
    private int trackLength;
    private int trackRightInset;
    private int measuredWidth;
    private boolean pressed;
    /**
     * Content height: twice the larger of the pressed and secondary radii, so the biggest thumb
     * fits vertically.
     */
    private float viewHeight;
    /**
     * Progress before the latest change; isProgressChanged compares it with progress to decide
     * whether the listener fires.
     */
    private float previousProgress;
    /**
     * -1 marks the slop as not yet computed; isInTouchArea sets it to 5dp on first use.
     */
    private float touchSlop = -1;

    /**
     * Start value of each section; getClosestIndex picks the last one not above progress.
     */
    private int[] tickValues;
    /**
     * Allowed range is 0 to 50; 0 and 1 both produce a single section.
     */
    private int tickCount;
    private int maxValue;
    private int minValue;
    private int progress;
    /**
     * Left inset of every section line, leaving a gap after each tick.
     */
    private int tickDividerSize;
    /**
     * Values above zero add round caps beyond both ends of the track.
     */
    private int tickDividerEnabled;

    /**
     * X coordinate where each section starts, filled by computeTickPositions after measuring.
     */
    private float[] tickPositions;
    private boolean onlyThumbDraggable;
    private Paint paint;
    private RectF progressRect;
    private RectF backgroundRect;
    private Context context;
    /**
     * Cap, in dp, on the width of any bitmap thumb.
     */
    private static final int MAX_THUMB_DP = 30;
    private OnSeekChangeListener seekListener;
    /**
     * Created once and reused, so the listener receives the same object on every change.
     */
    private SeekParams seekParams;

    /**
     * Null attrs make applyAttributes fall back to Builder defaults for every setting.
     */
    public SnippetSeekBar(Context context) {
        this(context, null);
    }

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SnippetSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(this.context, attrs);
        initLayout();
    }

    /**
     * 左右内边距为0时设置默认内边距
     */
    private void ensureHorizontalPadding() {
        // 16dp is applied to each side separately, so a padding set on only one side is kept.
        int defaultHorizontalPadding = SizeUtils.dp2px(context, 16f);
        if (getPaddingLeft() == 0) {
            setPadding(defaultHorizontalPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        if (getPaddingRight() == 0) {
            setPadding(getPaddingLeft(), getPaddingTop(), defaultHorizontalPadding, getPaddingBottom());
        }
    }

    /**
     * 初始化尺寸、画笔和刻度
     */
    private void initLayout() {
        // Runs first so an inverted range throws before any derived value is computed.
        validateRange();
        // After this the background size never exceeds the progress size, which drawTicks uses as
        // the stroke width for every section.
        if (trackBackgroundSize > trackProgressSize) {
            trackBackgroundSize = trackProgressSize;
        }
        // A circle thumb grows by 20% when pressed; a drawable thumb keeps one size, capped at
        // MAX_THUMB_DP, e.g. thumbSize 40px with 30dp = 60px gives radius 20.
        if (thumbDrawable == null) {
            thumbRadius = thumbSize / 2F;
            pressedThumbRadius = thumbRadius * 1.2f;
        } else {
            thumbRadius = Math.min(SizeUtils.dp2px(context, MAX_THUMB_DP), thumbSize) / 2F;
            pressedThumbRadius = thumbRadius;
        }
        if (secondaryThumbDrawable == null) {
            secondaryThumbRadius = secondaryThumbSize / 2f;
        } else {
            secondaryThumbRadius = Math.min(SizeUtils.dp2px(context, MAX_THUMB_DP),
                    secondaryThumbSize) / 2F;
        }
        viewHeight = Math.max(pressedThumbRadius, secondaryThumbRadius) * 2;
        initPaint();
        // Syncing here keeps the first listener check from reporting a change that never happened.
        previousProgress = progress;
        // Allocates tickPositions and tickValues, which refreshTrack and drawTicks index later.
        updateTicks();
        progressRect = new RectF();
        backgroundRect = new RectF();

        ensureHorizontalPadding();
    }

    /**
     * 校验最大最小值并限制进度范围
     */
    private void validateRange() {
        // Equal min and max are allowed; getAmplitude then substitutes 1 to avoid dividing by
        // zero.
        if (maxValue < minValue) {
            throw new IllegalArgumentException("the Argument: MAX's value must be larger than MIN's.");
        }
        if (progress < minValue) {
            progress = minValue;
        } else if (progress > maxValue) {
            progress = maxValue;
        }
    }

    /**
     * 更新测量尺寸
     */
    private void updateMeasurements() {
        // Must run after setMeasuredDimension, because the track length comes from the measured
        // width minus start and end padding, e.g. 400 - 32 - 32 = 336.
        measuredWidth = getMeasuredWidth();
        trackLeft = getPaddingStart();
        trackRightInset = getPaddingEnd();
        trackTop = getPaddingTop();
        trackLength = measuredWidth - trackLeft - trackRightInset;

        int seekTickCount = tickCount - 1 <= 0 ? 1 : tickCount;
        tickSpacing = trackLength / seekTickCount;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
        }

        paint.setStrokeCap(Paint.Cap.SQUARE);

        paint.setAntiAlias(true);
        if (trackBackgroundSize > trackProgressSize) {
            trackProgressSize = trackBackgroundSize;
        }
    }

    /**
     * 计算刻度位置
     */
    private void computeTickPositions() {
        // With no ticks the single entry of tickPositions keeps its default value.
        if (0 == tickCount) {
            return;
        }
        for (int i = 0; i < tickPositions.length; i++) {
            tickPositions[i] = trackLeft + tickSpacing * i;
        }
    }

    private int getAmplitude() {
        // Range of values, or 1 when min equals max, so every division by it is defined.
        return (maxValue - minValue) > 0 ? (maxValue - minValue) : 1;
    }

    /**
     * 当前进度所在区段的下标
     */
    private int getClosestIndex() {
        if (tickValues == null) {
            return 0;
        }
        // Scans from the highest section down; with values 0, 25, 50, 75 and progress 60 it
        // returns 2.
        for (int i = tickValues.length - 1; i >= 0; i--) {
            if (progress >= tickValues[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 滑块中心横坐标
     */
    private float getThumbCenterX() {
        return progressRect.right;
    }

    /**
     * 滑块所在刻度
     */
    private int getThumbPosOnTick() {
        // Rounds the thumb's offset along the track to the nearest tick, e.g. (168 - 32) / 84 =
        // 1.62 gives 2.
        return 0 != tickCount ? Math.round((getThumbCenterX() - trackLeft) / tickSpacing) : 0;
    }

    /**
     * 获取轨道尺寸
     */
    private int getTrackSize() {
        return trackProgressSize;
    }

    /**
     * 由滑块Drawable生成位图
     */
    private void updateThumbBitmap() {
        // Does nothing without a drawable, leaving any section thumb bitmap in place.
        if (thumbDrawable == null) {
            return;
        }
        thumbBitmap = drawableToBitmap(thumbDrawable, true);
        pressedThumbBitmap = thumbBitmap;
    }

    /**
     * 更新进度区域
     */
    private void updateProgressRect() {
        // The progress rectangle has zero height: top and bottom both lie on the track's center
        // line, pressedThumbRadius below the top padding.
        progressRect.left = trackLeft;
        progressRect.top = trackTop + pressedThumbRadius;
        // All-integer arithmetic, so the thumb x is truncated; range 0 to 100, progress 50,
        // trackLength 336 and trackLeft 32 give 200.
        progressRect.right = trackLength * (progress - minValue) / getAmplitude() + trackLeft;
        progressRect.bottom = progressRect.top;

        backgroundRect.left = progressRect.right;
        backgroundRect.top = progressRect.bottom;
        backgroundRect.right = measuredWidth - trackRightInset;
    }

    /**
     * 进度是否改变
     */
    private boolean isProgressChanged() {
        return Math.round(previousProgress) != Math.round(progress);
    }

    /**
     * 刷新轨道和滑块位置
     */
    private void refreshTrack() {
        // Before updateTicks has allocated tickPositions only the rectangles are refreshed.
        updateProgressRect();
        if (tickPositions == null) {
            return;
        }

        computeTickPositions();

        moveThumbTo(progress);
    }

    /**
     * 进度改变时通知监听
     *
     * @param fromUser
     */
    private void setSeekListener(boolean fromUser) {
        // The listener hears only real changes, as judged by isProgressChanged.
        if (seekListener == null) {
            return;
        }
        if (isProgressChanged()) {
            seekListener.onSeeking(obtainSeekParams(fromUser));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept keeps a scrolling container from stealing the drag;
        // the request is released on up or cancel.
        ViewParent parent = getParent();
        if (null == parent) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取最大值
     */
    public float getMax() {
        return maxValue;
    }

    /**
     * 获取最小值
     */
    public float getMin() {
        return minValue;
    }

    /**
     * 获取滑块监听
     */
    public OnSeekChangeListener getOnSeekChangeListener() {
        return seekListener;
    }

    /**
     * 获取进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 获取刻度数
     */
    public int getTickCount() {
        return tickCount;
    }

    /**
     * 绘制轨道和滑块
     *
     * @param canvas
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Track sections are drawn first so the thumb appears on top.
        drawTicks(canvas);
        drawThumb(canvas);
    }

    /**
     * 测量控件大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height ignores heightMeasureSpec and is always content plus vertical padding; width
        // defaults to 170dp within the spec's limits.
        int expectHeight = Math.round(viewHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(SizeUtils.dp2px(context, 170f), widthMeasureSpec), expectHeight);
        updateMeasurements();
        refreshTrack();
    }

    /**
     * 恢复进度
     *
     * @param state
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The key must match the one written in onSaveInstanceState; setProgress clamps the
            // value and notifies the listener with fromUser false.
            setProgress(bundle.getInt("isb_progress"));
            super.onRestoreInstanceState(bundle.getParcelable("isb_instance_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * 保存进度
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is nested in the bundle so onRestoreInstanceState can hand it back
        // unchanged.
        Bundle bundle = new Bundle();
        bundle.putParcelable("isb_instance_state", super.onSaveInstanceState());
        bundle.putInt("isb_progress", progress);
        return bundle;
    }

    /**
     * 尺寸变化后重新布局
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting the layout request defers it to the message queue; the following onMeasure then
        // recomputes all track geometry for the new size.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * 处理触摸事件
     *
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled bars ignore all touches.
        if (!isEnabled()) {
            return false;
        }
        // On down: outside the slop-widened track area default handling applies; inside it but off
        // the thumb, false refuses the gesture; on the thumb, true keeps later events coming here.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                float x = event.getX();
                float y = event.getY();
                if (!isInTouchArea(x, y)) {
                    return super.onTouchEvent(event);
                }
                if (!isTouchInThumb(x)) {
                    return false;
                }
                pressed = true;
                if (null != seekListener) {
                    seekListener.onStartTrackingTouch(this);
                }
                updateProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move recomputes progress from the clamped x and may notify the listener.
                updateProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel end the pressed state, so the thumb goes back to its normal color
                // and size.
                pressed = false;
                if (null != seekListener) {
                    seekListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 使能改变，不可用时半透明
     *
     * @param enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Returning early avoids touching alpha when nothing changed; a disabled bar is drawn at
        // 30% opacity.
        if (enabled == isEnabled()) {
            return;
        }
        super.setEnabled(enabled);
        if (isEnabled()) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.3f);
        }
    }

    /**
     * 设置最大值
     *
     * @param max
     */
    public void setMax(int max) {
        // Clamping to min keeps validateRange from throwing; ticks are rebuilt because their
        // values depend on the range.
        this.maxValue = Math.max(minValue, max);
        validateRange();
        updateTicks();
        refreshTrack();
        invalidate();
    }

    /**
     * 设置最小值
     *
     * @param min
     */
    public void setMin(int min) {
        // Clamped to max for the same reason as setMax.
        this.minValue = Math.min(this.maxValue, min);
        validateRange();
        updateTicks();
        refreshTrack();
        invalidate();
    }

    /**
     * 设置滑块监听
     *
     * @param listener
     */
    public void setOnSeekChangeListener(@NonNull OnSeekChangeListener listener) {
        this.seekListener = listener;
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // The old value is saved before clamping so the listener compares against it;
        // postInvalidate lets this be called off the UI thread.
        previousProgress = this.progress;
        if (progress < minValue) {
            progress = minValue;
        } else if (progress > maxValue) {
            progress = maxValue;
        }
        this.progress = progress;
        setSeekListener(false);
        moveThumbTo(this.progress);
        postInvalidate();
    }

    /**
     * 设置各区段轨道颜色
     *
     * @param collector
     */
    public void setSectionTrackColor(@NonNull ColorCollector collector) {
        // One entry per section, each prefilled with the background color for both states before
        // the collector changes them.
        int seekTickCount = tickCount - 1 <= 0 ? 1 : tickCount;
        SnippetColor[] sectionColors = new SnippetColor[seekTickCount];
        for (int i = 0; i < sectionColors.length; i++) {
            sectionColors[i] = new SnippetColor(trackBackgroundColor, trackBackgroundColor);
        }
        collector.collectSectionTrackColor(sectionColors);
        sectionTrackColors = sectionColors;
        invalidate();
    }

    /**
     * 设置各区段滑块图片
     *
     * @param collector
     */
    public void setSectionTrackThumb(@NonNull ThumbCollector collector) {
        // Entries start as null; drawThumb loads the entry for the current section, so the
        // collector is expected to fill each one.
        int seekTickCount = tickCount - 1 <= 0 ? 1 : tickCount;
        Thumb[] tempThumbs = new Thumb[seekTickCount];
        collector.collectSectionTrackThumb(tempThumbs);
        sectionTrackThumbs = tempThumbs;
        invalidate();
    }

    /**
     * 设置滑块图片
     *
     * @param thumb
     */
    public void setThumbDrawable(Drawable thumb) {
        // Clearing the bitmaps lets drawThumb rebuild them from section thumbs, or draw a circle
        // when there are none.
        if (thumb == null) {
            thumbDrawable = null;
            thumbBitmap = null;
            pressedThumbBitmap = null;
        } else {
            thumbDrawable = thumb;
            // Radius and view height are recomputed as in initLayout, and requestLayout picks up a
            // changed height.
            thumbRadius = Math.min(SizeUtils.dp2px(context, MAX_THUMB_DP),
                    thumbSize) / 2F;
            pressedThumbRadius = thumbRadius;
            viewHeight = Math.max(pressedThumbRadius, secondaryThumbRadius) * 2;
            updateThumbBitmap();
        }
        requestLayout();
        invalidate();
    }

    /**
     * 设置滑块颜色选择器
     *
     * @param thumbColors
     */
    public void setThumbColors(@NonNull ColorStateList thumbColors) {
        // The current thumb color serves as the default passed to parseThumbColors.
        parseThumbColors(thumbColors, thumbColor);
        invalidate();
    }

    /**
     * 设置滑块颜色
     *
     * @param thumbColor
     */
    public void setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        this.pressedThumbColor = thumbColor;
        invalidate();
    }

    /**
     * 读取xml属性
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        // A fresh Builder supplies every default; only the attrs-null branch also takes the
        // secondary thumb size and drawable from it.
        Builder builder = new Builder(context);
        if (attrs == null) {
            applyBuilder(builder);
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SnippetSeekBar);
        maxValue = array.getInt(R.styleable.SnippetSeekBar_ssb_max, builder.max);
        minValue = array.getInt(R.styleable.SnippetSeekBar_ssb_min, builder.min);
        progress = array.getInt(R.styleable.SnippetSeekBar_ssb_progress, builder.progress);
        trackBackgroundSize = array.getDimensionPixelSize(R.styleable.SnippetSeekBar_ssb_track_background_size, builder.trackHeight);
        trackProgressSize = array.getDimensionPixelSize(R.styleable.SnippetSeekBar_ssb_track_progress_size, builder.trackPadding);
        trackBackgroundColor = array.getColor(R.styleable.SnippetSeekBar_ssb_track_background_color, builder.trackColor);
        thumbSize = array.getDimensionPixelSize(R.styleable.SnippetSeekBar_ssb_thumb_size, builder.thumbSize);
        thumbDrawable = array.getDrawable(R.styleable.SnippetSeekBar_ssb_thumb_drawable);
        parseThumbColors(array.getColorStateList(R.styleable.SnippetSeekBar_ssb_thumb_color), builder.thumbColor);
        onlyThumbDraggable = array.getBoolean(R.styleable.SnippetSeekBar_ssb_only_thumb_draggable, false);

        tickCount = array.getInt(R.styleable.SnippetSeekBar_ssb_ticks_count, builder.shadowSize);

        tickDividerSize = array.getDimensionPixelOffset(R.styleable.SnippetSeekBar_ssb_tick_divider_size, builder.sectionCount);
        tickDividerEnabled = array.getInt(R.styleable.SnippetSeekBar_ssb_tick_divider_enabled, builder.stepSize);

        // Recycled only after every attribute has been read.
        array.recycle();
    }

    /**
     * 绘制各区段轨道
     *
     * @param canvas
     */
    private void drawTicks(Canvas canvas) {

        // For each section a butt-capped line runs from its start plus the divider inset to the
        // next tick; the section holding progress uses its selected color.
        int size = tickCount - 1 <= 0 ? 1 : tickCount;
        for (int i = 0; i < size; i++) {
            paint.setStrokeCap(Paint.Cap.BUTT);
            if (null != sectionTrackColors) {
                if (getClosestIndex() == i) {
                    paint.setColor(sectionTrackColors[i].getSelectedColor());
                } else {
                    paint.setColor(sectionTrackColors[i].getNormalColor());
                }
            } else {
                paint.setColor(trackBackgroundColor);
            }
            paint.setStrokeWidth(getTrackSize());
            canvas.drawLine(tickPositions[i] + tickDividerSize, progressRect.top, tickPositions[i] + tickSpacing, progressRect.bottom, paint);
            if (tickDividerEnabled > 0) {
                if (i == size - 1) {
                    // The last section adds a round-capped stroke one track size long past its
                    // end.
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    canvas.drawLine(tickPositions[i] + tickSpacing, progressRect.top, tickPositions[i] + tickSpacing + getTrackSize(), progressRect.bottom, paint);
                }
                if (i == 0) {
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    // The first section adds a round-capped stroke starting one track size before
                    // its start.
                    canvas.drawLine(tickPositions[i] - getTrackSize(), progressRect.top, tickPositions[i] + 10, progressRect.bottom, paint);
                }
            }
        }
    }

    /**
     * Same setup as the three-argument constructor, without a default style attribute.
     */
    public SnippetSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(this.context, attrs);
        initLayout();
    }

    /**
     * 设置滑块位置
     *
     * @param value
     */
    private void moveThumbTo(float value) {
        // Float version of the x formula: value 25, range 0 to 100, trackLength 336, trackLeft 32
        // gives 116; backgroundRect then starts at the thumb.
        progressRect.right = trackLength * (value - minValue) / getAmplitude() + trackLeft;
        backgroundRect.left = progressRect.right;
    }

    /**
     * This path always sets 16dp horizontal padding before applying the builder.
     */
    SnippetSeekBar(Builder builder) {
        super(builder.context);
        this.context = builder.context;
        int padding = SizeUtils.dp2px(context, 16f);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        applyBuilder(builder);
        initLayout();
    }

    /**
     * 更新刻度
     */
    private void updateTicks() {
        // Counts outside 0 to 50 throw, inclusive of both ends.
        if (tickCount < 0 || tickCount > 50) {
            throw new IllegalArgumentException("the Argument: TICK COUNT must be limited between (0-50), Now is " + tickCount);
        }
        if (tickCount != 0) {
            tickPositions = new float[tickCount];
            tickValues = new int[tickCount];
            for (int i = 0; i < tickValues.length; i++) {
                // Range split evenly: min 0, max 100, four ticks give 0, 25, 50, 75.
                tickValues[i] = minValue + (maxValue - minValue) * i / (tickCount - 1 <= 0 ? 1 : tickCount);
            }
        } else {
            tickPositions = new float[1];
        }
    }

    /**
     * 判断是否触摸在滑块上
     *
     * @param x
     */
    private boolean isTouchInThumb(float x) {
        // progressRect.right is first synced to progress; the hit zone is thumbSize wide around
        // the thumb center, and only x is checked here.
        moveThumbTo(progress);
        return progressRect.right - thumbSize / 2F <= x && x <= progressRect.right + thumbSize / 2F;
    }

    /**
     * 根据触摸位置更新进度
     *
     * @param event
     */
    private void updateProgressFromTouch(MotionEvent event) {
        // Clamping keeps progress inside min to max even when the finger leaves the track.
        float mTouchDownX = clampedTouchX(event);
        identity(mTouchDownX);
        // progressFromX also stores progress and previousProgress, which setSeekListener then
        // compares.
        moveThumbTo(progressFromX(mTouchDownX));
        setSeekListener(true);
        invalidate();
    }

    private float identity(float touchDownX) {
        return touchDownX;
    }

    /**
     * 绘制滑块
     *
     * @param canvas
     */
    private void drawThumb(Canvas canvas) {
        float thumbCenterX = getThumbCenterX();
        // A plain circle is drawn only when there is neither a thumb drawable nor section thumbs.
        if (null == thumbDrawable && null == sectionTrackThumbs) {
            if (pressed) {
                paint.setColor(pressedThumbColor);
            } else {
                paint.setColor(thumbColor);
            }
            canvas.drawCircle(thumbCenterX, progressRect.top,
                    pressed ? pressedThumbRadius : thumbRadius, paint);
        } else {
            // Bitmaps are built only while one is null, so after the first draw the cached bitmap
            // is reused; a set thumbDrawable then replaces a section image.
            if (null == thumbBitmap || null == pressedThumbBitmap) {
                if (null != sectionTrackThumbs) {
                    // 使用当前区段的滑块图片
                    Drawable drawable = ContextCompat.getDrawable(getContext(), sectionTrackThumbs[getClosestIndex()].getColorRes());
                    thumbBitmap = pressedThumbBitmap = drawableToBitmap(drawable, true);
                }
                updateThumbBitmap();
            }
            if (null == thumbBitmap || null == pressedThumbBitmap) {
                throw new IllegalArgumentException("the format of the selector thumb drawable is wrong!");
            }
            // Full alpha so the bitmap is not faded by a color set earlier on the shared paint.
            paint.setAlpha(255);
            if (pressed) {
                // The bitmap is centered on the thumb x and the track's center line.
                canvas.drawBitmap(pressedThumbBitmap,
                        thumbCenterX - pressedThumbBitmap.getWidth() / 2F,
                        progressRect.top - pressedThumbBitmap.getHeight() / 2F, paint);
            } else {
                canvas.drawBitmap(thumbBitmap,
                        thumbCenterX - thumbBitmap.getWidth() / 2F,
                        progressRect.top - thumbBitmap.getHeight() / 2F, paint);
            }
        }
    }

    /**
     * 按宽度等比计算高度
     */
    private int getScaledHeight(Drawable drawable, int expectWidth) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Keeps the aspect ratio: intrinsic 120x80 scaled to width 60 gives 40; callers pass only
        // drawables wider than the cap, so the width is positive.
        return Math.round(1.0F * expectWidth * intrinsicHeight / intrinsicWidth);
    }

    /**
     * drawable转换为bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable, boolean flag) {
        if (drawable == null) {
            // Null passes straight back, leaving the caller to handle a missing bitmap.
            return null; // Don't do anything without a proper drawable
        }
        int w, h;
        int maxWidth = SizeUtils.dp2px(context, MAX_THUMB_DP);
        // Drawables no wider than 30dp keep their intrinsic size; wider ones are scaled to the
        // thumb size, capped at 30dp, e.g. with a 60px cap a 120x80 drawable becomes 40x27 for
        // thumbSize 40 and 60x40 for thumbSize 100.
        if (drawable.getIntrinsicWidth() > maxWidth) {
            int expectWidth = flag ? thumbSize : secondaryThumbSize;
            h = getScaledHeight(drawable, expectWidth);
            if (expectWidth > maxWidth) {
                w = maxWidth;
                h = getScaledHeight(drawable, w);
            } else {
                w = expectWidth;
            }
        } else {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap, so the drawable fills it exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 解析滑块颜色
     *
     * @param colorStateList
     * @param defColor
     */
    private void parseThumbColors(ColorStateList colorStateList, int defColor) {
        // Without a list both states take the default color.
        if (colorStateList == null) {
            thumbColor = defColor;
            pressedThumbColor = thumbColor;
            return;
        }
        // Only fields declared directly on the list's runtime class are searched; any reflection
        // error becomes a RuntimeException.
        Class<? extends ColorStateList> clazz = colorStateList.getClass();
        int[][] mStateSpecs = null;
        int[] mColors = null;
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if ("mStateSpecs".equals(field.getName())) {
                    mStateSpecs = (int[][]) field.get(colorStateList);
                }
                if ("mColors".equals(field.getName())) {
                    mColors = (int[]) field.get(colorStateList);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Something wrong happened when parseing thumb selector color.");
        }
        // If either field is not found, the current colors stay as they are.
        if (mStateSpecs == null || mColors == null) {
            return;
        }
        // One state gives both colors; two states must be an empty default spec and a pressed
        // spec, and anything else throws.
        if (mStateSpecs.length == 1) {
            thumbColor = mColors[0];
            pressedThumbColor = thumbColor;
        } else if (mStateSpecs.length == 2) {
            for (int i = 0; i < mStateSpecs.length; i++) {
                int[] value = mStateSpecs[i];
                if (value.length == 0) {
                    // default
                    thumbColor = mColors[i];
                } else if (value[0] == android.R.attr.state_pressed) {
                    // pressed
                    pressedThumbColor = mColors[i];
                } else {
                    throw new IllegalArgumentException("the selector color file you set for the argument: isb_thumb_color is in wrong format.");
                }
            }
        } else {
            throw new IllegalArgumentException("the selector color file you set for the argument: isb_thumb_color is in wrong format.");
        }
    }

    /**
     * 将触摸横坐标限制在轨道范围内
     *
     * @param event
     */
    private float clampedTouchX(MotionEvent event) {
        // Keeps x between the track start and the measured width minus the end padding.
        float x = event.getX();
        if(x < trackLeft){
            return trackLeft;
        }else if(x > measuredWidth - trackRightInset){
            return measuredWidth - trackRightInset;
        }else{
            return event.getX();
        }
    }

    /**
     * x坐标进度
     *
     * @param mTouchDownX
     */
    private int progressFromX(float mTouchDownX) {
        previousProgress = progress;
        // Integer math truncates: x 200, trackLeft 32, trackLength 336, range 0 to 100 gives 100 *
        // 168 / 336 = 50.
        progress = minValue + getAmplitude() * ((int) mTouchDownX - trackLeft) / trackLength;
        return progress;
    }

    /**
     * 是否在Touch区域
     *
     * @param eventX
     * @param eventY
     */
    private boolean isInTouchArea(float eventX, float eventY) {
        if (touchSlop == -1) {
            touchSlop = SizeUtils.dp2px(context, 5f);
        }
        // Horizontally the area reaches two slops beyond each track end; vertically it reaches
        // pressedThumbRadius plus one slop above and below the track line.
        boolean inX = eventX >= (trackLeft - 2 * touchSlop)
                && eventX <= (measuredWidth - trackRightInset + 2 * touchSlop);
        boolean inY = eventY >= (progressRect.top - pressedThumbRadius - touchSlop)
                && eventY <= (progressRect.top + pressedThumbRadius + touchSlop);
        return inX && inY;
    }

    /**
     * 获取滑块监听参数
     *
     * @param fromUser
     */
    private SeekParams obtainSeekParams(boolean fromUser) {
        if (null == this.seekParams) {
            this.seekParams = new SeekParams(this);
        }
        // thumbPosition is updated only when there are more than two ticks; otherwise it keeps its
        // earlier value.
        seekParams.progress = getProgress();
        seekParams.fromUser = fromUser;
        if (tickCount > 2) {
            int pos = getThumbPosOnTick();
            seekParams.thumbPosition = pos;
        }
        return seekParams;
    }

    /**
     * 应用Builder参数
     *
     * @param builder
     */
    private void applyBuilder(Builder builder) {
        // Copies builder values straight into the fields; initLayout must follow to derive radii,
        // ticks and paint.
        maxValue = builder.max;
        minValue = builder.min;
        progress = builder.progress;

        tickCount = builder.shadowSize;

        trackBackgroundSize = builder.trackHeight;
        trackProgressSize = builder.trackPadding;
        trackBackgroundColor = builder.trackColor;

        thumbSize = builder.thumbSize;
        thumbDrawable = builder.thumbDrawable;
        parseThumbColors(builder.progressTint, builder.thumbColor);

        // The secondary thumb takes its size from builder.thumbRadius and its drawable from
        // builder.trackDrawable.
        secondaryThumbSize = builder.thumbRadius;
        secondaryThumbDrawable = builder.trackDrawable;
    }
}
