/*
 * Shows one picture inside an ImageView through a private Matrix and lets the user move,
 * pinch-zoom and twist it, with methods for stepwise zoom, rotation, quarter turns and horizontal
 * flips. currentMatrix holds the placement: operations change it, then refreshMatrix or
 * updateImageMatrix hands it to the ImageView and recomputes currentBounds, whose center is the
 * pivot for the next operation. Layout places the image from startX, startY, scale, viewWidth and
 * viewHeight until a chosen image is set; after that only gestures and the public methods move it.
 * Transform methods such as translate, rotate and zoomBy take a flag that mirrors them once onto
 * every other PhotoImageView in the linked list, calling those with the flag off so nothing echoes
 * back. The touch handler tells taps from moves, reports them to the listeners, and switches
 * linked views between full and computed clip rects during a drag.
 */
package com.quaronia.finevideo.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.utils.ArithHelper;

import java.io.File;
import java.util.ArrayList;

import unnamed.BitmapHelper;
import unnamed.ImageSelectorListener;
import unnamed.LogUtil;

public class PhotoImageView extends AppCompatImageView {
    /**
     * Gesture mode flags. ACTION_DOWN sets single-finger dragging, a second finger replaces it
     * with rotating plus scaling, and ACTION_UP or ACTION_CANCEL clears all three.
     */
    private boolean dragging = false;
    private boolean rotating = false;
    private boolean scaling = false;

    /**
     * 设置图片选择变化监听器
     */
    public void setImageSelectorListener(ImageSelectorListener click) {
        this.viewClick = click;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String mFilePath) {
        this.filePath = mFilePath;
    }

    /**
     * 最大缩放比例因子
     */
    public static final float MAX_SCALE_FACTOR = 3.0f;
    /**
     * 最小缩放比例因子
     */
    public static final float MIN_SCALE_FACTOR = 0.3f;

    /**
     * 默认动画时间
     */
    public static final int DEFAULT_ANIMATOR_TIME = 300;

    /**
     * 最大缩放比
     */
    private float maxScaleFactor = MAX_SCALE_FACTOR;

    /**
     * 最小缩放比
     */
    private float minScaleFactor = MIN_SCALE_FACTOR;

    /**
     * 图片矩阵
     */
    private Matrix currentMatrix = new Matrix();

    /**
     * 保存上次触摸的位置（用于计算图片移动）
     */
    private PointF lastTouchPoint = new PointF();

    /**
     * 两只手指的中心位置
     */
    private PointF pinchCenter = new PointF();

    /**
     * 是否可以拖动、缩放、选择 等相关操作
     */
    private boolean canTransform = true;

    /**
     * 记录当前选中的图片
     */
    private boolean chooseImage = false;

    /**
     * 是否使用默认素材图片
     */
    private boolean useDefaultMaterial = false;

    /**
     * 记录当前变化后的图片坐标和大小
     */
    private RectF currentBounds = new RectF();

    /**
     * 两个手指的距离变化
     */
    private float pinchDistance;

    /**
     * 上次两指之间的向量（用于计算旋转角度）
     */
    private PointF lastVector = new PointF();

    /**
     * 记录图片的基础缩放比例
     */
    private float baseScaleFactor = 1.0f;

    /**
     * 记录图片的总体缩放比例
     */
    private float totalScaleFactor = 1.0f;

    /**
     * 记录矩阵变换的值
     */
    private float[] startMatrixValues = new float[9];
    /**
     * startMatrixValues and endMatrixValues are the two ends the animator blends between, entry by
     * entry, and animMatrixValues is the reusable buffer written on each frame.
     */
    private float[] endMatrixValues = new float[9];
    private float[] animMatrixValues = new float[9];

