/*
 * Draws a rectangular outline and a progress stroke that runs clockwise around it from the
 * top-left corner. onDraw stores its canvas in a field, then draws the four border lines and the
 * four progress segments. Every draw helper reads that field, so they only work during onDraw.
 * Progress is split into quarters of totalProgress, one per side, and each side's share is scaled
 * to that side's pixel length. Both totals are static, so setTotalProgress changes them for every
 * instance.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quaronia.finevideo.R;

import unnamed.DensityUtils;

public class SquareProcessView extends View {

    /**
     * Static and shared by every instance; segmentLength starts from this default and becomes 25.
     */
    private static int totalProgress = 100;

    private int currentProgress;

    /**
     * A quarter of totalProgress per side, e.g. 2.5 for a total of 10.
     */
    private static float segmentLength = totalProgress / 4f;

    private int borderColor = Color.BLACK;
    /**
     * Pixel defaults that the layout attributes can replace; the progress paint also takes its
     * stroke width from borderWidth.
     */
    private float borderWidth = 15f;

    private Path bottomPath;
    private Path rightPath;
    private Path topPath;

    private int progressColor = Color.RED;
    private float progressWidth = 10f;
    private Paint borderPaint;
    private Paint progressPaint;

    private Context context;

    public SquareProcessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    private Canvas canvas;

    private void drawTopBorder() {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(canvas.getWidth(), 0);
        canvas.drawPath(path, borderPaint);
    }

    private void drawBorders() {
        drawTopBorder();
        drawRightBorder();
        drawBottomBorder();
        drawLeftBorder();
    }

    private void drawBottomProgress(float bottomProgress) {
        bottomPath.reset();
        bottomPath.moveTo(canvas.getWidth(), canvas.getHeight());
        // The end x is the unfilled part of the side, so the stroke grows leftward from the
        // bottom-right corner. With segmentLength 25 and bottomProgress 10, x = height/25*15 =
        // 0.6*height.
        bottomPath.lineTo(canvas.getHeight() / segmentLength * Math.abs(bottomProgress - segmentLength), canvas.getHeight());
        canvas.drawPath(bottomPath, progressPaint);
    }

    private void drawRightProgress(float rightProgress) {
        rightPath.reset();
        rightPath.moveTo(canvas.getWidth(), 0);
        // Grows downward from the top-right corner; rightProgress 25 of 25 reaches the full
        // height.
        rightPath.lineTo(canvas.getWidth(), canvas.getHeight() / segmentLength * rightProgress);
        canvas.drawPath(rightPath, progressPaint);
    }



    /**
     * Also calls initProgressPaint, so the constructor creates both paints and the three reusable
     * paths through initAttributes.
     */
    private void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        initProgressPaint();
    }

    private void drawLeftBorder() {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, canvas.getHeight());
        canvas.drawPath(path, borderPaint);
    }

    private void drawRightBorder() {
        Path path = new Path();
        path.moveTo(canvas.getWidth(), 0);
        path.lineTo(canvas.getWidth(), canvas.getHeight());
        canvas.drawPath(path, borderPaint);
    }

    // Splits the progress over the four sides, clockwise from the top edge.
    private void drawProgress(int currentProgress) {
        // Worked case with total 100 and segmentLength 25: progress 60 gives top 25, right 25,
        // bottom 10, left 0. Progress above totalProgress matches no branch, so every side stays 0
        // and no progress is drawn.
        float topProgress = 0;
        float rightProgress = 0;
        float bottomProgress = 0;
        float leftProgress = 0;
        if (currentProgress <= segmentLength) {
            topProgress = currentProgress;
        } else if (currentProgress <= 2 * segmentLength) {
            topProgress = segmentLength;
            rightProgress = currentProgress - segmentLength;
        } else if (currentProgress <= 3 * segmentLength) {
            topProgress = segmentLength;
            rightProgress = segmentLength;
            bottomProgress = currentProgress - (2 * segmentLength);
        } else if (currentProgress <= totalProgress) {
            topProgress = segmentLength;
            rightProgress = segmentLength;
            bottomProgress = segmentLength;
            leftProgress = currentProgress - (3 * segmentLength);
        }
        drawTopProgress(topProgress);
        drawRightProgress(rightProgress);
        drawBottomProgress(bottomProgress);
        drawLeftProgress(leftProgress);
    }

    private void drawTopProgress(float topProgress){
        topPath.reset();
        topPath.moveTo(0, 0);
        // width/segmentLength converts progress units to pixels, for example 10 of 25 on a 200 px
        // wide view gives 80 px.
        topPath.lineTo(canvas.getWidth() / segmentLength * topProgress, 0);
        canvas.drawPath(topPath, progressPaint);
    }

    private void drawBottomBorder() {
        Path path = new Path();
        path.moveTo(canvas.getWidth(), canvas.getHeight());
        path.lineTo(0, canvas.getHeight());
        canvas.drawPath(path, borderPaint);
    }

    private void initAttributes(AttributeSet attrs) {
        // Values are read by index into R.styleable.SquareProcessView, so the indices must follow
        // that array's attribute order. Border colour falls back to R.color.transparent and
        // progress colour to colorAccent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareProcessView);
        currentProgress = typedArray.getInteger(0, 0);
        borderColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.transparent));
        borderWidth = typedArray.getDimension(3, borderWidth);
        progressColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.colorAccent));
        progressWidth = typedArray.getDimension(5, progressWidth);
        initBorderPaint();
    }

    private void drawLeftProgress(float leftProgress) {
        // The left side reuses bottomPath and draws upward from the bottom-left corner;
        // leftProgress equal to segmentLength ends at y = 0, the full height.
        bottomPath.reset();
        bottomPath.moveTo(0, canvas.getHeight());
        bottomPath.lineTo(0, canvas.getHeight() / segmentLength * Math.abs(leftProgress - segmentLength));
        canvas.drawPath(bottomPath, progressPaint);
    }

    private void initProgressPaint() {
        bottomPath = new Path();
        topPath = new Path();
        rightPath = new Path();
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(borderWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        // The path's corners are rounded with a radius of DensityUtils.dpToPx(8), and the joins
        // are set to round.
        progressPaint.setPathEffect(new CornerPathEffect(DensityUtils.dpToPx(8)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw helpers take no canvas argument, so the one for this frame is kept here before
        // they run.
        this.canvas = canvas;
        drawBorders();
        drawProgress(currentProgress);
    }

    public void setCurrentPogress(int currentPogress) {
        this.currentProgress = currentPogress;
        // Triggers a redraw so onDraw splits the new value over the sides.
        invalidate();
    }

    /**
     * This writes static fields through the instance, so every SquareProcessView changes. It does
     * not invalidate, so the new total only shows on the next redraw.
     */
    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        this.segmentLength = totalProgress / 4f;
    }
}
