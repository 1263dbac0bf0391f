/*
 * Shows one picture inside a template slot and lets the user drag, pinch-scale and two-finger
 * rotate it by editing a private Matrix that the view draws with ScaleType.MATRIX.
 * updateBaseMatrix builds the starting matrix from the three layout points, rotation and
 * layoutScale given to setLayoutPoints, then center-crops the bitmap into targetWidth by
 * targetHeight. Gesture and button transforms post onto imageMatrix and, when linking is asked
 * for, repeat on every other TemplateImageView in linkedImageViews with the link flag false, so
 * propagation stops after one level. refreshMatrix pushes the matrix to the view and recomputes
 * imageBounds, which later transforms use as their pivot, but only while transforms are allowed
 * and an image is chosen. Unless the view is locked or a single-image material, a down event
 * outside areaClipBounds is refused, and listeners hear of presses, clicks and finished
 * transforms.
 */
package com.quaronia.finevideo.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.utils.ArithHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapHelper;
import unnamed.ImageSelectorListener;
import unnamed.LogUtil;
import unnamed.Transform2D;

public class TemplateImageView extends AppCompatImageView {
    /**
     * Upper bound that scaleWithLink checks against totalScaleFactor, and the default for the
     * max_scale attribute.
     */
    public static final float MAX_SCALE_FACTOR = 3.0f;
    public static final float MIN_SCALE_FACTOR = 0.3f;
    /**
     * Default animator duration in milliseconds, used when the animator_duration attribute is
     * absent.
     */
    public static final int ANIMATOR_DURATION = 300;

    /**
     * Host callbacks: onGroupPressed fires on every ACTION_DOWN that reaches the switch, with the
     * int stored under tag_material_ui_index; onGroupChanged fires on every ACTION_UP or
     * ACTION_CANCEL.
     */
    public interface ImageClickCallBack {
        void onGroupChanged(long index);

        void onGroupPressed(long groupIndex, int uiIndex);
    }

    private int currTemplateType = 0;

    /**
     * Views that share transforms with this one; the loops skip entries that are not
     * TemplateImageView and skip this view itself if it is in the list.
     */
    private ArrayList<View> linkedImageViews;

    private String filePath;

    private ImageClickCallBack mIImageListener;

    /**
     * Together with chooseImage this gates all gesture handling and refreshMatrix.
     */
    private boolean canTransform = true;

    /**
     * Threshold in raw screen pixels between the down point and the current point: below it an up
     * counts as a click, and above it a move dims alphaView. Example: down at (100,100), up at
     * (103,104) gives distance 5, which is not below 5, so it counts as a transform, not a click.
     */
    private static final float MIN_TOUCH_INTERVAL = 5.0f;

    /**
     * Cached by updateBaseMatrix when it gets a bitmap, so a later call with null (from reset) can
     * redo the same center-crop.
     */
    private int bitmapWidth, bitmapHeight;


    public TemplateImageView setViewClick(ImageSelectorListener l) {
        this.viewClick = l;
        return this;
    }


    private ImageSelectorListener viewClick;



    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    /**
     * Read only in updateClipBounds, where a non-background locked view gets the full view as its
     * touch area.
     */
    private boolean background = true;

    /**
     * When true, the down-event area check in onTouchEvent is skipped, so every touch is accepted.
     */
    private boolean singleImageMaterial = false;

    public boolean isSingleImageMaterial() {
        return singleImageMaterial;
    }

    public void setSingleImageMaterial(boolean singleImageMaterial) {
        this.singleImageMaterial = singleImageMaterial;
    }


    /**
     * Gesture modes: the first finger sets dragging; a second finger clears it and sets rotating
     * and scaling.
     */
    private boolean dragging = false;
    private boolean rotating = false;
    private boolean scaling = false;
    /**
     * The configured limits are read by limitScale; scaleWithLink checks the class constants
     * instead.
     */
    private float maxScaleFactor = MAX_SCALE_FACTOR;
    private float minScaleFactor = MIN_SCALE_FACTOR;

    private boolean canBackRotate;
    private boolean canBackScale;

    /**
     * The live transform drawn by the view; setCurrMatrix replaces this object rather than copying
     * into it.
     */
    private Matrix imageMatrix = new Matrix();

    /**
     * After updateBaseMatrix with a known bitmap size this holds the layout matrix (layoutScale
     * included) composed with the center-crop.
     */
    public Matrix baseMatrix;
    /**
     * Inverse of the layout matrix after layoutScale is applied, rebuilt on each updateBaseMatrix
     * that has all three points.
     */
    public Matrix inverseMatrix;
    /**
     * lastTouchPoint holds the previous position of pointer 0 in view coordinates, so each move
     * translates by the difference only.
     */
    private PointF lastTouchPoint = new PointF(), midPoint = new PointF();
    /**
     * Finger distance at the previous event; the pinch factor is the new distance over this one,
     * e.g. 200 to 220 gives 1.1.
     */
    private float lastSpacing;
    /**
     * Vector from pointer 1 to pointer 0 at the previous event; the angle between it and the
     * current vector is the rotation step.
     */
    private PointF lastVector = new PointF();