    /**
     * Runs from 0 to 1, and the value is the blend factor read by animationUpdateListener. Its
     * duration comes from the animator_time attribute through setAnimatorTime.
     */
    private ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);

    public void setICurrImageClickCallBack(ImageTouchListener ICurrImageClickCallBack) {
        this.currImageClickCallBack = ICurrImageClickCallBack;
    }

    /**
     * 图片点击事件监听器
     */
    private ImageSelectorListener viewClick;

    /**
     * 图片触摸接口
     */
    public interface ImageTouchListener {
        /**
         * 开始触摸
         */
        void onTouchStarted(long groupIndex, int index);

        /**
         * 触摸结束
         */
        void onTouchFinished(long groupIndex);
    }

    /**
     * 图片触摸监听器
     */
    private ImageTouchListener currImageClickCallBack;


    /**
     * Identifier handed to every ImageSelectorListener and ImageTouchListener callback, so a
     * listener can tell which view fired.
     */
    private long groupIndex = 0;

    /**
     * 图片显示的宽高
     */
    public float viewWidth = 0f, viewHeight = 0f;


    /**
     * 图片的中心位置 和 缩放比
     */
    public float startX = 0f, startY = 0f, scale = 0f;


    /**
     * 对应联动相对比例
     */
    public float linkScaleWidth = 1f, linkScaleHeight = 1f;

    /**
     * 是否可以撑满屏幕
     */
    public boolean fillScreen = false;

    /**
     * 是否启用背景
     */
    private boolean backgroundEnabled = true;

    /**
     * 剪裁区域
     */
    public Rect clipBounds,fullClipBounds;

    /**
     * 图片剪裁状态
     */
    private boolean clipApplied = false;

    /**
     * 是否是单图片素材
     */
    private boolean singleImageMaterial = false;

    /**
     * 关联的PhotoImageView 集合
     */
    private ArrayList<View> photoImageViews;

    /**
     * Returns the bounds center that updateBounds recorded the first time a drawable was mapped
     * while the stored center was still zero or negative.
     */
    public float getInitCenterX() {
        return initCenterX;
    }

    /**
     * 图片的位置 X
     */
    private float initCenterX;

    public float getInitCenterY() {
        return initCenterY;
    }

    /**
     * 图片的位置 Y
     */
    private float initCenterY;

    /**
     * 保存图片的原始位置、边界
     */
    public RectF initialBounds;

    /**
     * downX and downY hold the raw screen coordinates of ACTION_DOWN. Later events compare their
     * raw coordinates against them to tell a tap from a move.
     */
    private float downX = 0f;

    private float downY = 0f;

    private float rawY = 0f;

    private float rawX = 0f;

    /**
     * 图片素材可以平移
     */
    private boolean canBackTranslate;

    /**
     * 图片素材可以旋转
     */
    private boolean canBackRotate;

    /**
     * 图片素材可以缩放
     */
    private boolean canBackSale;

    /**
     * 图片预览的路径
     */
    private String filePath;


    /**
     * 关联的view
     */
    private ImageView alphaView;

    private int pendingCount;

    private int pendingIndex;

    public ArrayList<View> getPhotoImageViewArrayList() {
        return photoImageViews;
    }

    /**
     * The list is kept by reference, not copied. It may include this view: the mirroring loops
     * skip it through equals, while setAllImageClipBounds applies to every entry.
     */
    public void setPhotoImageViewArrayList(ArrayList<View> photoImageViewArrayList) {
        this.photoImageViews = photoImageViewArrayList;
    }

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init always reads the ImageSelectorView attributes and wires
     * the animator listeners.
     */
    public PhotoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 执行平移操作，并按比例同步到关联的图片
     */
    public void translate(float dx, float dy, boolean isCheck, boolean isCallBack) {

        // Only the matrix moves here. This view's image is not updated, so the caller must follow
        // with updateImageMatrix or refreshMatrix.
        currentMatrix.postTranslate(dx, dy);

        // Linked views get the offset scaled by their bounds size relative to this one. For
        // example, dx 10 with this image 500 px wide and a linked image 250 px wide moves the
        // linked one by 5. Passing false for the last argument stops them from echoing the move
        // back.
        if (photoImageViews != null && photoImageViews.size() > 0 && isCallBack) {
            for (View view : photoImageViews) {
                if (view instanceof PhotoImageView && !view.equals(this)) {
                    // Pushes this view's matrix and refreshes currentBounds before the size ratio
                    // is read.
                    refreshMatrix();
                    PhotoImageView photoImageView = (PhotoImageView) view;

                    float pwidth = ArithHelper.div(photoImageView.getBoundRectF().width(), getBoundRectF().width());
                    float pheight = ArithHelper.div(photoImageView.getBoundRectF().height(), getBoundRectF().height());

                    photoImageView.translate(ArithHelper.mul(dx, pwidth), ArithHelper.mul(dy, pheight), false, false);
                    photoImageView.refreshMatrix();
                }
            }
        }


    }

    /**
     * Turns by des degrees about the center of currentBounds as last refreshed, and a positive
     * value turns clockwise on screen. Linked views turn by the same angle about their own centers
     * and are refreshed at once, while this view waits for the caller's updateImageMatrix.
     */
    public void rotate(float des, boolean mCallBack) {
        //旋转角度
        currentMatrix.postRotate(des, currentBounds.centerX(), currentBounds.centerY());

        if (photoImageViews != null && photoImageViews.size() > 0 && mCallBack) {
            for (View view : photoImageViews) {
                if (view instanceof PhotoImageView && !view.equals(this)) {
                    PhotoImageView photoImageView = (PhotoImageView) view;
                    photoImageView.rotate(des, false);
                    photoImageView.refreshMatrix();
                }
            }
        }

    }

    /**
     * 计算两指的中点
     */

    private PointF calculateMidPoint(MotionEvent event) {

        // Averages pointer indices 0 and 1, so the event must carry at least two pointers.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x, y);
    }

    /**
     * 调整图片以适应View（撑满View尺寸）
     */
    public void fitHeight() {
        // Starting from an identity matrix makes currentBounds the drawable's own bounds, so the
        // ratios below are absolute.
        currentMatrix.reset();

        updateBounds();

        // Scales about the origin so the height equals the view height. For example, a 1000x2000
        // drawable in a 1080x1920 view gets 0.96 and becomes 960 wide, which is under 1080, so a
        // second factor of 1.125 yields 1080x2160 and the image covers the view.
        float h01 = getHeight() * 1f / currentBounds.height() * 1f;
        currentMatrix.postScale(h01, h01);
        refreshMatrix();
        if (currentBounds.width() < getWidth()) {
            float w01 = getWidth() * 1f / currentBounds.width() * 1f;
            currentMatrix.postScale(w01, w01);
            refreshMatrix();
        }

        // This push goes through the selection gate, but the refreshMatrix calls above have
        // already applied the matrix either way.
        updateImageMatrix();

    }

    /**
     * 将图片反向平移半个View的宽高
     */
    private void translateToOrigin() {
        // In setupImage this follows fitMatrixToView, which centers the image in the view.
        // Subtracting half the view size therefore puts the image center at (0,0), so
        // applyStartTranslate can then place it at (startX, startY).
        float dx = getWidth() / 2f;
        float dy = getHeight() / 2f;

        currentMatrix.postTranslate(-dx, -dy);
        refreshMatrix();
    }

    /**
     * 将图片按比例居中适应View
     */
    private void fitMatrixToView() {
        // 原始图片矩形
        RectF srcRect = new RectF(0, 0, currentBounds.width(), currentBounds.height());

        // 目标矩形，图片应填充这个矩形
        RectF dstRect = new RectF(0, 0, getWidth(), getHeight());

        // 使用矩阵适应目标矩形
        currentMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);

        // setRectToRect above replaced the whole matrix rather than adding to it. CENTER keeps the
        // aspect ratio: for example, a 2000x1000 image in a 1000x1000 view scales by 0.5 to
        // 1000x500 and shifts down by 250. Refreshing here lets translateToOrigin and the later
        // steps read the new bounds.
        refreshMatrix();
    }

    /**
     * Reads attribute overrides, falling back to the class constants or true, and recycles the
     * TypedArray before the values are applied. It also attaches both animator listeners and sets
     * the animation duration.
     */
    private void init(Context context, AttributeSet attrs) {

        // The MATRIX scale type is needed for setImageMatrix to have any effect on drawing.
        setScaleType(ScaleType.MATRIX);

        // 获取自定义属性

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageSelectorView);
        final float maxScaleFactor = ta.getFloat(R.styleable.ImageSelectorView_maxScaleFactor, MAX_SCALE_FACTOR);
        final float minScaleFactor = ta.getFloat(R.styleable.ImageSelectorView_minScaleFactor, MIN_SCALE_FACTOR);
        final boolean canBackTranslate = ta.getBoolean(R.styleable.ImageSelectorView_can_back_translate, true);
        final boolean canBackRotate = ta.getBoolean(R.styleable.ImageSelectorView_can_back_rotate, true);
        final boolean canBackScale = ta.getBoolean(R.styleable.ImageSelectorView_can_back_scale, true);
        final int animatorTime = ta.getInt(R.styleable.ImageSelectorView_animator_time, DEFAULT_ANIMATOR_TIME);

        ta.recycle();

        setMaxScaleFactor(maxScaleFactor);
        setMinScaleFactor(minScaleFactor);
        setCanBackTranslate(canBackTranslate);
        setCanBackRotate(canBackRotate);
        setCanBackSale(canBackScale);

        scaleAnimator.addUpdateListener(animationUpdateListener);
        scaleAnimator.addListener(animatorListener);
        setAnimatorTime(animatorTime);

    }

    /**
     * 重置缩放比例并重新布局图片
     */
    public void resetTransform() {
        // Clears the zoom tally so zoomBy limits count again from 1, rebuilds the placement from
        // scratch, and tells the selector listener when this view holds a chosen image.
        resetScaleFactors();
        layoutImage(false);
        if (viewClick != null && isChooseImage()) {
            viewClick.onImageSelected(groupIndex);
        }
    }

    private void applyStartTranslate() {
        //初始化位移
        currentMatrix.postTranslate(startX, startY);
        refreshMatrix();
    }

    /**
     * Scales by scale about the image center, then grows or shrinks the image so it covers a
     * viewWidth by viewHeight box. For example, 800x400 with scale 1, viewWidth 1000 and
     * viewHeight 600 becomes 1000x500 after the width step and 1200x600 after the height step. A
     * zero viewWidth or viewHeight skips the matching step, and the default scale of 0 would
     * collapse the bounds, so setScale must be called before layout.
     */
    private void adjustInitialScale() {
        currentMatrix.postScale(scale, scale, currentBounds.centerX(), currentBounds.centerY());
        refreshMatrix();
        if (viewWidth != 0 && viewWidth > currentBounds.width()) {
            float bili = viewWidth / currentBounds.width();
            currentMatrix.postScale(bili, bili, currentBounds.centerX(), currentBounds.centerY());
            refreshMatrix();
        }
        if (viewHeight != 0 && viewHeight > currentBounds.height()) {
            float bili = viewHeight / currentBounds.height();
            currentMatrix.postScale(bili, bili, currentBounds.centerX(), currentBounds.centerY());
            refreshMatrix();
        }

        // When taller than viewHeight, shrink to that height. A zero viewHeight skips this step.
        if (viewHeight != 0 && viewHeight < currentBounds.height()) {
            float bili = viewHeight / currentBounds.height();
            currentMatrix.postScale(bili, bili, currentBounds.centerX(), currentBounds.centerY());
            refreshMatrix();

            if (viewWidth > currentBounds.width()) {
                bili = viewWidth / currentBounds.width();
                currentMatrix.postScale(bili, bili, currentBounds.centerX(), currentBounds.centerY());
                refreshMatrix();
            }
        }

        // 判断是否可以撑满屏幕

        if (fillScreen) {
            // When the view height is within 20 px of viewHeight, the image is fitted to the view
            // height and then widened if it is still narrower. Otherwise, and only if the width is
            // within 20 px, it is widened to the view width. These scales pivot on the origin, not
            // on the image center.
            if (Math.abs(getHeight() - viewHeight) < 20) {
                float bili = getHeight() * 1f / currentBounds.height() * 1f;
                currentMatrix.postScale(bili, bili);
                refreshMatrix();


                if (currentBounds.width() < getWidth()) {
                    bili = getWidth() * 1f / currentBounds.width() * 1f;
                    currentMatrix.postScale(bili, bili);
                    refreshMatrix();
                }
            } else {
                if (Math.abs(getWidth() - viewWidth) < 20) {
                    if (currentBounds.width() < getWidth()) {
                        float bili = getWidth() * 1f / currentBounds.width() * 1f;
                        currentMatrix.postScale(bili, bili);
                        refreshMatrix();
                    }
                }
            }
        }

        // Captures the placement only on the first call, and later layouts keep that first copy.
        // The copy is a separate RectF, so later changes to currentBounds do not alter it.
        if (initialBounds == null) {
            initialBounds = new RectF(getBoundRectF());
        }

    }

    /**
     * 图片小于显示宽高时放大到显示宽高
     */
    private void enlargeToViewSize() {
        // Same two growth steps as the start of adjustInitialScale, without the base scale or any
        // shrinking. The height step runs on the already widened bounds.
        if (viewWidth != 0 && viewWidth > currentBounds.width()) {
            float bili = viewWidth / currentBounds.width();
            currentMatrix.postScale(bili, bili, currentBounds.centerX(), currentBounds.centerY());
            refreshMatrix();
        }
        if (viewHeight != 0 && viewHeight > currentBounds.height()) {
            float bili = viewHeight / currentBounds.height();
            currentMatrix.postScale(bili, bili, currentBounds.centerX(), currentBounds.centerY());
            refreshMatrix();
        }
    }

    // 计算旋转角度
    private float calculateRotation(PointF start, PointF end) {
        // Difference of the two vectors' angles, in degrees. Because screen y points down, going
        // from start (1,0) to end (0,1) gives 90, which postRotate turns clockwise, following the
        // fingers.
        float startAngle = (float) Math.atan2(start.y, start.x);
        float endAngle = (float) Math.atan2(end.y, end.x);
        return (float) Math.toDegrees(endAngle - startAngle);
    }

    // 计算两点之间的距离
    private float calculateDistance(MotionEvent event) {
        // Distance between pointer indices 0 and 1. The ratio of two successive results is the
        // pinch zoom step.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private ValueAnimator.AnimatorUpdateListener animationUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Linear blend of each of the nine matrix entries: for example, an entry of
                    // 2.0 at start and 4.0 at end gives 3.0 at factor 0.5. The result is shown
                    // only when updateImageMatrix's gate allows it.
                    float factor = (Float) animation.getAnimatedValue();
                    for (int i = 0; i < 9; i++) {
                        animMatrixValues[i] = startMatrixValues[i] + (endMatrixValues[i] -
                                startMatrixValues[i]) * factor;
                    }
                    currentMatrix.setValues(animMatrixValues);
                    updateImageMatrix();
                }
            };
    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Snaps to the exact end values, so rounding in the last frame cannot leave the matrix
            // slightly off.
            currentMatrix.setValues(endMatrixValues);
            updateImageMatrix();
        }
    };

    public void setAnimatorTime(long time) {
        scaleAnimator.setDuration(time);
    }

    /**
     * Pushes the matrix only while transforms are allowed and a chosen image is shown. Otherwise
     * neither the image nor currentBounds change, unlike refreshMatrix, which always applies.
     */
    public void updateImageMatrix() {

        if (isCanTransform() && isChooseImage()) {

            setImageMatrix(currentMatrix);
            //内部刷新
            updateBounds();
        }
    }

    /**
     * 更新图片边界
     */
    public void updateBounds() {
        if (getDrawable() != null) {
            // mapRect yields the axis-aligned box around the transformed drawable, so after a
            // rotation the box is larger than the image itself. With no drawable, the old bounds
            // stay as they were.
            currentBounds.set(getDrawable().getBounds());
            //应用矩阵变换
            currentMatrix.mapRect(currentBounds);

            // The center is recorded only while a stored coordinate is zero or negative, so once a
            // center at a positive point is recorded it stays fixed.
            if (initCenterX <= 0 || initCenterY <= 0) {
                initCenterX = currentBounds.centerX();
                initCenterY = currentBounds.centerY();

            }

        }
    }

    /**
     * 重置缩放比例因子
     */
    public void resetScaleFactors() {
        totalScaleFactor = 1.0f;
        baseScaleFactor = 1.0f;
    }

    /**
     * 限制总缩放范围
     */
    protected void limitTotalScale() {
        // Keeps totalScaleFactor / baseScaleFactor inside [minScaleFactor, maxScaleFactor] by
        // applying a correcting factor. For example, base 1, total 0.2 and min 0.3 give a factor
        // of 1.5 and a new total of 0.3; inside the range the factor stays 1. The matrix is
        // changed but not pushed.
        float scaleFactor = 1.0f; // 初始缩放比例

        if (totalScaleFactor / baseScaleFactor < minScaleFactor) {
            scaleFactor = baseScaleFactor / totalScaleFactor * minScaleFactor;
            totalScaleFactor = baseScaleFactor * minScaleFactor;
        } else if (totalScaleFactor / baseScaleFactor > maxScaleFactor) {
            scaleFactor = baseScaleFactor / totalScaleFactor * maxScaleFactor;
            totalScaleFactor = baseScaleFactor * maxScaleFactor;
        }

        // 应用缩放
        currentMatrix.postScale(scaleFactor, scaleFactor, currentBounds.centerX(), currentBounds.centerY());
    }

    /**
     * When the image is at least as wide as the view, a left edge pulled inward moves back to
     * getLeft; otherwise a right edge pulled inward moves to getRight. A narrower image is
     * centered on the pivot. The vertical pass does the same with top and bottom, and one
     * postTranslate applies both without pushing the matrix.
     */
    protected void constrainTranslation() {

        float dx = 0;
        float dy = 0;

        if (currentBounds.width() >= getWidth()) {
            if (currentBounds.left > getLeft() && currentBounds.left <= getRight() || currentBounds.left > getRight()) {
                dx = getLeft() - currentBounds.left;
            } else if (currentBounds.right >= getLeft() && currentBounds.right < getRight() || currentBounds.right < getLeft()) {
                dx = getRight() - currentBounds.right;
            }
        } else {
            //水平居中
            dx = getPivotX() - currentBounds.centerX();
        }

        if (currentBounds.height() >= getHeight()) {
            if (currentBounds.top > getTop() && currentBounds.top <= getBottom() || currentBounds.top > getBottom()) {
                dy = getTop() - currentBounds.top;
            } else if (currentBounds.bottom < getBottom() && currentBounds.bottom >= getTop() || currentBounds.bottom < getTop()) {
                dy = getBottom() - currentBounds.bottom;
            }
        } else {
            dy = getPivotY() - currentBounds.centerY();
        }

        currentMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Placement runs only while no chosen image is shown, so a layout pass after the user has
        // picked and moved an image leaves its matrix alone. super.onLayout is likewise skipped in
        // that state.
        if (isCanTransform() && !isChooseImage()) {
            super.onLayout(changed, left, top, right, bottom);

            if (isUseDefaultMaterial()){
                // Default material fills the view by height. Anything else goes through setupImage
                // with the startX, startY and scale settings.
                fitHeight();
            }else {
                layoutImage(true);
            }
        }
    }

    public void layoutImage(boolean mCallBack) {
        setupImage(mCallBack);
    }

    /**
     * The order matters. Reset and updateBounds give the raw drawable size, fitMatrixToView
     * centers it in the view, translateToOrigin moves its center to (0,0), applyStartTranslate
     * moves it to (startX, startY), and adjustInitialScale scales about that center.
     */
    public void setupImage(boolean mCallBack) {

        currentMatrix.reset();
        updateBounds();

        fitMatrixToView();//适应View
        translateToOrigin();
        applyStartTranslate();//使用设定值平移
        adjustInitialScale();//初始化缩放

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Without fillScreen, the image is contained in the view (for example, 2000x1000 in 1000x1000
     * gives min(0.5, 1) = 0.5). scale is then pre-applied about the drawable origin, and the
     * center is moved to (startX, startY). With fillScreen, it follows the same height-then-width
     * fill as fitHeight.
     */
    public void resetMatrix() {
        currentMatrix.reset();
        updateBounds();

        if (!fillScreen) {
            float bili = Math.min(getWidth() * 1f / currentBounds.width() * 1f, getHeight() * 1f / currentBounds.height() * 1f);

            currentMatrix.postScale(bili, bili);
            currentMatrix.preScale(scale, scale, 0, 0);
            // Bounds must be refreshed after scaling, so the centering offset below uses the
            // scaled center.
            updateBounds();

            currentMatrix.postTranslate(startX - currentBounds.centerX(), startY - currentBounds.centerY());
        } else {
            float h01 = getHeight() * 1f / currentBounds.height() * 1f;
            currentMatrix.postScale(h01, h01);
            refreshMatrix();
            if (currentBounds.width() < getWidth()) {
                float w01 = getWidth() * 1f / currentBounds.width() * 1f;
                currentMatrix.postScale(w01, w01);
            }
        }

        updateImageMatrix();

    }

    /**
     * Reads the current angle from where the matrix sends the unit x vector, then rotates to the
     * nearest multiple of 90 with the same sign. For example, -100 degrees has magnitude 100, so
     * the target is -90 and the turn is +10. The matrix is changed but not pushed.
     */
    protected void alignRotation() {
        float[] vector = new float[2];
        vector[0] = 1;
        vector[1] = 0;
        currentMatrix.mapVectors(vector);

        float angle = (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));

        // 让图片回归水平
        float absAngle = Math.abs(angle);
        float alignAngle = 0;

        // 根据当前角度调整回到最近的90度倍数
        if (absAngle > 45 && absAngle <= 135) {
            alignAngle = 90;
        } else if (absAngle > 135 && absAngle <= 225) {
            alignAngle = 180;
        } else if (absAngle > 225 && absAngle <= 315) {
            alignAngle = 270;
        } else {
            alignAngle = 0;
        }

        // 维持原方向
        if (angle < 0) {
            alignAngle = -alignAngle;
        }


        currentMatrix.postRotate((float) (alignAngle - angle), currentBounds.centerX(), currentBounds.centerY());
    }

    /**
     * Quarter turn clockwise about the current image center, mirrored once to each linked view,
     * then pushed through the selection gate.
     */
    public void rotateBy90(boolean mCallBack) {

        currentMatrix.postRotate(90, currentBounds.centerX(), currentBounds.centerY());


        if (photoImageViews != null && photoImageViews.size() > 0 && mCallBack) {
            for (View view : photoImageViews) {
                if (view instanceof PhotoImageView && !view.equals(this)) {
                    PhotoImageView photoImageView = (PhotoImageView) view;
                    photoImageView.rotateBy90(false);
                    photoImageView.refreshMatrix();
                }
            }
        }

        updateImageMatrix();
    }


    /**
     * Source and destination rectangles have the same size, so setRectToRect with FILL yields the
     * identity matrix. This replaces every prior transform before refreshing.
     */
    public void fillView() {
        updateBounds();

        // 原始图片矩形
        RectF srcRect = new RectF(0, 0, currentBounds.width(), currentBounds.height());
        // 目标矩形，图片应填充这个矩形
        RectF dstRect = new RectF(0, 0, currentBounds.width(), currentBounds.height());

        // 使用矩阵适应目标矩形
        currentMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        refreshMatrix();
    }


    /**
     * Unlike zoomBy, applies the factor with no range check and leaves totalScaleFactor unchanged.
     * It always pushes the matrix through refreshMatrix.
     */
    public void scaleBy(float scaleFactor, boolean mCallBack) {

        currentMatrix.postScale(scaleFactor, scaleFactor, currentBounds.centerX(), currentBounds.centerY());

        refreshMatrix();


        if (photoImageViews != null && photoImageViews.size() > 0 && mCallBack) {
            for (View view : photoImageViews) {
                if (view instanceof PhotoImageView && !view.equals(this)) {
                    PhotoImageView photoImageView = (PhotoImageView) view;
                    photoImageView.scaleBy(scaleFactor, false);
                    photoImageView.refreshMatrix();
                }
            }
        }
    }

    /**
     * Steps by 1.1 through zoomBy, so past the limit nothing happens. For example, a total of 2.8
     * would become 3.08, which is above 3.0, so the step is dropped.
     */
    public void zoomIn() {

        zoomBy((float) 1.1, true);

        updateImageMatrix();

        if (viewClick != null && isChooseImage()) {
            viewClick.onImageSelected(groupIndex);
        }
    }

    /**
     * Steps by 0.9. From a total of 0.32, the result 0.288 is below 0.3 and the step is dropped.
     */
    public void zoomOut() {

        zoomBy((float) 0.9, true);

        updateImageMatrix();

        if (viewClick != null && isChooseImage()) {
            viewClick.onImageSelected(groupIndex);
        }
    }

    /**
     * The first argument is an angle in degrees, passed to rotate. The matrix is then pushed, and
     * the listener is told if a chosen image is shown.
     */
    public void rotateAndNotify(float scaleFactor, boolean mCallBack) {

        rotate(scaleFactor, mCallBack);

        updateImageMatrix();

        if (viewClick != null && isChooseImage()) {
            viewClick.onImageSelected(groupIndex);
        }
    }

    /**
     * Both steps pivot on the same center, read before the rotation, because currentBounds is not
     * refreshed between them. totalScaleFactor is only logged, not updated, so zoomBy limits do
     * not account for this scale.
     */
    public void rotateAndScale(float scaleFactor, float scaleFactor2, boolean mCallBack) {
        currentMatrix.postRotate(scaleFactor, currentBounds.centerX(), currentBounds.centerY());
        LogUtil.d("degrees = " + scaleFactor + "  scale = " + scaleFactor2 + "   mTotalScaleFactor = " + totalScaleFactor);

        currentMatrix.postScale(scaleFactor2, scaleFactor2, currentBounds.centerX(), currentBounds.centerY());
        updateImageMatrix();

        if (photoImageViews != null && photoImageViews.size() > 0 && mCallBack) {
            for (View view : photoImageViews) {
                if (view instanceof PhotoImageView && !view.equals(this)) {
                    PhotoImageView photoImageView = (PhotoImageView) view;
                    photoImageView.rotateAndScale(scaleFactor, scaleFactor2, false);
                    photoImageView.refreshMatrix();
                }
            }
        }
    }

    /**
     * Limits are checked against the MAX_SCALE_FACTOR and MIN_SCALE_FACTOR constants, not the
     * fields set from attributes. An out-of-range step is dropped whole rather than clamped. Each
     * linked view checks its own totalScaleFactor, so one view may skip a step that another
     * applies.
     */
    public void zoomBy(float scaleFactor, boolean mCallBack) {

        float newTotalScaleFactor = totalScaleFactor * scaleFactor;
        if (newTotalScaleFactor <= MAX_SCALE_FACTOR && newTotalScaleFactor >= MIN_SCALE_FACTOR) {
            totalScaleFactor = newTotalScaleFactor;

            // Only the matrix changes here. This view's image updates when the caller runs
            // updateImageMatrix.
            currentMatrix.postScale(scaleFactor, scaleFactor, currentBounds.centerX(), currentBounds.centerY());

            if (photoImageViews != null && photoImageViews.size() > 0 && mCallBack) {
                for (View view : photoImageViews) {
                    if (view instanceof PhotoImageView && !view.equals(this)) {
                        PhotoImageView photoImageView = (PhotoImageView) view;
                        photoImageView.zoomBy(scaleFactor, false);
                        photoImageView.refreshMatrix();
                    }
                }
            }
        }
    }

    /**
     * 水平翻转
     */
    public void flipHorizontal(boolean mCallBack) {
        // Mirrors left to right about the image center. Calling it twice in a row restores the
        // previous matrix.
        currentMatrix.postScale(-1, 1, currentBounds.centerX(), currentBounds.centerY());
        if (photoImageViews != null && photoImageViews.size() > 0 && mCallBack) {
            for (View view : photoImageViews) {
                if (view instanceof PhotoImageView && !view.equals(this)) {
                    PhotoImageView photoImageView = (PhotoImageView) view;
                    photoImageView.flipHorizontal(false);
                    photoImageView.refreshMatrix();
                }
            }
        }

        updateImageMatrix();

        if (viewClick != null && isChooseImage()) {
            viewClick.onImageSelected(groupIndex);
        }
    }

    /**
     * Applies the matrix regardless of canTransform and the chosen state, then recomputes
     * currentBounds. The mirroring loops use it, so linked views update even when they are not the
     * selected one.
     */
    public void refreshMatrix() {
        setImageMatrix(currentMatrix);
        updateBounds();
    }

    /**
     * Only computes the fields; setAllImageClipBounds is what passes them to setClipBounds. It
     * reads currentBounds, so it must run after the image has been placed.
     */
    public void updateClipBounds() {

        Rect rect = new Rect(0, 0, this.getWidth(), this.getHeight());
        fullClipBounds = rect;

        if (viewWidth == 0 && viewHeight == 0) {
            // 设置 ImageView 的 clipBounds
            clipBounds = rect;
        } else {
            // 未启用背景且撑满屏幕时使用整个视图
            if (!backgroundEnabled && fillScreen) {
                clipBounds = rect;
            } else {
                // Builds a viewWidth by viewHeight box centered on the image, padded by 5 px on
                // each side when fillScreen is set. For example, center (540, 960), viewWidth
                // 1000, viewHeight 600 and no fillScreen give left 40, top 660, right 1040, bottom
                // 1260.
                float halfWidth = viewWidth / 2;
                float halfHeight = viewHeight / 2;

                float centerX = currentBounds.centerX();
                float centerY = currentBounds.centerY();

                int s = fillScreen ? 5 : 0;

                int left = (int) (Math.round(centerX - halfWidth) - s);
                int right = (int) (Math.round(centerX + halfWidth) + s);
                int bottom = (int) (Math.round(centerY + halfHeight) + s);
                int top = (int) (Math.round(centerY - halfHeight) - s);

                // 计算边界框
                Log.e("ClipBounds", "*** left = " + left + "   top = " + top + "   right = " + right + "   bottom = " + bottom);

                clipBounds = new Rect(left, top, right, bottom);
            }
        }
    }

    public void setAlpahView(ImageView ivGb) {
        // Also resets the zoom tally to 1. The view set here is dimmed to 0.3 alpha while a drag
        // is under way.
        totalScaleFactor = 1.0f;
        alphaView = ivGb;

    }

    public void setMaxScaleFactor(float mMaxScaleFactor) {
        this.maxScaleFactor = mMaxScaleFactor;
    }

    public void setMinScaleFactor(float mMinScaleFactor) {
        this.minScaleFactor = mMinScaleFactor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // 按下位置不在剪裁区域内时不处理
        if (!this.fillScreen && !isSingleImageMaterial() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // clipBounds is read without a null check, so updateClipBounds must have run before a
            // touch reaches a view that is neither fillScreen nor single material. Returning false
            // on ACTION_DOWN means this view receives none of the rest of that gesture.
            if (x < this.clipBounds.left || x > this.clipBounds.right || y < this.clipBounds.top || y > this.clipBounds.bottom) {
                return false; // 不处理触摸事件
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.d("touhEvet");
                dragging = true;
                rotating = false;
                scaling = false;
                lastTouchPoint.set(event.getX(), event.getY());
                downX = event.getRawX();
                downY = event.getRawY();
                // Stops any running animation, so its frames do not overwrite the new gesture's
                // matrix.
                scaleAnimator.cancel();
                if (currImageClickCallBack != null) {
                    // The tag at R.id.tag_material_ui_index must hold an Integer whenever a touch
                    // listener is set, or the cast fails.
                    currImageClickCallBack.onTouchStarted(groupIndex, (Integer) getTag(R.id.tag_material_ui_index));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (isCanTransform() && isChooseImage()) {
                    scaleAnimator.cancel();
                    dragging = false;
                    // Only reaching exactly two pointers starts pinch mode. Dragging is turned off
                    // either way, so a third finger leaves any pinch running and the single-finger
                    // drag does not resume.
                    if (event.getPointerCount() == 2) {
                        rotating = true;
                        scaling = true;
                        PointF midPoint = calculateMidPoint(event);
                        pinchCenter.set(midPoint.x, midPoint.y);
                        pinchDistance = calculateDistance(event);
                        lastVector.set(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (isCanTransform() && isChooseImage()) {
                    // Deltas follow the first pointer's view coordinates, and lastTouchPoint is
                    // advanced only while dragging.
                    float degree = event.getX() - lastTouchPoint.x;
                    float degree2 = event.getY() - lastTouchPoint.y;
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    double distance = Math.sqrt((downX - rawX) * (downX - rawX) + (downY - rawY) * (downY - rawY));


                    // More than 5 raw pixels from the down point counts as movement. The first
                    // time this happens in a gesture, every linked view switches to its full clip
                    // rect, so the whole view area is drawn during the drag.
                    if (alphaView != null && distance > 5) {
                        alphaView.setAlpha(0.3f);

                        if (fullClipBounds != null && !clipApplied) {
                            setAllImageClipBounds(true);
                            clipApplied = true;
                        }
                    }
                    if (dragging) {
                        translate(degree, degree2, false, true);
                        lastTouchPoint.set(event.getX(), event.getY());
                    }
                    if (scaling) {
                        // Each move scales by the ratio of the new finger distance to the previous
                        // one (for example, 220 after 200 gives 1.1). It then stores the new
                        // distance, so the steps compound.
                        zoomBy(calculateDistance(event) / pinchDistance, true);

                        pinchDistance = calculateDistance(event);
                    }
                    if (rotating) {
                        PointF newVector = new PointF(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                        // Turns by the change in angle of the finger-to-finger vector since the
                        // last move, then keeps the new vector for the next one.
                        rotate(calculateRotation(lastVector, newVector), true);
                        lastVector.set(newVector.x, newVector.y);
                    }

                    // translate, zoomBy and rotate only change matrices, so this single push shows
                    // their combined result.
                    updateImageMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (isCanTransform() && isChooseImage()) {
                    // A count of 2 here means one of two fingers is lifting. Pinch state is
                    // cleared and dragging stays off, so the remaining finger does not move the
                    // image.
                    if (event.getPointerCount() == 2) {
                        scaling = false;
                        rotating = false;
                        dragging = false;
                        pinchCenter.set(0, 0);
                        pinchDistance = 0;
                        lastVector.set(0, 0);
                    }
                    // 以当前矩阵作为动画的起止值
                    currentMatrix.getValues(startMatrixValues);
                    currentMatrix.getValues(endMatrixValues);
                    // Start and end are the same, so every frame and the end listener reapply this
                    // matrix through updateImageMatrix.
                    scaleAnimator.start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (alphaView != null) {
                    if (isCanTransform() && isChooseImage()) {
                        alphaView.setAlpha(1f);
                    }
                }
                if (currImageClickCallBack != null) {
                    currImageClickCallBack.onTouchFinished(groupIndex);
                }

                lastTouchPoint.set(0, 0);

                dragging = scaling = rotating = false;

                // Restores each linked view's computed clip, but only if this gesture had expanded
                // it.
                if (clipBounds != null && clipApplied) {
                    setAllImageClipBounds(false);
                    clipApplied = false;
                }


                rawX = event.getRawX();
                rawY = event.getRawY();
                double distance = Math.sqrt((downX - rawX) * (downX - rawX) + (downY - rawY) * (downY - rawY));

                if (viewClick != null) {
                    // Less than 5 raw pixels between down and up is a click. For example, down at
                    // (100, 100) and up at (103, 104) is exactly 5 apart and counts as a move,
                    // which goes to the selection branch instead.
                    if (distance < 5) {
                        viewClick.onImageClick(this, isChooseImage());
                    } else {
                        if (isChooseImage() || clipBounds != null && clipApplied) {
                            viewClick.onImageSelected(groupIndex);
                        }
                    }
                }

                break;
        }

        // Every event that gets past the ACTION_DOWN hit test is consumed, even while transforms
        // are off.
        return true;

    }

    /**
     * With linked views, every PhotoImageView in the list, this one included if present, gets its
     * own full or computed rect, and a null rect leaves that view's clip as it was. Without linked
     * views, only this view is set.
     */
    public void setAllImageClipBounds(boolean isFullBounds) {
        if (photoImageViews != null && photoImageViews.size() > 0) {
            for (View childView : photoImageViews) {
                if (childView instanceof PhotoImageView) {
                    if (isFullBounds && (((PhotoImageView) childView).fullClipBounds != null)) {
                        childView.setClipBounds(((PhotoImageView) childView).fullClipBounds);
                    } else if (!isFullBounds && ((PhotoImageView) childView).clipBounds != null) {
                        childView.setClipBounds(((PhotoImageView) childView).clipBounds);
                    }
                    LogUtil.d("setClipBounds : " + childView.toString());
                }
            }
        } else if (isFullBounds && (fullClipBounds != null)) {
            setClipBounds(fullClipBounds);
        } else if (!isFullBounds && (clipBounds != null)) {
            setClipBounds(clipBounds);
        }
    }

    public void setCurrMatrix(Matrix mCurrentMatrix) {
        // Keeps the given object rather than a copy, so later changes the caller makes to it also
        // change this view's state.
        this.currentMatrix = mCurrentMatrix;
        refreshMatrix();
    }


    public boolean isBackground() {
        return backgroundEnabled;
    }

    /**
     * When false and fillScreen is set, updateClipBounds uses the whole view as the clip.
     */
    public void setBackground(boolean background) {
        this.backgroundEnabled = background;
    }


    public long getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(long groupIndex) {
        this.groupIndex = groupIndex;
    }

    public boolean isCanTransform() {
        return canTransform;
    }

    /**
     * Turning this off freezes the displayed matrix and stops onLayout from placing the image,
     * since updateImageMatrix, the touch transforms and onLayout all check it.
     */
    public void setCanTransform(boolean canTransform) {
        this.canTransform = canTransform;
    }


    public void setImageFromFilePath(String mFilePath) {
        File ff = new File(mFilePath);
        // Nothing happens for a missing file. Otherwise the path and the chosen flag are set
        // before decoding, so if loading returns null the view counts as chosen while still
        // showing its previous drawable.
        if (ff.exists()) {
            //图片路径
            this.filePath = mFilePath;
            setUseDefaultMaterial(false);
            setChooseImage(true);
            currentMatrix.reset();
            refreshMatrix();

            LogUtil.d("mCurrentMatrix b" + currentMatrix);

            Bitmap bitmap = BitmapHelper.INSTANCE.loadBitmap(mFilePath,true);
            if (bitmap != null) {
                setImageBitmap(bitmap);
                resetScaleFactors();
                LogUtil.d("mCurrentMatrix after" + currentMatrix);
                // Places the new bitmap with the stored startX, startY and scale. It is laid out
                // here because onLayout skips views that hold a chosen image.
                layoutImage(false);
            }

        }
    }

    public boolean isChooseImage() {
        return chooseImage;
    }

    /**
     * True enables the gesture transforms and stops onLayout from resetting the placement.
     */
    public void setChooseImage(boolean chooseImage) {
        this.chooseImage = chooseImage;
    }


    public boolean isUseDefaultMaterial() {
        return useDefaultMaterial;
    }

    /**
     * Makes layout use fitHeight instead of setupImage.
     */
    public void setUseDefaultMaterial(boolean useDefaultMaterial) {
        this.useDefaultMaterial = useDefaultMaterial;
    }

    public boolean isSingleImageMaterial() {
        return singleImageMaterial;
    }

    /**
     * True skips the clip-rect hit test on ACTION_DOWN.
     */
    public void setSingleImageMaterial(boolean singleImageMaterial) {
        this.singleImageMaterial = singleImageMaterial;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    /**
     * Read by adjustInitialScale, enlargeToViewSize and updateClipBounds, and zero turns off their
     * width steps.
     */
    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    /**
     * Base factor for adjustInitialScale and resetMatrix. It takes effect at the next placement.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getLinkScaleWidth() {
        return linkScaleWidth;
    }

    public void setLinkScaleWidth(float linkScaleW) {
        this.linkScaleWidth = linkScaleW;
    }

    public float getLinkScaleHeight() {
        return linkScaleHeight;
    }

    public void setLinkScaleHeight(float linkScaleH) {
        this.linkScaleHeight = linkScaleH;
    }

    /**
     * Product of the zoomBy steps accepted since the last reset. scaleBy, rotateAndScale and
     * layout scaling do not change it.
     */
    public float getTotalScaleFactor() {
        return totalScaleFactor;
    }


    /**
     * Returns the live bounds object, which every refresh recomputes. Copy it to keep a snapshot.
     */
    public RectF getBoundRectF() {
        return currentBounds;
    }

    public ImageSelectorListener getViewClick() {
        return viewClick;
    }

    /**
     * Returns the live matrix. Changes made through it show only after refreshMatrix or
     * updateImageMatrix.
     */
    public Matrix getCurrentMatrix() {
        return currentMatrix;
    }

    public void setCanBackTranslate(boolean canBackTranslate) {
        this.canBackTranslate = canBackTranslate;
    }


    public void setCanBackRotate(boolean canBackRotate) {
        this.canBackRotate = canBackRotate;
    }


    public void setCanBackSale(boolean canBackSale) {
        this.canBackSale = canBackSale;
    }
}
