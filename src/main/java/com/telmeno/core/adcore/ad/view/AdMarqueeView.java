package com.telmeno.core.adcore.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A running light around an ad: a rounded border whose colour gradient turns while the view is on screen. The
 * style sets the border's width (in dp); setBorderColors sets the gradient colours of the outer and the inner border.
 */
public class AdMarqueeView extends View {
    /** Degrees the gradient turns per frame. */
    private static final float STEP = 4f;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * The first and last stops match, so the sweep closes without a seam where it wraps from 360°
     * to 0°.
     */
    private int[] outerColors = {0xFFFF5A5A, 0xFFFFD85A, 0xFFFF5A5A};
    private int[] innerColors;
    private float strokeWidth;
    private float angle;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStyle(Paint.Style.STROKE);
        setAdMarqueeViewStyle(2);
    }

    public void setAdMarqueeViewStyle(int style) {
        // A style below 1 counts as 1 dp. For example, style 2 at density 3 gives a 6 px outer and
        // a 3 px inner stroke.
        strokeWidth = Math.max(1, style) * getResources().getDisplayMetrics().density;
        outerPaint.setStrokeWidth(strokeWidth);
        innerPaint.setStrokeWidth(strokeWidth / 2);
        invalidate();
    }

    /** Sets the gradient colours of the outer border and of the inner border. */
    public void setBorderColors(int[] outer, int[] inner) {
        if (outer != null && outer.length > 1) {
            outerColors = outer;
        }
        // SweepGradient needs at least two colours. A shorter outer array is ignored and keeps the
        // current colours, while a shorter inner array turns the inner border off.
        innerColors = inner != null && inner.length > 1 ? inner : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Before layout nothing is drawn and no frame is posted; the animation starts with the
        // first draw that has a size.
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = w / 2;
        float cy = h / 2;
        // The gradient rotates through its local matrix, so the border shape stays put and only
        // the colours turn.
        matrix.setRotate(angle, cx, cy);
        float half = strokeWidth / 2;
        // The corner radius is an eighth of the shorter side; for example, 400×200 px gives 25 px.
        float radius = Math.min(w, h) / 8;
        // Inset by half the stroke, because a stroke is centred on its path and would otherwise be
        // clipped at the edges.
        rect.set(half, half, w - half, h - half);
        SweepGradient outer = new SweepGradient(cx, cy, outerColors, null);
        outer.setLocalMatrix(matrix);
        outerPaint.setShader(outer);
        canvas.drawRoundRect(rect, radius, radius, outerPaint);
        if (innerColors != null) {
            rect.inset(strokeWidth, strokeWidth);
            SweepGradient inner = new SweepGradient(cx, cy, innerColors, null);
            inner.setLocalMatrix(matrix);
            innerPaint.setShader(inner);
            canvas.drawRoundRect(rect, radius, radius, innerPaint);
        }
        if (isShown()) {
            // At 4° per frame a full turn takes 90 frames. Once the view is not shown no frame is
            // posted, and the next invalidate starts it again.
            angle = (angle + STEP) % 360;
            postInvalidateOnAnimation();
        }
    }
}