    /**
     * Center of imageBounds captured by updateImageBounds the first time both coordinates are
     * positive.
     */
    private float initCenterX, initCenterY;


    /**
     * Copy of imageBounds taken at the first updateBaseMatrix call and never replaced afterwards.
     */
    public RectF initBoundRect;

    /**
     * Set to true by setImageFromBitmap and setImageFromFilePath once a bitmap is loaded; gestures
     * and refreshMatrix do nothing until then.
     */
    private boolean chooseImage = false;

    /**
     * Drawable bounds mapped through imageMatrix, in view coordinates; its center is the pivot for
     * rotate, scale and flip, and getBoundRectF hands out this same object.
     */
    private RectF imageBounds = new RectF();

    public float getTotalScaleFactor() {
        return totalScaleFactor;
    }

    /**
     * totalScaleFactor multiplies up every accepted scaleWithLink step, e.g. two zoomIn calls from
     * 1.0 give 1.21; limitScale compares total over base with the limits.
     */
    private float baseScale = 1.0f;
    private float totalScaleFactor = 1.0f;
    // Matrix scale animation values
    private float[] startValues = new float[9];
    private float[] endValues = new float[9];
    private float[] currentValues = new float[9];
    /**
     * Animates progress from 0 to 1; its update and end listeners are attached in init.
     */
    private ValueAnimator matrixAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener
            = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each of the nine entries moves linearly with progress, e.g. start 1, end 2 at
            // progress 0.25 gives 1.25.
            float progress = (float) animation.getAnimatedValue();

            for (int i = 0; i < 9; i++) {
                //hesaplanan matristeki değerlere gerekli ekleme ve cikarmalari yapiyoruz
                currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * progress;
            }

            //Yeni matris ayarlaniyor
            imageMatrix.setValues(currentValues);

