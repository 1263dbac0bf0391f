/*
 * Draws a colour swatch as a circle centred in the view and filled with the current colour. When
 * selected it draws a half-radius dot inside a ring instead. One Paint is shared, so onDraw sets
 * the style before each circle and puts the colour back after drawing the grey outline.
 * setTextColor and setColorSelected both invalidate. Color.parseColor throws on a string it cannot
 * parse.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.DensityUtils;

public class TextColorItemView extends View {
    private Paint paint = new Paint();// 用于创建画笔
    private String textColor = "#ffffff";
    private boolean selected = false;
    /**
     * Integer half of the converted 33 dp, so an odd pixel count rounds down.
     */
    private int radius = DensityUtils.dpToPx(33) / 2;
    private int strokeWidth = DensityUtils.dpToPx(2);
    private int ringWidth = DensityUtils.dpToPx(4);

    public TextColorItemView(Context context) {
        this(context, null, 0);
    }

    public TextColorItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextColorItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(textColor));
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (this.isItemSelected()) {

            paint.setStyle(Paint.Style.FILL);
            // radius >> 1 halves the outer radius, so a radius of 50 px gives a 25 px inner dot.
            canvas.drawCircle(width >> 1, height >> 1, radius >> 1, paint);

            paint.setStyle(Paint.Style.STROKE);
            // The ring's thickness is the strokeWidth that initPaint set.
            canvas.drawCircle(width >> 1, height >> 1, radius, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(width >> 1, height >> 1, radius, paint);

            // Only an unselected swatch gets the #BDBDBD outline, and only when the string equals
            // "#ffffff" exactly; equals is case-sensitive, so "#FFFFFF" gets no outline.
            if ("#ffffff".equals(textColor)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#BDBDBD"));
                canvas.drawCircle(width >> 1, height >> 1, radius, paint);
                // Restores the swatch colour on the shared paint so the next draw does not use the
                // grey.
                paint.setColor(Color.parseColor(textColor));
            }


        }
    }

    public boolean isItemSelected() {
        return selected;
    }

    public void setColorSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        // The field is assigned before parsing, so if parseColor throws, textColor holds the new
        // string while the paint keeps the old colour.
        this.textColor = textColor;
        paint.setColor(Color.parseColor(textColor));
        invalidate();
    }
}
