/*
 * A ProgressBar that draws either a horizontal line with an optional percentage label or a ring
 * with a centred percentage, chosen by a mode attribute; the System, Comet and Wave modes use the
 * stock drawing and measuring. The constructor sets defaults in initPaint, overrides them from
 * styled attributes, then derives the stroke padding. In the custom modes onMeasure must run
 * before onDraw, since it sets barWidth for the line and radius and arcRect for the ring. A single
 * Paint is reconfigured before each line, arc and text draw.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.quaronia.finevideo.R;

public class BGAProgressBar extends ProgressBar {
    private static final String TAG = BGAProgressBar.class.getSimpleName();

    /**
     * Order matters: parseAttr maps the integer attribute to a constant by ordinal, so 0 is System
     * and 4 is Wave.
     */
    private enum Mode {
        System, Horizontal, Circle, Comet, Wave
    }

    private Mode mode;
    private Paint paint;
    /**
     * 进度value所在的半径
     */
    private int radius;
    /**
     * 组件宽
     */
    private int barWidth;

    /**
     * 是否是圆形两端
     */
    private boolean roundCap;

    /**
     * 描边宽度留出的内边距
     */
    private int padding;
    /**
     * 进度条的文字颜色
     */
    private int textColor;
    /**
     * 进度条的文字字体大小
     */
    private int textSize;
    /**
     * 进度条文字的边距
     */
    private int textPadding;
    /**
     * 是否隐藏文字
     */
    private boolean hideText;
    /**
     * 文字宽度
     */
    private int textWidth;
    /**
     * 文字高度
     */
    private int textHeight;
    /**
     * 进度条的颜色
     */
    private int progressColor;
    /**
     * 进度条的宽度
     */
    private int progressStrokeWidth;
    /**
     * 背景颜色
     */
    private int bgColor;
    /**
     * 背景宽度
     */
    private int bgStrokeWidth;

    /**
     * Label such as 23%, rebuilt by updateText before each draw that shows it and during
     * horizontal measuring.
     */
    private String progressText;

    /**
     * 用于定义的圆形进度条的范围，在 onMeasure 中初始化
     */
    private RectF arcRect;
    /**
     * Reused by updateText for text measurement, so no Rect is allocated per draw.
     */
    private Rect textBounds = new Rect();

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public BGAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults must exist before attributes are parsed, since parseAttr falls back to the
        // current field values.
        initPaint(context);
        initAttributes(context, attrs);
        // padding由圆弧的宽度决定
        padding = Math.max(progressStrokeWidth, bgStrokeWidth);
    }
    private void initAttributes(Context context, AttributeSet attr) {
        // Visits only the attributes actually set, leaving every other field at its default.
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.BGAProgressBar);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attrId = ta.getIndex(i);
            parseAttr(attrId, ta);
        }
        // Returns the array to the pool; it must not be read afterwards.
        ta.recycle();
    }
    /**
     * Draw the circle progress bar.
     *
     * @param canvas canvas
     */
    private void drawCircle(Canvas canvas) {
        // Saved and restored around the translation so later drawing is unaffected.
        canvas.save();
        // Shifts inward by half the widest stroke, because a stroke centred on the circle reaches
        // half its width outward; with padding 4 px the origin moves 2 px.
        canvas.translate(getPaddingLeft() + padding / 2, getPaddingTop() + padding / 2);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(bgColor);

        paint.setStrokeWidth(bgStrokeWidth);
        // 绘制完整的圆，即背景
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressStrokeWidth);
        // 绘制前景圆弧进度
        float useAngle = getProgress() * 1.0f / getMax() * 360.0f;
        // Starts at 0 degrees, the three o'clock position, and sweeps clockwise; progress 25 of
        // max 100 gives 90 degrees, a quarter ring.
        canvas.drawArc(arcRect, 0, useAngle, false, paint);

        if (!hideText) {
            updateText();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text is drawn on its baseline, so adding half the text height lowers it to sit
            // roughly centred on the ring's centre.
            canvas.drawText(progressText, radius, radius + textHeight / 2, paint);
        }
        canvas.restore();
    }

    /**
     * Update the progress text and its bounds, like 23%
     */
    private void updateText() {
        // Truncates rather than rounds: progress 2 of max 3 gives 66%.
        int percent = (int) (getProgress() * 1.0f / getMax() * 100.0f);
        progressText = String.format("%d", percent) + "%";
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        // Width and height are kept in fields for the horizontal layout and measure; the height
        // also centres the ring label.
        paint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        textWidth = textBounds.width();
        textHeight = textBounds.height();
    }

    /**
     * 绘制水平线性条
     */
    private void drawHorizontal(Canvas canvas) {
        canvas.save();
        // Left position should add left padding
        canvas.translate(getPaddingLeft(), getMeasuredHeight() / 2);

        // Fraction of max, e.g. 30 of 100 gives 0.3, so a 200 px bar fills 60 px.
        float curValue = getProgress() * 1.0f / getMax();
        float useWidth = barWidth * curValue;
        if (hideText) { // 隐藏文字
            // 当前进度（useWidth）不超过进度条总长barWidth
            if (useWidth > barWidth) {
                useWidth = barWidth;
            }
            // Zero progress draws no progress segment at all.
            if (useWidth > 0) {
                paint.setColor(progressColor);
                paint.setStrokeWidth(progressStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                // 绘制从左边到当前进度的线
                canvas.drawLine(0, 0, useWidth, 0, paint);
            }
            // draw background
            float startX = useWidth;
            if (roundCap) {
                // With round caps the progress end cap and the background start cap each reach
                // half a stroke past their ends, so the background starts that much later; strokes
                // of 2 and 1 px shift it by 1.5 px.
                startX += (progressStrokeWidth + bgStrokeWidth) * 1.0f / 2;
            }
            // Full progress, or a start pushed past the end by the caps, skips the background
            // line.
            if (startX < barWidth) {
                paint.setColor(bgColor);
                paint.setStrokeWidth(bgStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(startX, 0, barWidth, 0, paint);
            }
        } else {
            updateText();

            // 进度不可超过文字显示的起始位置
            if (useWidth > barWidth - textWidth - textPadding) {
                // Caps progress so the label always fits after it: with barWidth 200, textWidth 30
                // and textPadding 8, the line stops at 162.
                useWidth = barWidth - textWidth - textPadding;
            }
            if (useWidth > 0) {
                paint.setColor(progressColor);
                paint.setStrokeWidth(progressStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(0, 0, useWidth, 0, paint);
            }
            // draw text
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            if (useWidth > 0) {
                // The gap before the label is added only when a progress segment precedes it; at
                // zero the label starts flush at the left edge.
                useWidth += textPadding;
            }
            // Baseline half the text height below the bar's centre line, so the label sits roughly
            // centred on the line.
            canvas.drawText(progressText, useWidth, textHeight / 2, paint);

            // The background begins after the label plus another padding gap.
            useWidth = useWidth + textWidth + textPadding;
            if (useWidth < barWidth) {
                paint.setColor(bgColor);
                paint.setStrokeWidth(bgStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(useWidth, 0, barWidth, 0, paint);
            }
        }
        canvas.restore();
    }

    /**
     * Sets every default, including mode System, so a view without custom attributes behaves as a
     * stock ProgressBar.
     */
    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // default bar style
        mode = Mode.System;
        //draw text
        textColor = Color.parseColor("#70A800");
        // Defaults are 10 sp text, a 4 dp text gap, a 2 dp progress stroke, a 1 dp background
        // stroke and a 16 dp radius, each converted to whole pixels for this display.
        textSize = spToPx(context, 10);
        textPadding = dpToPx(context, 4f);
        //progress
        progressColor = Color.parseColor("#70A800");
        progressStrokeWidth = dpToPx(context, 2f);
        //bg
        bgColor = Color.parseColor("#CCCCCC");
        bgStrokeWidth = dpToPx(context, 1f);
        roundCap = false;
        hideText = false;
        // default circular radius
        radius = dpToPx(context, 16f);
    }

    /**
     * Handles one attribute index per call and ignores ids it does not know; dimensions come from
     * getDimensionPixelOffset, which truncates to whole pixels.
     */
    protected void parseAttr(int attrId, TypedArray ta) {
        if (attrId == R.styleable.BGAProgressBar_bga_mode) {
            int modeInt = ta.getInt(attrId, Mode.System.ordinal());
            // The stored integer indexes the enum's declaration order directly.
            mode = Mode.values()[modeInt];
        } else if (attrId == R.styleable.BGAProgressBar_bga_text_color) {
            textColor = ta.getColor(attrId, textColor);
        } else if (attrId == R.styleable.BGAProgressBar_bga_text_size) {
            textSize = ta.getDimensionPixelOffset(attrId, textSize);
        } else if (attrId == R.styleable.BGAProgressBar_bga_text_padding) {
            textPadding = ta.getDimensionPixelOffset(attrId, textPadding);
        } else if (attrId == R.styleable.BGAProgressBar_bga_color) {
            progressColor = ta.getColor(attrId, progressColor);
        } else if (attrId == R.styleable.BGAProgressBar_bga_stroke_width) {
            progressStrokeWidth = ta.getDimensionPixelOffset(attrId, progressStrokeWidth);
        } else if (attrId == R.styleable.BGAProgressBar_bga_bg_color) {
            bgColor = ta.getColor(attrId, bgColor);
        } else if (attrId == R.styleable.BGAProgressBar_bga_bg_stroke_width) {
            bgStrokeWidth = ta.getDimensionPixelOffset(attrId, bgStrokeWidth);
        } else if (attrId == R.styleable.BGAProgressBar_bga_round_cap) {
            roundCap = ta.getBoolean(attrId, roundCap);
            if (roundCap) {
                // Round caps are set on the shared Paint only when enabled, so they then apply to
                // every line and arc drawn afterwards.
                paint.setStrokeCap(Paint.Cap.ROUND);
            }
        } else if (attrId == R.styleable.BGAProgressBar_bga_hide_text) {
            hideText = ta.getBoolean(attrId, hideText);
        } else if (attrId == R.styleable.BGAProgressBar_bga_circle_radius) {
            // In Circle mode this is only the preferred size; onMeasure replaces it with the
            // radius that fits the final size.
            radius = ta.getDimensionPixelOffset(attrId, radius);
        }
    }

    /**
     * Dispatches on mode; Comet and Wave draw as the stock bar.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (mode == Mode.System) {
            super.onDraw(canvas);
        } else if (mode == Mode.Horizontal) {
            drawHorizontal(canvas);
        } else if (mode == Mode.Circle) {
            drawCircle(canvas);
        } else if (mode == Mode.Comet) {
            super.onDraw(canvas);
        } else if (mode == Mode.Wave) {
            super.onDraw(canvas);
        }
    }


    /**
     * The custom modes compute their own size and cache geometry for onDraw; the others defer to
     * ProgressBar.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mode == Mode.System) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mode == Mode.Horizontal) {
            // Text is measured first because the height below depends on its bounds.
            updateText();
            // Horizontal mode takes the spec's size as the width whatever the spec's mode.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is the vertical padding plus the tallest of the label and the two strokes;
            // with hidden text only the strokes count.
            int height = getPaddingTop() + getPaddingBottom() + (hideText ? Math.max(progressStrokeWidth, bgStrokeWidth) : Math.max(textHeight, Math.max(progressStrokeWidth, bgStrokeWidth)));

            int measuredHeight = resolveSize(height, heightMeasureSpec);
            setMeasuredDimension(width, measuredHeight);

            // Drawing width excludes the horizontal padding, since drawHorizontal starts at the
            // left padding.
            barWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        } else if (mode == Mode.Circle) {
            // Preferred side is the diameter plus stroke padding plus view padding: a 16 dp radius
            // at density 3 is 48 px, so with a 6 px stroke padding and no view padding the side is
            // 102 px.
            int minimumWidth = radius * 2 + padding + getPaddingLeft() + getPaddingRight();
            int width = resolveSize(minimumWidth, widthMeasureSpec);
            int height = resolveSize(minimumWidth, heightMeasureSpec);
            // The smaller side wins so the view is square and the ring fits both ways.
            int result = Math.min(width, height);
            // Radius is derived back from the final side using the horizontal padding, so an exact
            // or limiting spec can grow or shrink the ring.
            radius = (result - getPaddingLeft() - getPaddingRight() - padding) / 2;
            if (arcRect == null) {
                arcRect = new RectF();
            }
            // Arc bounds use the same translated origin as the background circle in drawCircle, so
            // the arc lies on that circle.
            arcRect.set(0, 0, radius * 2, radius * 2);
            setMeasuredDimension(result, result);
        } else if (mode == Mode.Comet) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mode == Mode.Wave) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * Truncates: 1.5 dp at density 2.625 gives 3.9375, returned as 3 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        return (int) applyDimension;
    }

    public static int spToPx(Context context, float spValue) {
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
        return (int) applyDimension;
    }
}
