/*
 * Shows an image whose position, size, rotation and mirroring live in one Matrix, currentMatrix,
 * which touch gestures and public methods change and then push to the view. After each push,
 * imageBounds is recomputed by mapping the drawable's bounds through the matrix, and most
 * operations use its centre as their pivot. Many methods take a flag that, when true, repeats the
 * same operation on every other CopeImageView in photoImageViewArrayList with the flag false, so a
 * group moves together without recursing. During a drag the group's clip widens to full size, and
 * it returns to the crop rectangle when the finger lifts. TouchCallback and ImageSelectorListener
 * are told about touches and finished transforms.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.utils.ArithHelper;

import java.util.ArrayList;

import unnamed.ImageSelectorListener;
import unnamed.LogUtil;

/**
 * 智能选材视频自定义view
 */

public class CopeImageView extends AppCompatImageView {
    /**
     * 触摸回调
     */
    public interface TouchCallback {
        /**
         * 按下回调
         *
         * @param index  触摸对象下标
         * @param uiIndex  界面下标
         */
        void onTouchDown(long index, int uiIndex);

        /**
         * 触摸结束回调
         *
         * @param index  触摸对象下标
         */
        void onTransformEnd(long index);
    }

    /**
     * Default animator duration in milliseconds, used when the styled attribute is absent.
     */
    public static final int DEFAULT_ANIMATOR_TIME = 300;

    /**
     * 最大缩放大小
     */
    public static final float DEFAULT_MAX_SCALE = 3f;
    /**
     * 最小缩放大小
     */
    public static final float DEFAULT_MIN_SCALE = 0.3f;
    /**
     * Optional overlay whose alpha drops to 0.8 once a drag passes 5 raw pixels and returns to 1
     * on up or cancel; when it is null the alpha change and the clip widening are both skipped.
     */
    private ImageView alphaView;
    /**
     * Finger distance at the previous two-finger event; each move divides the new distance by it
     * to get the zoom step.
     */
    private float lastSpacing;
    /**
     * Copy of the image bounds taken the first time fitImageToView finishes; later fits leave it
     * as it is.
     */
    public RectF initBoundRect;
    private PointF lastTouchPoint = new PointF();
    private PointF centerPoint = new PointF();
    private float initCenterX;
    private float initCenterY;
    /**
     * Views that repeat this view's transforms; entries that are not CopeImageView, and this view
     * itself, are skipped when an operation is replayed.
     */
    private ArrayList<View> photoImageViewArrayList;
    private int clipOffsetY;
    private int clipOffsetX;
    /**
     * Clip covering the whole view, applied to the group while dragging so the image shows beyond
     * the crop rectangle.
     */
    public Rect fullClipBounds;
    /**
     * 当前裁剪区域
     */
    public Rect currentClipBounds;

    /**
     * Together with chooseImage, this gates gesture handling and applyMatrix; refreshImageMatrix
     * ignores both.
     */
    private boolean canTransform = true;


    public boolean isCanTransform() {
        return canTransform;
    }

    public void setCanTransform(boolean canTransform) {
        this.canTransform = canTransform;
    }

    /**
     * 材质选中
     */
    private boolean chooseImage = true;

    /**
     * 是否使用默认素材
     */
    private boolean useDefaultMaterial = false;
    /**
     * 单个图片
     */
    private boolean singleImageMaterial = false;

    /**
     * 动画
     */
    private ValueAnimator scaleAnimator;
    /**
     * 最大缩放大小
     */
    private float maxScaleFactor = DEFAULT_MAX_SCALE;
    /**
     * 最小缩放大小
     */
    private float minScaleFactor = DEFAULT_MIN_SCALE;

    /**
     * Offset and scale read by applyStartTranslate and fitImageToView, so they must be set through
     * the setters before those run.
     */
    public float startX = 0;
    public float startY = 0;
    public float scale = 0;
    private String filePath;
    /**
     * Index reported to TouchCallback and ImageSelectorListener on down, transform end and reset.
     */
    private long groupIndex = 0;

    /**
     * 背景标记
     */
    private boolean background = true;
    /**
     * 是否需要 放回平移
     */
    private boolean canBackTranslate;
    /**
     * 是否需要 放回缩放
     */
    private boolean canBackSale;
    /**
     * 是否需要 放回旋转
     */
    private boolean canBackRotate;

    private TouchCallback currImageClickCallBack;

    /**
     * 是否在平移中
     */
    private boolean isTranslating = false;

    /**
     * 是否在旋转中
     */
    private boolean isRotating = false;

    /**
     * 是否在缩放中
     */
    private boolean isScaling = false;

    /**
     * 当前矩阵
     */
    private Matrix currentMatrix;