            // refreshMatrix is gated, so frames show only while transforms are allowed and an
            // image is chosen.
            refreshMatrix();
        }
    };

    private Animator.AnimatorListener animatorEndListener
            = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Setting endValues exactly leaves no rounding from the last frame;
            // AnimatorListenerAdapter also gets this on cancel, so cancelling a running animation
            // jumps to the end values.
            imageMatrix.setValues(endValues);

            refreshMatrix();
        }
    };

    /**
     * Passed to every listener callback to identify this view's group.
     */
    private long groupIndex = 0;

    public float getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * Only checked in updateClipBounds: when both are zero the touch area is the whole view.
     */
    public float viewWidth = 0;
    public float viewHeight = 0;

    /**
     * The box the bitmap is center-cropped into by updateBaseMatrix, in the layout matrix's input
     * space.
     */
    public float targetWidth;
    public float targetHeight;

    public TemplateImageView setViewSize(float w, float h) {
        this.viewHeight = h;
        this.viewWidth = w;
        return this;
    }

    public TemplateImageView setTargetSize(float w, float h) {
        this.targetHeight = h;
        this.targetWidth = w;
        return this;
    }

    public float getLinkScaleWidth() {
        return linkScaleWidth;
    }

    public void setLinkScaleWidth(float linkScaleWidth) {
        this.linkScaleWidth = linkScaleWidth;
    }

    public float getLinkScaleHeight() {
        return linkScaleHeight;
    }

    public void setLinkScaleHeight(float linkScaleHeight) {
        this.linkScaleHeight = linkScaleHeight;
    }

    public float linkScaleWidth = 1.0f;
    public float linkScaleHeight = 1.0f;
    private long startTime;


    /**
     * When true the down-event area check is skipped, and with background false updateClipBounds
     * uses the full bounds.
     */
    public boolean locked = false;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(long groupIndex) {
        this.groupIndex = groupIndex;
    }

    private String viewName;

    public String getName() {
        return viewName;
    }

    public void setName(String viewName) {
        this.viewName = viewName;
    }

    public TemplateImageView(Context context) {
        this(context, null);
    }


    public TemplateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Matrix scale type is required for setImageMatrix to take effect; attributes override the
     * defaults, and the TypedArray is recycled before the values are applied.
     */
    private void init(Context context, AttributeSet attrs) {
        setScaleType(ScaleType.MATRIX);

        // Attributes come from the ImageSelectorView styleable; each missing one falls back to the
        // class constant or true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageSelectorView);
        maxScaleFactor = a.getFloat(R.styleable.ImageSelectorView_max_scale, MAX_SCALE_FACTOR);
        minScaleFactor = a.getFloat(R.styleable.ImageSelectorView_min_scale, MIN_SCALE_FACTOR);
        canTransform = a.getBoolean(R.styleable.ImageSelectorView_can_transform, true);
        boolean canBackRotate = a.getBoolean(R.styleable.ImageSelectorView_can_back_rotate, true);
        boolean canBackScale = a.getBoolean(R.styleable.ImageSelectorView_can_back_scale, true);
        int animator_duration = a.getInt(R.styleable.ImageSelectorView_animator_duration, ANIMATOR_DURATION);
        a.recycle();

        this.setMaxScaleFactor(maxScaleFactor);
        this.setMinScaleFactor(minScaleFactor);
        this.setCanBackRotate(canBackRotate);
        this.setCanBackSale(canBackScale);
        //Listeners for matrix scaling animation
        matrixAnimator.addUpdateListener(animatorUpdateListener);
        matrixAnimator.addListener(animatorEndListener);
        this.setAnimatorTime(animator_duration);
    }

    public void setAnimatorTime(long duration) {
        matrixAnimator.setDuration(duration);
    }

    public void setCanBackRotate(boolean canBackRotate) {
        this.canBackRotate = canBackRotate;
    }

    public void setCanBackSale(boolean canBackScale) {
        this.canBackScale = canBackScale;
    }

    public void setCanTransform(boolean canTransform) {
        this.canTransform = canTransform;
    }

    public boolean isCanTransform() {
        return canTransform;
    }

    public void setMaxScaleFactor(float mMaxScaleFactor) {
        this.maxScaleFactor = mMaxScaleFactor;
    }

    public void setMinScaleFactor(float mMinScaleFactor) {
        this.minScaleFactor = mMinScaleFactor;
    }

    /**
     * Signed difference of the two atan2 angles in degrees, e.g. (1,0) to (0,1) gives 90; it is
     * not wrapped, so 179° to -179° gives -358, which as a rotation equals +2.
     */
    private float angleBetween(PointF from, PointF to) {
        float angle = (float) Math.atan2(to.y, to.x) - (float) Math.atan2(from.y, from.x);
        return (float) Math.toDegrees(angle);
    }

    /**
     * Middle point between the first two pointers.
     */
    private PointF midPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    /**
     * Distance between the first two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * If the image is at least as wide as the view, a left edge lying inside or past the view is
     * pulled to getLeft(), otherwise a right edge inside or before it is pulled to getRight(); a
     * narrower image is centered on the pivot. Example: view 0..800, image 1000 wide with left at
     * 50, so dx = -50. Height works the same way.
     */
    protected void keepInView() {
        float dx = 0;
        float dy = 0;
        if (imageBounds.width() >= getWidth()) {
            if (imageBounds.left > getLeft() && imageBounds.left <= getRight()
                    || imageBounds.left > getRight()) {

                dx = getLeft() - imageBounds.left;
            } else if (imageBounds.right >= getLeft() && imageBounds.right < getRight()
                    || imageBounds.right < getLeft()) {

                dx = getRight() - imageBounds.right;
            }
        } else {
            //image narrower than the view: center it horizontally
            dx = getPivotX() - imageBounds.centerX();
        }

        if (imageBounds.height() >= getHeight()) {
            if (imageBounds.top > getTop() && imageBounds.top <= getBottom()
                    || imageBounds.top > getBottom()) {

                dy = getTop() - imageBounds.top;
            } else if (imageBounds.bottom >= getTop() && imageBounds.bottom < getBottom()
                    || imageBounds.bottom < getTop()) {

                dy = getBottom() - imageBounds.bottom;
            }
        } else {
            dy = getPivotY() - imageBounds.centerY();
        }

        imageMatrix.postTranslate(dx, dy);
    }


    /**
     * Rebuilds the starting matrix: identity, then the layout transform from the three points,
     * then, if a bitmap size is known, a center-crop into the target box. Passing null reuses the
     * cached bitmap size.
     */
    public void updateBaseMatrix(Bitmap bitmap) {
        // reset at first!!!
        imageMatrix.reset();
        // Bounds are taken after the reset, so they equal the raw drawable bounds.
        updateImageBounds();
        try {
            // Without all three points the matrix stays identity.
            if (firstPoints != null && secondPoints != null && thirdPoints != null) {
                Transform2D transform2D = new Transform2D();
                // The rotation is passed to Transform2D in radians.
                transform2D.setTransform(
                        // point 0
                        new PointF(firstPoints[0], firstPoints[1]),
                        // point 1
                        new PointF(secondPoints[0], secondPoints[1]),
                        // point 2
                        new PointF(thirdPoints[0], thirdPoints[1]),
                        (float) Math.toRadians(rotationDegrees));
                Matrix matrix = transform2D.toMatrix();
                // Copied before layoutScale is applied; when a bitmap size is known it is
                // overwritten with the scaled matrix below.
                baseMatrix = new Matrix(matrix);
                // layoutScale multiplies the output of the layout transform, e.g. a point mapped
                // to (100, 50) ends at (50, 25) with scale 0.5.
                matrix.postScale(layoutScale, layoutScale);
                inverseMatrix = new Matrix();
                matrix.invert(inverseMatrix);
                // With no bitmap the layout matrix alone is shown first; the center-crop below
                // replaces it when a cached size exists.
                if (bitmap == null) setCurrMatrix(matrix);
                int bw = 0, bh = 0;
                if (bitmap != null) {
                    bw = bitmap.getWidth();
                    bh = bitmap.getHeight();
                    bitmapWidth = bw;
                    bitmapHeight = bh;
                } else if (bitmapHeight != 0 && bitmapWidth != 0) {
                    bw = bitmapWidth;
                    bh = bitmapHeight;
                }
                if (bw != 0 && bh != 0) {
                    float viewWidth = targetWidth, viewHeight = targetHeight;
                    LogUtil.d("-- bw " + bw + " bh " + bh);
                    // The larger ratio makes the bitmap cover the whole target box. Example:
                    // target 600×400 and bitmap 1200×1200 give ratios 0.5 and 0.333, so val is
                    // 0.5, the bitmap becomes 600×600, and the translate is (0, -100).
                    float val = Math.max(viewWidth / bw, viewHeight / bh);
                    Matrix matrix1 = new Matrix();
                    matrix1.postTranslate((viewWidth - bw * val) / 2F, (viewHeight - bh * val) / 2F);
                    // preScale after postTranslate makes the crop map a point p to p*val + t, so
                    // scaling happens before centering.
                    matrix1.preScale(val, val);
                    baseMatrix.set(matrix);
                    // preConcat applies the crop in bitmap space before the layout transform.
                    baseMatrix.preConcat(matrix1);
                    // imageMatrix becomes the same object as baseMatrix, so later transforms also
                    // change baseMatrix until the next reset.
                    setCurrMatrix(baseMatrix);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken once, as a copy, so later changes to imageBounds do not move it.
        if (initBoundRect == null) {
            initBoundRect = new RectF(getBoundRectF());
        }
    }

    public float getInitCenterX() {
        return initCenterX;
    }

    public float getInitCenterY() {
        return initCenterY;
    }

    /**
     * Clamps total over base into the configured limits with a corrective scale about the image
     * center. Example: base 1, total 4, max 3 gives scaleFactor 0.75 and total 3; inside the range
     * the factor stays 1.
     */
    protected void limitScale() {
        float actualScale = totalScaleFactor / baseScale;
        float scaleFactor = 1f;
        if (actualScale < minScaleFactor) {
            scaleFactor = (baseScale / totalScaleFactor) * minScaleFactor;
            totalScaleFactor = baseScale * minScaleFactor;
        } else if (actualScale > maxScaleFactor) {

            scaleFactor = (baseScale / totalScaleFactor) * maxScaleFactor;
            totalScaleFactor = baseScale * maxScaleFactor;
        }
        imageMatrix.postScale(scaleFactor, scaleFactor, imageBounds.centerX(), imageBounds.centerY());
    }

    /**
     * fullClipBounds always covers w×h. areaClipBounds is ignoreRect read as [x, y, width, height]
     * times layoutScale, truncated to int; e.g. [10, 20, 100, 50] at scale 2 gives left 20, top
     * 40, right 220, bottom 140.
     */
    public void updateClipBounds(List<Integer> ignoreRect, int w, int h) {
        fullClipBounds = new Rect(0, 0, w, h);
        if (viewWidth == 0 && viewHeight == 0) {
            areaClipBounds = fullClipBounds;
            return;
        }
        // Falls back to the full bounds for a locked non-background view or when fewer than four
        // values are given.
        if (!background && locked || ignoreRect == null || (ignoreRect.size() < 4)) {
            areaClipBounds = fullClipBounds;
            return;
        }

        int left = (int) (ignoreRect.get(0) * layoutScale);
        int right = (int) (ignoreRect.get(0) * layoutScale + ignoreRect.get(2) * layoutScale);
        int top = (int) (ignoreRect.get(1) * layoutScale);
        int bottom = (int) (ignoreRect.get(1) * layoutScale + ignoreRect.get(3) * layoutScale);
        areaClipBounds = new Rect(left, top, right, bottom);
    }

    /**
     * Unlike rotateWithLink, this also refreshes and tells the listener when an image is chosen.
     */
    public void rotate(float degree, boolean isLink) {
        rotateWithLink(degree, isLink);
        refreshMatrix();
        if (viewClick != null && isChooseImage())
            viewClick.onTransformChanged(groupIndex);
    }

    /**
     * Clears the scale counters and rebuilds the start matrix from the cached bitmap size, undoing
     * every user transform.
     */
    public void reset() {
        resetScale();
        updateBaseMatrix(null);

        if (viewClick != null && isChooseImage())
            viewClick.onTransformChanged(groupIndex);
    }

    /**
     * fullClipBounds is the clip while a drag is in progress; areaClipBounds is restored on up and
     * is also the touch area for down events.
     */
    public Rect fullClipBounds;
    public Rect areaClipBounds;

    /**
     * Multiplier from setLayoutPoints, applied to the layout matrix and to the clip rectangle.
     */
    private float layoutScale;

    /**
     * Linked views are updated with applyMatrix, which is not gated, while this view uses
     * refreshMatrix.
     */
    public void rotate90WithLink(boolean isLink) {
        imageMatrix.postRotate(90f, imageBounds.centerX(), imageBounds.centerY());
        if (linkedImageViews != null && linkedImageViews.size() > 0 && isLink) {
            for (View linkedView : linkedImageViews) {
                if (linkedView instanceof TemplateImageView && !linkedView.equals(TemplateImageView.this)) {
                    TemplateImageView templateImageView = (TemplateImageView) linkedView;
                    templateImageView.rotate90WithLink(false);
                    templateImageView.applyMatrix();
                }
            }
        }
        refreshMatrix();
    }

    public boolean isChooseImage() {
        return chooseImage;
    }

    public void setChooseImage(boolean chooseImage) {
        this.chooseImage = chooseImage;
    }

    /**
     * 10% step; scaleWithLink drops a step whose result leaves 0.3..3, e.g. 2.8 × 1.1 = 3.08 is
     * dropped and nothing changes.
     */
    public void zoomIn() {
        float val = 1.10f;
        scaleWithLink(val, true);
        refreshMatrix();
        if (viewClick != null && isChooseImage())
            viewClick.onTransformChanged(groupIndex);
    }

    /**
     * Layout points as [x, y] arrays, read by updateBaseMatrix.
     */
    float[] firstPoints, secondPoints, thirdPoints;
    double rotationDegrees;

    /**
     * Sets the three reference points ([x, y] each), the rotation in degrees and the
     * layout scale used to build the base matrix.
     */
    public void setLayoutPoints(float[] bounds1, float[] bounds2, float[] bounds3, double degrees, float scale) {
        this.firstPoints = bounds1;
        this.secondPoints = bounds2;
        this.thirdPoints = bounds3;
        rotationDegrees = degrees;
        layoutScale = scale;
    }

    private boolean clipApplied = false;

    /**
     * Always consumes events that pass the area check; returning false on a refused ACTION_DOWN
     * means this view receives no more events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        float x = rawEvent.getX();
        float y = rawEvent.getY();
        // The area check applies only to down events on a view that is neither locked nor a
        // single-image material; the edges count as inside.
        if (!locked)
            if (!singleImageMaterial)
                if (rawEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (areaClipBounds.left <= x && areaClipBounds.right >= x) {
                        if (areaClipBounds.top <= y && areaClipBounds.bottom >= y) {
                            // touch inside the own area
                        } else {
                            // outside the touchable area
                            LogUtil.d("-- \u62e6\u622a \uff1a" + viewName);
                            return false;
                        }
                    } else {
                        // outside the touchable area
                        LogUtil.d("-- \u62e6\u622a \uff1a" + viewName);
                        return false;
                    }
                }
        // Every event that gets here, whatever the action, is consumed by the return true at the
        // end.
        LogUtil.d("-- \u54cd\u5e94 \uff1a" + viewName);
        switch (rawEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                rotating = false;
                scaling = false;
                lastTouchPoint.set(rawEvent.getX(), rawEvent.getY());
                // Raw screen coordinates are kept so the click-or-transform distance is measured
                // on screen.
                downRawX = rawEvent.getRawX();
                downRawY = rawEvent.getRawY();
                // Cancelling fires the end listener, which sets imageMatrix to endValues.
                matrixAnimator.cancel();
                if (mIImageListener != null) {
                    // When a press listener is set, the tag under tag_material_ui_index must hold
                    // an Integer, since it is unboxed here.
                    mIImageListener.onGroupPressed(groupIndex, (int) getTag(R.id.tag_material_ui_index));
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (isCanTransform() && isChooseImage()) {
                    // Stop matrix animation and take the current matrix:
                    matrixAnimator.cancel();
                    dragging = false;
                    // Only the second finger starts pinch and rotate; later fingers leave the
                    // modes as they are, with dragging already off.
                    if (rawEvent.getPointerCount() == 2) {
                        // İki parmak arasindaki acinin tespit edilmesi
                        rotating = true;
                        scaling = true;
                        PointF mid = midPoint(rawEvent);
                        midPoint.set(mid.x, mid.y);
                        lastSpacing = spacing(rawEvent);
                        lastVector.set(rawEvent.getX(0) - rawEvent.getX(1), rawEvent.getY(0) - rawEvent.getY(1));
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isCanTransform() && isChooseImage()) {
                    // Deltas come from pointer 0 only.
                    float dx = rawEvent.getX() - lastTouchPoint.x;
                    float dy = rawEvent.getY() - lastTouchPoint.y;
                    rawX = rawEvent.getRawX();
                    rawY = rawEvent.getRawY();
                    double distance = Math.sqrt((downRawX - rawX) * (downRawX - rawX) + (downRawY - rawY) * (downRawY - rawY));
                    // Once past the threshold, alphaView is dimmed, and the clip is widened once
                    // per gesture, guarded by clipApplied.
                    if (alphaView != null && distance > MIN_TOUCH_INTERVAL) {
                        alphaView.setAlpha(0.3f);
                        if (fullClipBounds != null && !clipApplied) {
                            setAllImageClipBounds(true);
                            clipApplied = true;
                        }
                    }
                    if (dragging) {
                        // The drag is passed on to linked views, scaled to each one's size.
                        translateWithLink(dx, dy, false, true);
                        lastTouchPoint.set(rawEvent.getX(), rawEvent.getY());
                    }
                    if (scaling) {
                        // Ratio of successive spacings, so the factors multiply across moves, e.g.
                        // 200 to 220 to 242 gives 1.1 twice.
                        float scale = (spacing(rawEvent) / lastSpacing);
                        scaleWithLink(scale, true);
                        lastSpacing = spacing(rawEvent);
                    }
                    if (rotating) {
                        PointF next = new PointF(rawEvent.getX(0) - rawEvent.getX(1), (rawEvent.getY(0) - rawEvent.getY(1)));
                        float degrees = angleBetween(lastVector, next);
                        rotateWithLink(degrees, true);
                        lastVector.set(next.x, next.y);
                    }
                    // One refresh after all three steps draws them together.
                    refreshMatrix();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (isCanTransform() && isChooseImage()) {
                    // When one of two fingers lifts, all modes stop, so the remaining finger does
                    // not drag until the next down.
                    if (rawEvent.getPointerCount() == 2) {
                        scaling = false;
                        rotating = false;
                        dragging = false;
                        midPoint.set(0f, 0f);
                        lastSpacing = 0;
                        lastVector.set(0f, 0f);
                    }

                    imageMatrix.getValues(startValues);
                    imageMatrix.getValues(endValues);
                    matrixAnimator.start();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Undoes the dimming done during the move.
                if (alphaView != null && isCanTransform() && isChooseImage()) {
                    alphaView.setAlpha(1.0f);
                }
                if (mIImageListener != null) {
                    mIImageListener.onGroupChanged(groupIndex);
                }
                lastTouchPoint.set(0, 0);
                dragging = false;
                scaling = false;
                rotating = false;
                // Restores the area clip on every linked view after a drag widened it.
                if (areaClipBounds != null && clipApplied) {
                    setAllImageClipBounds(false);
                    clipApplied = false;
                }
                rawX = rawEvent.getRawX();
                rawY = rawEvent.getRawY();
                // Total displacement from the down point decides the callback: a short one reports
                // a click with whether an image is chosen, a longer one reports a transform.
                double distance = Math.sqrt((downRawX - rawX) * (downRawX - rawX) + (downRawY - rawY) * (downRawY - rawY));
                if (viewClick != null) {
                    if (distance < MIN_TOUCH_INTERVAL) {
                        viewClick.onImageClick(this, isChooseImage());
                    } else if (isChooseImage() || (areaClipBounds != null && clipApplied)) {
                        viewClick.onTransformChanged(groupIndex);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Does nothing without a drawable; otherwise maps the drawable's bounds through the current
     * matrix into view coordinates.
     */
    public void updateImageBounds() {
        if (getDrawable() != null) {
            imageBounds.set(getDrawable().getBounds());
            imageMatrix.mapRect(imageBounds);

            //Remember the initial center once
            if (initCenterX <= 0 || initCenterY <= 0) {
                initCenterX = imageBounds.centerX();
                initCenterY = imageBounds.centerY();
            }
        }
    }

    /**
     * Both steps pivot on the same center, since imageBounds is not updated between them;
     * totalScaleFactor is not changed, so the scale limits do not apply.
     */
    public void rotateAndScale(float degree, float scale, boolean isLink) {
        imageMatrix.postRotate(degree, imageBounds.centerX(), imageBounds.centerY());
        LogUtil.d("degrees = " + degree + "  scale = " + scale + "   mTotalScaleFactor = " + totalScaleFactor);
        imageMatrix.postScale(scale, scale, imageBounds.centerX(), imageBounds.centerY());

        refreshMatrix();
        if (linkedImageViews != null && linkedImageViews.size() > 0 && isLink) {
            for (View linkedView : linkedImageViews) {
                if (linkedView instanceof TemplateImageView && !linkedView.equals(TemplateImageView.this)) {
                    TemplateImageView templateImageView = (TemplateImageView) linkedView;
                    templateImageView.rotateAndScale(degree, scale, false);
                    templateImageView.applyMatrix();
                }
            }
        }
    }

    /**
     * Reads the current angle by mapping the unit x vector, giving -180..180 from atan2, then
     * rotates to the nearest quarter turn. Example: 100 snaps to 90 by rotating -10; -170 snaps to
     * -180 by rotating -10.
     */
    protected void snapRotation() {
        float[] values = {1, 0};
        imageMatrix.mapVectors(values);

        float degrees = (float) Math.toDegrees((float) Math.atan2(values[1], values[0]));
        float absolute = Math.abs(degrees);
        float snappedDegrees;

        if (absolute > 45 && absolute <= 135) {
            snappedDegrees = 90;
        } else if (absolute > 135 && absolute <= 225) {
            snappedDegrees = 180;
        } else if (absolute > 225 && absolute <= 315) {
            snappedDegrees = 270;
        } else {
            snappedDegrees = 0;
        }

        snappedDegrees = degrees < 0 ? -snappedDegrees : snappedDegrees;

        imageMatrix.postRotate(snappedDegrees - degrees, imageBounds.centerX(), imageBounds.centerY());
    }

    /**
     * Both factors go back to 1 without changing the matrix.
     */
    public void resetScale() {
        totalScaleFactor = 1.f;
        baseScale = 1.f;
    }


    /**
     * Gated by canTransform and chooseImage; applyMatrix does the same work without the gate.
     */
    public void refreshMatrix() {
        if (isCanTransform() && isChooseImage()) {
            //Update view
            setImageMatrix(imageMatrix);

            //Update image bounds
            updateImageBounds();
        }
    }

    /**
     * Returns the live rectangle, which changes on every refresh.
     */
    public RectF getBoundRectF() {
        return imageBounds;
    }

    public Matrix getCurrentMatrix() {
        return imageMatrix;
    }

    /**
     * The given Matrix is kept, not copied, so later changes by either side affect both.
     */
    public void setCurrMatrix(Matrix imageMatrix) {
        this.imageMatrix = imageMatrix;
        applyMatrix();
    }

    /**
     * With links, every linked TemplateImageView, including this one if listed, gets its full
     * bounds when isApply is true and its area bounds otherwise; without links only this view is
     * clipped.
     */
    public void setAllImageClipBounds(boolean isApply) {
        if (linkedImageViews != null && linkedImageViews.size() > 0) {
            for (View linkedView : linkedImageViews) {
                if (linkedView instanceof TemplateImageView) {
                    if (isApply) {
                        Rect clipRect = ((TemplateImageView) linkedView).fullClipBounds;
                        if (clipRect != null)
                            linkedView.setClipBounds(clipRect);
                    } else {
                        Rect clipRect = ((TemplateImageView) linkedView).areaClipBounds;
                        if (clipRect != null)
                            linkedView.setClipBounds(clipRect);
                    }
                    LogUtil.d("setClipBounds : " + linkedView.toString());
                }
            }
        } else if (isApply) {
            if (fullClipBounds != null)
                setClipBounds(fullClipBounds);
        } else if (areaClipBounds != null)
            setClipBounds(areaClipBounds);
    }

    public void applyMatrix() {
        setImageMatrix(imageMatrix);
        updateImageBounds();
    }

    private float downRawX = 0, downRawY = 0, rawX = 0, rawY = 0;
    private ImageView alphaView;

    /**
     * Also resets totalScaleFactor to 1 while leaving baseScale as it is; the view set here is
     * dimmed to 0.3 during a drag.
     */
    public void setAlpahView(ImageView view) {
        totalScaleFactor = 1.0f;
        this.alphaView = view;
    }

    /**
     * 10% step down; from 0.32 the result 0.288 is below 0.3, so it is dropped.
     */
    public void zoomOut() {
        float val = 0.90f;
        scaleWithLink(val, true);
        refreshMatrix();
        if (viewClick != null && isChooseImage())
            viewClick.onTransformChanged(groupIndex);
    }

    /**
     * Not clamped, and totalScaleFactor is not updated.
     */
    public void scaleFreely(float scaleVal, boolean isLink) {
        imageMatrix.postScale(scaleVal, scaleVal, imageBounds.centerX(), imageBounds.centerY());

        applyMatrix();
        if (linkedImageViews != null && linkedImageViews.size() > 0 && isLink) {
            for (View linkedView : linkedImageViews) {
                if (linkedView instanceof TemplateImageView && !linkedView.equals(TemplateImageView.this)) {
                    TemplateImageView templateImageView = (TemplateImageView) linkedView;
                    templateImageView.scaleFreely(scaleVal, false);
                    templateImageView.applyMatrix();
                }
            }
        }
    }

    /**
     * Mirrors about the vertical line through the image center.
     */
    public void flipHorizontal(boolean isLink) {
        float val = -1;
        imageMatrix.postScale(val, 1f, imageBounds.centerX(), imageBounds.centerY());
        if (linkedImageViews != null && linkedImageViews.size() > 0 && isLink) {
            for (View linkedView : linkedImageViews) {
                if (linkedView instanceof TemplateImageView && !linkedView.equals(TemplateImageView.this)) {
                    TemplateImageView templateImageView = (TemplateImageView) linkedView;
                    templateImageView.flipHorizontal(false);
                    templateImageView.applyMatrix();
                }
            }
        }
        refreshMatrix();

        if (viewClick != null && isChooseImage())
            viewClick.onTransformChanged(groupIndex);
    }


    /**
     * The matrix is reset and applied first so no earlier transform shows; a null bitmap only does
     * that reset.
     */
    public void setImageFromBitmap(Bitmap bitmap) {
        imageMatrix.reset();
        //Reset to identity matrix
        applyMatrix();
        if (bitmap != null) {
            BitmapHelper.INSTANCE.putBitmap(bitmap);
            this.setChooseImage(true);
            setImageBitmap(bitmap);

            totalScaleFactor = 1.0f;
            baseScale = 1.0f;
            this.updateBaseMatrix(bitmap);
        }
    }

    /**
     * Does nothing if the file is missing; filePath is stored before decoding, so it is kept even
     * when decoding returns null.
     */
    public void setImageFromFilePath(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            this.filePath = filePath;
            imageMatrix.reset();
            //Reset to identity matrix
            applyMatrix();

            Bitmap bitmap = BitmapHelper.INSTANCE.decodeFile(filePath, true);
            if (bitmap != null) {
                this.setChooseImage(true);
                setImageBitmap(bitmap);

                totalScaleFactor = 1.0f;
                baseScale = 1.0f;
                this.updateBaseMatrix(bitmap);
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String mFilePath) {
        this.filePath = mFilePath;
    }

    public ArrayList<View> getPhotoImageViewArrayList() {
        return linkedImageViews;
    }

    public void setPhotoImageViewArrayList(ArrayList<View> photoImageViewArrayList) {
        this.linkedImageViews = photoImageViewArrayList;
    }

    public void setICurrImageClickCallBack(ImageClickCallBack currImageClickCallBack) {
        this.mIImageListener = currImageClickCallBack;
    }

    public int getCurrTemplateType() {
        return currTemplateType;
    }

    public void setCurrTemplateType(int currTemplateType) {
        this.currTemplateType = currTemplateType;
    }

    public ImageSelectorListener getViewClick() {
        return viewClick;
    }

    /**
     * Does not refresh this view; callers call refreshMatrix afterwards, while linked views are
     * applied directly.
     */
    public void rotateWithLink(float degree, boolean isLink) {
        imageMatrix.postRotate(degree, imageBounds.centerX(), imageBounds.centerY());
        if (linkedImageViews != null && linkedImageViews.size() > 0 && isLink) {
            for (View linkedView : linkedImageViews) {
                if (linkedView instanceof TemplateImageView && !linkedView.equals(TemplateImageView.this)) {
                    TemplateImageView templateImageView = (TemplateImageView) linkedView;
                    templateImageView.rotateWithLink(degree, false);
                    templateImageView.applyMatrix();
                }
            }
        }
    }

    /**
     * Each view checks its own totalScaleFactor, so a linked view can drop a step that this view
     * accepts.
     */
    public void scaleWithLink(float scale, boolean isLink) {
        float tempScale = scale * totalScaleFactor;

        if (tempScale <= MAX_SCALE_FACTOR && tempScale >= MIN_SCALE_FACTOR) {
            this.totalScaleFactor = tempScale;
            imageMatrix.postScale(scale, scale, imageBounds.centerX(), imageBounds.centerY());

            if (linkedImageViews != null && linkedImageViews.size() > 0 && isLink) {
                for (View linkedView : linkedImageViews) {
                    if (linkedView instanceof TemplateImageView && !linkedView.equals(TemplateImageView.this)) {
                        TemplateImageView templateImageView = (TemplateImageView) linkedView;
                        templateImageView.scaleWithLink(scale, false);
                        templateImageView.applyMatrix();
                    }
                }
            }
        }
    }

    /**
     * Linked views move by the delta times the ratio of their image size to this one's, e.g. this
     * 500 wide and linked 1000 wide turns dx 10 into 20; applyMatrix runs first so this view's
     * bounds are current when the ratio is taken.
     */
    public void translateWithLink(float dx, float dy, boolean isX, boolean isCallBack) {
        imageMatrix.postTranslate(dx, dy);
        if (linkedImageViews != null && linkedImageViews.size() > 0 && isCallBack) {
            for (View linkedView : linkedImageViews) {
                if (linkedView instanceof TemplateImageView && !linkedView.equals(TemplateImageView.this)) {
                    applyMatrix();
                    TemplateImageView templateImageView = (TemplateImageView) linkedView;
                    float relativeScaleTempX = ArithHelper.div(templateImageView.imageBounds.width(), imageBounds.width());
                    float relativeScaleTempY = ArithHelper.div(templateImageView.imageBounds.height(), imageBounds.height());
                    templateImageView.translateWithLink(ArithHelper.mul(dx, relativeScaleTempX), ArithHelper.mul(dy, relativeScaleTempY), false, false);
                    templateImageView.applyMatrix();
                }
            }
        }
    }

}