    /**
     * 图片范围
     */
    private RectF imageBounds = new RectF();
    /**
     * 上次旋转向量
     */
    private PointF lastRotateVector = new PointF();
    /**
     * 基数缩放因子
     */
    private float baseScaleFactor = 1.0f;
    /**
     * 总缩放因子
     */
    private float totalScaleFactor = 1.0f;
    /**
     * 起始值
     */
    private float[] startMatrixValues = new float[9];
    /**
     * animMatrixValues is a reused per-frame buffer, so animation frames allocate nothing.
     */
    private float[] endMatrixValues = new float[9];
    private float[] animMatrixValues = new float[9];
    /**
     * 缩放动画更新监听
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each of the nine entries is interpolated linearly: start 1, end 2 and value
                    // 0.25 give 1.25.
                    float value = (float) animation.getAnimatedValue();
                    for (int i = 0; i < startMatrixValues.length; i++) {
                        animMatrixValues[i] =
                                startMatrixValues[i] +
                                        (endMatrixValues[i] - startMatrixValues[i]) * value;
                    }

                    // setValues replaces every entry, so each frame overwrites any change made to
                    // currentMatrix since the last frame.
                    currentMatrix.setValues(animMatrixValues);
                    applyMatrix();
                }
            };
    /**
     * 缩放动画结束监听
     */
    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        // ValueAnimator.cancel also triggers onAnimationEnd, so cancelling on a new touch snaps
        // the matrix to endMatrixValues instead of leaving it part-way.
        @Override
        public void onAnimationEnd(Animator animation) {
            //动画结束后更新
            currentMatrix.setValues(endMatrixValues);
            applyMatrix();

        }
    };


    public CopeImageView(Context context) {
        this(context, null);
    }

    public CopeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The event must hold at least two pointers. Example: pointers at (0,0) and (30,40) are 50
     * apart.
     */
    private float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 按起始偏移平移
     */
    private void applyStartTranslate() {

        // Applied after what the matrix already holds, so running it after fitImageToView shifts
        // the fitted image by startX, startY in view pixels.
        currentMatrix.postTranslate(startX, startY);
        refreshImageMatrix();

    }

    /**
     * 按容器尺寸缩放图片
     */
    private void fitImageToView() {

        // The steps run in order, and each one refreshes imageBounds so the next step measures its
        // result. The image is scaled by scale, grown until at least viewWidth by viewHeight, and
        // shrunk if it is too tall. scale must be nonzero first: with its default 0 the bounds
        // collapse and the later divisions use a zero width or height.
        currentMatrix.postScale(scale, scale, imageBounds.centerX(), imageBounds.centerY());
        refreshImageMatrix();

        //容器宽度大于图片宽度，则按宽度放大
        if (viewWidth != 0 && viewWidth > imageBounds.width()) {
            // Example: bounds of 400x300 with viewWidth 800 give factor 2, making 800x600; with
            // viewHeight 600 the height step then does nothing.
            float factor = viewWidth / imageBounds.width();
            currentMatrix.postScale(factor, factor, imageBounds.centerX(),
                    imageBounds.centerY());
            refreshImageMatrix();
        }
        //容器高度大于图片高度，则按高度放大
        if (viewHeight != 0 && viewHeight > imageBounds.height()) {
            float factor = viewHeight / imageBounds.height();
            currentMatrix.postScale(factor, factor, imageBounds.centerX(),
                    imageBounds.centerY());
            refreshImageMatrix();
        }

        // If the image is still taller than the target height, it is shrunk to that height, and
        // the width check is repeated because shrinking may leave it narrower than the target.
        // A zero viewHeight skips this step.
        if (viewHeight != 0 && viewHeight < imageBounds.height()) {
            float factor = viewHeight / imageBounds.height();
            currentMatrix.postScale(factor, factor, imageBounds.centerX(),
                    imageBounds.centerY());
            refreshImageMatrix();

            if (viewWidth > imageBounds.width()) {
                float f = viewWidth / imageBounds.width();
                currentMatrix.postScale(f, f, imageBounds.centerX(),
                        imageBounds.centerY());
                refreshImageMatrix();
            }
        }

        // These scales have no pivot, so they act about the view origin and move the image as well
        // as enlarge it. They run only when the view's real height, or else its width, is within
        // 20 px of the target.
        if (isFillMode) {
            // Example: getHeight() 1930 and viewHeight 1920 differ by 10, so the image is scaled
            // to exactly 1930 px tall.
            if (Math.abs(getHeight() - viewHeight) < 20) {
                //缩放高度
                float factor = getHeight() / imageBounds.height();
                currentMatrix.postScale(factor, factor);
                refreshImageMatrix();

                //宽度小于父布局宽度，缩放至占满宽度
                if (imageBounds.width() < getWidth()) {

                    float f = getWidth() / imageBounds.width();
                    currentMatrix.postScale(f, f);
                    refreshImageMatrix();
                }
            } else if (Math.abs(getWidth() - viewWidth) < 20) {
                if (imageBounds.width() < getWidth()) {
                    float factor = getWidth() / imageBounds.width();
                    currentMatrix.postScale(factor, factor);
                    refreshImageMatrix();
                }
            }
        }

        // A copy is needed because getBoundRectF returns the live imageBounds object, which every
        // refresh overwrites.
        if (initBoundRect == null)
            initBoundRect = new RectF(getBoundRectF());
    }

    /**
     * 向左上平移半个视图大小
     */
    private void centerMatrixOnOrigin() {
        // Example: a 1080x1920 view moves the image by (-540, -960).
        currentMatrix.postTranslate(-(getWidth() / 2f), -(getHeight() / 2f));
        refreshImageMatrix();
    }

    /**
     * 重置回中心
     */
    private void resetToCenter() {
        // setRectToRect replaces the whole matrix with a uniform scale plus a centring offset; a
        // 2000x1000 image in a 1000x1000 view gets scale 0.5 and a vertical offset of 250.
        // imageBounds must hold the unscaled size, which resetMatrix ensures.
        RectF srcRect = new RectF(0, 0, imageBounds.width(), imageBounds.height());
        RectF destRect = new RectF(0, 0, getWidth(), getHeight());
        currentMatrix.setRectToRect(srcRect, destRect, Matrix.ScaleToFit.CENTER);
        refreshImageMatrix();
    }

    /**
     * 计算两向量之间的旋转角度
     *
     * @param v1 上次向量
     * @param v2 本次向量
     * @return 角度差（度）
     */
    private float getRotationAngle(PointF v1, PointF v2) {
        // The difference is not wrapped: vectors at 179° and -179° give -358°, which as a rotation
        // equals +2°, so the image still turns the short way.
        float angle1 = (float) Math.atan2(v1.y, v1.x);
        float angle2 = (float) Math.atan2(v2.y, v2.x);
        float deltaAngle = angle2 - angle1;
        return (float) Math.toDegrees(deltaAngle);
    }

    /**
     * 放大图片使其不小于容器尺寸
     */
    private void limitMaxScale() {
        //容器宽度大于图片宽度，则按宽度放大
        if (viewWidth != 0 && viewWidth > imageBounds.width()) {
            // Only ever enlarges, with no shrink step; each factor is measured on the bounds
            // refreshed by the step before.
            float factor = viewWidth / imageBounds.width();
            currentMatrix.postScale(factor, factor, imageBounds.centerX(),
                    imageBounds.centerY());
            refreshImageMatrix();
        }

        //容器高度大于图片高度，则按高度放大
        if (viewHeight != 0 && viewHeight > imageBounds.height()) {
            float factor = viewHeight / imageBounds.height();
            currentMatrix.postScale(factor, factor, imageBounds.centerX(),
                    imageBounds.centerY());
            refreshImageMatrix();
        }

    }

    /**
     * Target frame size in pixels; 0 means unset and makes the fitting and clipping code skip that
     * dimension.
     */
    public float viewWidth = 0;
    public float viewHeight = 0;
    public float defaultScale = 1.0f;
    public float unusedScale = 1.0f;

    /**
     * Enables the extra fit step in fitImageToView and the 5 px padding and full-view clip in
     * updateClipBounds.
     */
    public boolean isFillMode = false;

    private void init(Context context, AttributeSet attrs) {
        currentMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);

        // Values are read by index from the ImageSelectorView styleable; each default is the
        // matching class constant or true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageSelectorView);

        float maxScale = a.getFloat(4, DEFAULT_MAX_SCALE);
        float minScale = a.getFloat(5, DEFAULT_MIN_SCALE);
        boolean canTranslate = a.getBoolean(3, true);
        boolean canRotate = a.getBoolean(1, true);
        boolean canSale = a.getBoolean(2, true);
        int animatorTime = a.getInt(0, DEFAULT_ANIMATOR_TIME);
        // A recycled TypedArray must not be read again, so every value was copied into a local
        // first.
        a.recycle();

        setMaxScaleFactor(maxScale);
        setMinScaleFactor(minScale);
        setCanBackTranslate(canTranslate);
        setCanBackRotate(canRotate);
        setCanBackSale(canSale);
        // One animator is reused for every gesture end; it is cancelled when any finger goes down.
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        scaleAnimator.addUpdateListener(animatorUpdateListener);
        scaleAnimator.addListener(animatorListener);
        // This must follow the animator's creation because setAnimatorTime writes to
        // scaleAnimator.
        setAnimatorTime(animatorTime);

    }

    protected void alignRotation() {
        // Mapping the unit x vector through the matrix gives the current rotation; mapVectors
        // ignores translation, and a uniform scale does not change the angle.
        float[] vec = new float[]{1, 0}; // x 轴向量
        currentMatrix.mapVectors(vec);
        float angle = (float) Math.toDegrees((float) Math.atan2(vec[1], vec[0]));

        // 吸附到最近的 90 度倍数
        float snappedAngle;
        float absAngle = Math.abs(angle);
        // Example: 100° falls in (45, 135] and snaps to 90, so the image rotates by -10°; -170°
        // snaps to -180 and rotates by -10°.
        if (absAngle > 45 && absAngle <= 135) {
            snappedAngle = 90;
        } else if (absAngle > 135 && absAngle <= 225) {
            snappedAngle = 180;
        } else if (absAngle > 225 && absAngle <= 315) {
            snappedAngle = 270;
        } else {
            snappedAngle = 0;
        }
        if (angle < 0) snappedAngle = -snappedAngle;
        // The pivot is the image centre from the last refresh, and the bounds are not refreshed
        // here.
        currentMatrix.postRotate(snappedAngle - angle, imageBounds.centerX(),
                imageBounds.centerY());
    }


    public void resetToDefault() {
        // The counters are cleared so later zoomBy limits count from 1 again; the listener hears
        // about the reset only while the image is chosen.
        resetScaleFactors();
        resetImage(false);
        if (imageSelectorListener != null && isChooseImage()) {
            imageSelectorListener.onTransformEnd(groupIndex);
        }
    }

    public void resetToFitHeight() {
        currentMatrix.reset();
        updateImageBounds();
        // Scales about the origin. Example: a 1000x500 drawable in a 1080x1920 view gets factor
        // 3.84, making 3840x1920, which is already wider than 1080, so the width step is skipped.
        float factor = getHeight() / imageBounds.height();


        currentMatrix.postScale(factor, factor);
        refreshImageMatrix();

        if (imageBounds.width() < getWidth()) {

            float f = getWidth() / imageBounds.width();
            currentMatrix.postScale(f, f);
            refreshImageMatrix();
        }
        // refreshImageMatrix has already pushed the matrix; this push happens only when transforms
        // are allowed.
        applyMatrix();

    }

    public void zoomBy(float zoom, boolean flag) {
        // The bounds checked are DEFAULT_MAX_SCALE and DEFAULT_MIN_SCALE, not the configured
        // fields. A step that would leave the range is dropped, not clamped: a total of 2.8 with
        // zoom 1.1 gives 3.08, so nothing scales.
        float nextZoom = totalScaleFactor * zoom;
        if (nextZoom <= DEFAULT_MAX_SCALE && nextZoom >= DEFAULT_MIN_SCALE) {
            totalScaleFactor = nextZoom;
            // This method does not refresh itself; the caller's applyMatrix does that.
            currentMatrix.postScale(zoom, zoom, imageBounds.centerX(), imageBounds.centerY());
            if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
                if (flag) {
                    for (View view : photoImageViewArrayList) {
                        if (!(view instanceof CopeImageView))
                            continue;
                        if (!view.equals(this)) {
                            CopeImageView matchImageView = ((CopeImageView) view);
                            // Each peer checks the zoom against its own totalScaleFactor, so a
                            // peer at its limit may stay put while the others zoom.
                            matchImageView.zoomBy(zoom, false);
                            matchImageView.refreshImageMatrix();
                        }
                    }
                }

            }
        }
    }

    public void rotateAndScale(float degrees, float factor, boolean flag) {
        // Unlike zoomBy, this scale is neither limited nor added to totalScaleFactor. Both steps
        // pivot on the same centre because imageBounds is refreshed only by applyMatrix
        // afterwards.
        currentMatrix.postRotate(degrees, imageBounds.centerX(), imageBounds.centerY());
        LogUtil.log("degrees = " + degrees + "  scale = " + factor + "   mTotalScaleFactor = " + totalScaleFactor);
        // 处理缩放
        currentMatrix.postScale(factor, factor, imageBounds.centerX(), imageBounds.centerY());
        applyMatrix();
        if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
            if (flag) {
                for (View view : this.photoImageViewArrayList) {
                    if (!(view instanceof CopeImageView))
                        continue;
                    if (!view.equals(this)) {
                        ((CopeImageView) view).rotateAndScale(degrees, factor, false);
                        ((CopeImageView) view).refreshImageMatrix();

                    }
                }
            }
        }
    }

    public void scaleImage(float factor, boolean flag) {
        // This scale bypasses the limits and counters too; refreshing before the loop keeps this
        // view's bounds current for later pivots.
        currentMatrix.postScale(factor, factor, imageBounds.centerX(), imageBounds.centerY());
        refreshImageMatrix();
        if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
            if (flag) {
                for (View view : this.photoImageViewArrayList) {
                    if (!(view instanceof CopeImageView))
                        continue;
                    if (!view.equals(this)) {
                        ((CopeImageView) view).scaleImage(factor, false);
                        ((CopeImageView) view).refreshImageMatrix();

                    }
                }
            }
        }
    }

    public void rotateWithCallback(float angle, boolean flag) {
        // Peers rotate without notifying; only this view's listener hears the transform end, and
        // only while the image is chosen.
        rotateImage(angle, flag);
        applyMatrix();
        if (imageSelectorListener != null && isChooseImage()) {
            imageSelectorListener.onTransformEnd(groupIndex);
        }
    }

    public void fitToFill() {
        updateImageBounds();
        // Source and destination are the same rectangle, so the result has scale 1 and no offset,
        // dropping any rotation, flip or pan.
        RectF srcRect = new RectF(0, 0, imageBounds.width(), imageBounds.height());
        RectF dstRect = new RectF(0, 0, imageBounds.width(), imageBounds.height());
        currentMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        refreshImageMatrix();
    }


    /**
     * 确保图片不移出容器
     */
    protected void keepInBounds() {
        // Horizontally, an image at least as wide as the view has a left edge that has moved right
        // of getLeft() pulled back to it; otherwise a right edge left of getRight() is pushed out
        // to it. A narrower image is centred on the pivot. Example: with getLeft() 0 and bounds
        // 100..1300, offsetX is -100.
        float offsetX = 0;
        float offsetY = 0;
        if (imageBounds.width() >= getWidth()) {
            if ((imageBounds.left > getLeft() && imageBounds.left <= getRight()) ||
                    imageBounds.left > getRight()) {
                offsetX = getLeft() - imageBounds.left;
            } else if ((imageBounds.right >= getLeft() && imageBounds.right < getRight()) ||
                    imageBounds.right < getLeft()) {
                offsetX = getRight() - imageBounds.right;
            }

        } else {
            offsetX = getPivotX() - imageBounds.centerX();
        }

        // The same rule applies vertically, with top and bottom against getTop() and getBottom().
        if (imageBounds.height() >= getHeight()) {
            if ((imageBounds.top <= getBottom() && imageBounds.top > getTop()) || imageBounds.top > getBottom()) {
                offsetY = getTop() - imageBounds.top;
            } else if ((imageBounds.bottom < getBottom() && imageBounds.bottom >= getTop()) ||
                    imageBounds.bottom < getTop()) {
                offsetY = getBottom() - imageBounds.bottom;
            }
        } else {
            offsetY = getPivotY() - imageBounds.centerY();
        }

        // Only the matrix moves; the screen and imageBounds change at the next applyMatrix or
        // refresh.
        currentMatrix.postTranslate(offsetX, offsetY);

    }

    public void applyMatrix() {
        // When the gate is closed, currentMatrix can still change but the screen and imageBounds
        // keep the old state.
        if (isCanTransform() && isChooseImage()) {
            setImageMatrix(currentMatrix);
            updateImageBounds();
        }
    }

    public void flipHorizontal(boolean flag) {
        // 直接翻转当前矩阵，以图片中心为轴
        currentMatrix.postScale(-1, 1, imageBounds.centerX(), imageBounds.centerY());

        // flag only controls whether the flip spreads to the group; each peer still runs its own
        // applyMatrix and listener notification below.
        if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
            if (flag) {

                for (View view : this.photoImageViewArrayList) {
                    if (!(view instanceof CopeImageView))
                        continue;
                    if (!view.equals(this)) {
                        ((CopeImageView) view).flipHorizontal(false);
                        ((CopeImageView) view).refreshImageMatrix();

                    }
                }

            }
        }
        applyMatrix();
        // Every view that runs this, peers included, notifies its own listener if its image is
        // chosen.
        if (imageSelectorListener != null && isChooseImage()) {
            imageSelectorListener.onTransformEnd(groupIndex);
        }
    }

    public void rotate90(boolean flag) {
        // A positive angle turns clockwise on screen because y points down; four calls return to
        // the start.
        currentMatrix.postRotate(90, imageBounds.centerX(), imageBounds.centerY());

        if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
            if (flag) {

                for (View view : this.photoImageViewArrayList) {
                    if (!(view instanceof CopeImageView))
                        continue;
                    if (!view.equals(this)) {
                        ((CopeImageView) view).rotate90(false);
                        ((CopeImageView) view).refreshImageMatrix();

                    }
                }

            }
        }


        applyMatrix();
    }


    public void resetMatrix(boolean flag) {
        // Resetting and refreshing first makes imageBounds the raw drawable size that
        // resetToCenter fits.
        currentMatrix.reset();
        updateImageBounds();
        resetToCenter();
    }

    /**
     * 重置缩放比例
     */
    public void resetScaleFactors() {
        totalScaleFactor = 1.0f;
        baseScaleFactor = 1.0f;
    }


    public void translateImage(float dx, float dy, boolean flag, boolean flag1) {
        // The matrix changes now; the screen and this view's bounds follow at the caller's
        // applyMatrix.
        currentMatrix.postTranslate(dx, dy);
        if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
            if (flag1) {

                for (View view : this.photoImageViewArrayList) {
                    if (!(view instanceof CopeImageView))
                        continue;
                    if (!view.equals(this)) {
                        // This view is refreshed before its size is read so the ratio uses current
                        // bounds; a translation does not change the width or height.
                        refreshImageMatrix();
                        // The peer's step is derived from dx, dy and the ratios of the two views'
                        // image widths and heights, computed through ArithHelper, so images of
                        // different size pan in step.
                        float imageWidthScale = ArithHelper.div(((CopeImageView) view).imageBounds.width(), imageBounds.width());
                        float imageHeightScale = ArithHelper.div(((CopeImageView) view).imageBounds.height(), imageBounds.height());
                        ((CopeImageView) view).translateImage(ArithHelper.multiply(dx, imageWidthScale), ArithHelper.multiply(dy, imageHeightScale), false, false);
                        ((CopeImageView) view).refreshImageMatrix();

                    }
                }
            }
        }

    }

    public void rotateImage(float angle, boolean flag) {
        // Peers rotate by the same angle about their own image centres.
        currentMatrix.postRotate(angle, imageBounds.centerX(), imageBounds.centerY());
        if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
            if (flag) {

                for (View view : this.photoImageViewArrayList) {
                    if (!(view instanceof CopeImageView))
                        continue;
                    if (!view.equals(this)) {
                        ((CopeImageView) view).rotateImage(angle, false);
                        ((CopeImageView) view).refreshImageMatrix();

                    }
                }
            }
        }
    }

    public void updateImageBounds() {
        // Maps through currentMatrix rather than the matrix on screen, so the bounds include
        // pending changes; with no drawable, imageBounds keeps its old value.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            imageBounds.set(drawable.getBounds());
            currentMatrix.mapRect(imageBounds);
            // The first centre is kept only once both coordinates are positive; a centre with x or
            // y at or below 0 is replaced on the next call.
            if (initCenterX <= 0 || initCenterY <= 0) {
                initCenterX = imageBounds.centerX();
                initCenterY = imageBounds.centerY();
            }
        }
    }

    protected void adjustScaleLimits() {
        float factor = 1.0f;
        // Example: base 1, total 0.2 and minimum 0.3 give factor 1/0.2×0.3 = 1.5 and a total of
        // 0.3, which brings the image back to the minimum.
        float currentScale = totalScaleFactor / baseScaleFactor;
        if (currentScale < minScaleFactor) {
            factor = baseScaleFactor / totalScaleFactor * minScaleFactor;
            totalScaleFactor = baseScaleFactor * minScaleFactor;
        } else if (currentScale > maxScaleFactor) {
            factor = baseScaleFactor / totalScaleFactor * maxScaleFactor;
            totalScaleFactor = baseScaleFactor * maxScaleFactor;
        }

        // Inside the range, factor stays 1 and the postScale changes nothing.
        currentMatrix.postScale(factor, factor, imageBounds.centerX(), imageBounds.centerY());
    }

    private ImageSelectorListener imageSelectorListener;
    private boolean isClipBoundsSet = false;

    /**
     * Raw screen coordinates of the first down and the latest move, compared against the 5 px drag
     * and tap thresholds.
     */
    private float downX = 0f;
    private float downY = 0f;
    private float upX = 0f;
    private float upY = 0f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.log("touhEvet");
                // Every gesture starts as a one-finger pan and cancels the animator; the down
                // callback fires even when transforms are disabled.
                isTranslating = true;
                isRotating = false;
                isScaling = false;
                lastTouchPoint.set(event.getX(), event.getY());

                downX = event.getRawX();
                downY = event.getRawY();
                scaleAnimator.cancel();
                if (currImageClickCallBack!=null){
                    // When a TouchCallback is set, the tag under tag_material_ui_index must hold
                    // an Integer, or the cast and unboxing fail.
                    currImageClickCallBack.onTouchDown(groupIndex,(Integer) getTag(R.id.tag_material_ui_index));
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (!isCanTransform() || !isChooseImage())
                    break;
                scaleAnimator.cancel();
                isTranslating = false;
                // Rotation and scaling begin only as the second finger lands; a third finger
                // leaves the two-finger baselines unchanged.
                if (event.getPointerCount() == 2) {
                    isRotating = true;
                    isScaling = true;
                    PointF mid = getMidPoint(event);
                    centerPoint.set(mid.x, mid.y);
                    lastSpacing = getPointerDistance(event);
                    lastRotateVector.set(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isCanTransform() || !isChooseImage())
                    break;
                // getX() and getY() read pointer index 0, so the pan follows the first pointer in
                // the event.
                float deltaX = event.getX() - lastTouchPoint.x;
                float deltaY = event.getY() - lastTouchPoint.y;
                upX = event.getRawX();
                upY = event.getRawY();

                double dis = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
                if (alphaView != null && dis > 5) {
                    alphaView.setAlpha(0.8f);
                    // isClipBoundsSet makes the group's clips widen only once per gesture.
                    if (fullClipBounds != null && !isClipBoundsSet) {
                        setAllImageClipBounds(true);
                        isClipBoundsSet = true;
                    }
                }
                if (isTranslating) {
                    translateImage(deltaX, deltaY, false, true);
                    lastTouchPoint.set(event.getX(), event.getY());
                }

                if (isScaling) {
                    // Example: fingers moving from 200 to 220 apart give a factor of 1.1.
                    float factor = getPointerDistance(event) / lastSpacing;
                    zoomBy(factor, true);
                    // Measuring again makes the next factor relative to this move, so the steps
                    // multiply into the total zoom.
                    lastSpacing = getPointerDistance(event);
                }
                if (isRotating) {
                    PointF currentVector = new PointF(event.getX(0) - event.getX(1),
                            event.getY(0) - event.getY(1));
                    float rotation = getRotationAngle(lastRotateVector, currentVector);
                    rotateImage(rotation, true);
                    lastRotateVector.set(currentVector.x, currentVector.y);
                }

                // One push at the end shows pan, zoom and rotation together and refreshes
                // imageBounds for the next move's pivots.
                applyMatrix();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起或取消时恢复透明度
                if (alphaView != null && isCanTransform() && isChooseImage()) {
                    alphaView.setAlpha(1f);
                }
                if (currImageClickCallBack!=null){
                    currImageClickCallBack.onTransformEnd(groupIndex);
                }
                lastTouchPoint.set(0, 0);
                isTranslating = false;
                isScaling = false;
                isRotating = false;
                // The clip is restored to each view's crop rectangle before the tap check runs.
                if (currentClipBounds != null && isClipBoundsSet) {
                    setAllImageClipBounds(false);
                    isClipBoundsSet = false;
                }
                upX = event.getRawX();
                upY = event.getRawY();

                double upDis = Math.sqrt((downX - upX) * (downX - upX) + (downY - upY) * (downY - upY));
                if (imageSelectorListener != null) {
                    // A lift within 5 raw pixels of the down point counts as a tap and is reported
                    // with the chosen state; a longer move counts as a transform end.
                    if (upDis < 5) {
                        imageSelectorListener.onTouchDown(this, isChooseImage());
                    } else if (isChooseImage() || currentClipBounds != null && isClipBoundsSet) {
                        imageSelectorListener.onTransformEnd(groupIndex);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (!isCanTransform() || !isChooseImage())
                    break;
                // When one of two fingers lifts, every mode stops, panning included, so the
                // remaining finger moves nothing until the next down.
                if (event.getPointerCount() == 2) {
                    isScaling = false;
                    isRotating = false;
                    isTranslating = false;
                    centerPoint.set(0, 0);
                    lastSpacing = 0;
                    lastRotateVector.set(0, 0);
                }
                // Both snapshots take the current matrix, so each frame writes these same values
                // back.
                currentMatrix.getValues(startMatrixValues);
                currentMatrix.getValues(endMatrixValues);
                scaleAnimator.start();
                break;
        }
        // Returning true keeps the view receiving the whole gesture even when transforms are off.
        return true;
    }

    private PointF getMidPoint(MotionEvent event) {
        // Midpoint of pointers 0 and 1; zoom and rotation pivot on the image centre, not on this
        // point.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    public void updateClipBounds() {
        // Rebuilt on every call, so it tracks the view's current size.
        fullClipBounds = new Rect(0, 0, getWidth(), getHeight());

        if (viewWidth != 0 || viewHeight != 0) {
            // A foreground layer in fill mode is clipped to the whole view.
            if (!background && isFillMode) {
                currentClipBounds = fullClipBounds;
                return;
            }
            // 计算缩放后的矩形区域
            float halfWidth = viewWidth / 2f;
            float halfHeight = viewHeight / 2f;
            float centerX = imageBounds.centerX();
            float centerY = imageBounds.centerY();

            // Example: centre (540, 960) with a 1080x1920 target gives 0,0,1080,1920; fill mode
            // pads it to -5,-5,1085,1925.
            int offset = isFillMode ? 5 : 0;
            // 计算矩形边界
            int left = Math.round(centerX - halfWidth) - offset;
            int top = Math.round(centerY - halfHeight) - offset;
            int right = Math.round(centerX + halfWidth) + offset;
            int bottom = Math.round(centerY + halfHeight) + offset;

            Log.e("ClipBounds", "*** left = "+left+"   top = "+top+"   right = "+right+"   bottom = "+bottom);

            currentClipBounds = new Rect(left, top, right, bottom);
        } else {
            currentClipBounds = fullClipBounds;
        }
    }


    /**
     * With a group, each member, this view included, gets its own stored rectangle, and a member
     * whose rectangle is null keeps its clip. Without a group only this view is clipped.
     */
    public void setAllImageClipBounds(boolean full) {
        if (photoImageViewArrayList != null && photoImageViewArrayList.size() > 0) {
            for (View view : this.photoImageViewArrayList) {
                if (!(view instanceof CopeImageView))
                    continue;
                if (full) {
                    Rect rect = ((CopeImageView) view).fullClipBounds;
                    if (rect != null) {
                        view.setClipBounds(rect);
                    }
                } else {
                    Rect rect = ((CopeImageView) view).currentClipBounds;
                    if (rect != null) {
                        view.setClipBounds(rect);
                    }
                }
                LogUtil.log("setClipBounds : " + view.toString());
            }
        } else {
            if (full) {
                if (fullClipBounds != null) {
                    setClipBounds(fullClipBounds);
                }
            } else {
                if (currentClipBounds != null) {
                    setClipBounds(currentClipBounds);
                }
            }
        }
    }


    public boolean isSingleImageMaterial() {
        return singleImageMaterial;
    }

    public void setSingleImageMaterial(boolean singleImageMaterial) {
        this.singleImageMaterial = singleImageMaterial;
    }

    /**
     * Also restarts the zoom count at 1, without touching the matrix.
     */
    public void setAlpahView(ImageView ivGb) {
        this.totalScaleFactor = 1.0f;
        this.alphaView = ivGb;
    }

    /**
     * 设置当前矩阵
     *
     * @param matrix 新矩阵
     */
    public void setCurrMatrix(Matrix matrix) {
        // Keeps the given object itself, so later edits through either reference change the same
        // matrix.
        this.currentMatrix = matrix;
        refreshImageMatrix();
    }

    public void refreshImageMatrix() {
        // Unlike applyMatrix, this ignores canTransform and chooseImage.
        setImageMatrix(currentMatrix);
        updateImageBounds();
    }

    public boolean isChooseImage() {
        return chooseImage;
    }

    public boolean isUseDefaultMaterial() {
        return useDefaultMaterial;
    }

    public void setUseDefaultMaterial(boolean useDefaultMaterial) {
        this.useDefaultMaterial = useDefaultMaterial;
    }

    /**
     * 重置
     */
    public void resetImage(boolean flag) {
        resetMatrix(flag);

    }

    /**
     * Returns the live object that each refresh overwrites; copy it to keep a snapshot.
     */
    public RectF getBoundRectF() {
        return imageBounds;
    }

    /**
     * 获取当前矩阵
     */
    public Matrix getCurrentMatrix() {
        return currentMatrix;
    }


    public String getFilePath() {
        return filePath;
    }


    public long getGroupIndex() {
        return groupIndex;
    }

    public float getInitCenterX() {
        return initCenterX;
    }

    public float getInitCenterY() {
        return initCenterY;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<View> getPhotoImageViewArrayList() {
        return photoImageViewArrayList;
    }

    public float getTotalScaleFactor() {
        return totalScaleFactor;
    }

    public ImageSelectorListener getViewClick() {
        return imageSelectorListener;
    }


    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setAnimatorTime(long animatorTime) {
        // The duration is in milliseconds and applies from the next start.
        scaleAnimator.setDuration(animatorTime);
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public void setCanBackRotate(boolean canBackRotate) {
        this.canBackRotate = canBackRotate;
    }

    public void setCanBackSale(boolean canBackSale) {
        this.canBackSale = canBackSale;
    }

    public void setCanBackTranslate(boolean canBackTranslate) {
        this.canBackTranslate = canBackTranslate;
    }

    public void setChooseImage(boolean chooseImage) {
        this.chooseImage = chooseImage;
    }

    public void setICurrImageClickCallBack(TouchCallback ICurrImageClickCallBack) {
        this.currImageClickCallBack = ICurrImageClickCallBack;
    }

    /**
     * A null bitmap is ignored; otherwise the counters reset and the new image is fitted and
     * centred by resetImage.
     */
    public void setImageFromFilePath(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
            totalScaleFactor = 1.0f;
            baseScaleFactor = 1.0f;
            resetImage(false);
        }


    }

    public void setImageSelectorListener(ImageSelectorListener click) {
        this.imageSelectorListener = click;
    }

    public void setMaxScaleFactor(float mMaxScaleFactor) {
        this.maxScaleFactor = mMaxScaleFactor;
    }

    public void setMinScaleFactor(float mMinScaleFactor) {
        this.minScaleFactor = mMinScaleFactor;
    }

    /**
     * Stored by reference, so later changes to the list change which views repeat this one's
     * operations.
     */
    public void setPhotoImageViewArrayList(ArrayList<View> photoImageViewArrayList) {
        this.photoImageViewArrayList = photoImageViewArrayList;
    }

    /**
     * Read only by fitImageToView, as the first scale it applies.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }


    public boolean isBackground() {
        return background;
    }


}
