/*
 * Builds the Lottie outline of an animated ellipse and caches it until something changes. The
 * constructor registers the size and position animations on the layer and listens to them; any
 * update clears the cache and asks the drawable to redraw. setContents collects trim paths that
 * trim all shapes together, and getPath applies them after drawing the ellipse. Value callbacks
 * can override size or position by key path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class EllipseContent implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
  /**
   * This is the usual ratio for drawing a quarter circle with one cubic Bézier curve, about
   * 4/3·(√2−1).
   */
  private static final float KAPPA = 0.55228f;

  private final Path path = new Path();
  private final String name;
  private final LottieDrawable drawable;
  private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
  private final BaseKeyframeAnimation<?, PointF> positionAnimation;
  private final CircleShape ellipse;
  /**
   * Holds only trim paths of type SIMULTANEOUSLY; they are applied to the finished outline in
   * getPath.
   */
  private CompoundTrimPathContent trimPaths = new CompoundTrimPathContent();

  /**
   * Cleared by invalidatePath; while true, getPath returns the cached path without rebuilding it.
   */
  private boolean pathValid;

  public EllipseContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.BaseLayer layer, CircleShape ellipse) {
    name = ellipse.getName();
    this.drawable = drawable;
    sizeAnimation = ellipse.getSize().createAnimation();
    positionAnimation = ellipse.getPosition().createAnimation();
    this.ellipse = ellipse;
    layer.addAnimation(sizeAnimation);
    layer.addAnimation(positionAnimation);
    sizeAnimation.addUpdateListener(this);
    positionAnimation.addUpdateListener(this);
  }

  private void invalidatePath() {
    pathValid = false;
    // Clearing the flag alone would not trigger a redraw; invalidateSelf makes the drawable call
    // getPath again.
    drawable.invalidateSelf();
  }

  @Override public void setContents(List<Content> content, List<Content> contentsAfter) {
    for (int i = 0; i < content.size(); i++) {
      Content current = content.get(i);
      // Only trim paths in the given content list are considered; other types and non-simultaneous
      // trims are ignored here.
      if (current instanceof TrimPathContent) {
        TrimPathContent trimPath = (TrimPathContent) current;
        if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
          trimPaths.addTrimPath(trimPath);
          // Listening to the trim path means changes to its start, end or offset also invalidate
          // the cached outline.
          trimPath.addListener(this);
        }
      }
    }
  }

  @Override public Path getPath() {
    if (pathValid) {
      return path;
    }
    path.reset();

    if (ellipse.isHidden()) {
      // A hidden ellipse is cached as an empty path, so it is not rebuilt until a value changes.
      pathValid = true;
      return path;
    }

    PointF size = sizeAnimation.getValue();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    float controlPointXLength = KAPPA * halfWidth;
    // Example: size 100×50 gives halves 50 and 25 and control lengths of about 27.6 and 13.8 along
    // each axis.
    float controlPointYLength = KAPPA * halfHeight;
    path.reset();
    // Both branches start at the top point; reversed goes top, left, bottom, right, and the normal
    // order goes top, right, bottom, left, which flips the winding direction.
    if (ellipse.isReversed()) {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 - controlPointXLength, -halfHeight, -halfWidth, 0 - controlPointYLength,
          -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 + controlPointYLength, 0 - controlPointXLength, halfHeight,
          0, halfHeight);
      path.cubicTo(0 + controlPointXLength, halfHeight, halfWidth, 0 + controlPointYLength,
          halfWidth, 0);
      path.cubicTo(halfWidth, 0 - controlPointYLength, 0 + controlPointXLength, -halfHeight, 0,
          -halfHeight);
    } else {
      path.moveTo(0, -halfHeight);
      path.cubicTo(0 + controlPointXLength, -halfHeight, halfWidth, 0 - controlPointYLength,
          halfWidth, 0);
      path.cubicTo(halfWidth, 0 + controlPointYLength, 0 + controlPointXLength, halfHeight,
          0, halfHeight);
      path.cubicTo(0 - controlPointXLength, halfHeight, -halfWidth, 0 + controlPointYLength,
          -halfWidth, 0);
      path.cubicTo(-halfWidth, 0 - controlPointYLength, 0 - controlPointXLength, -halfHeight,
          0, -halfHeight);
    }

    PointF position = positionAnimation.getValue();
    // The curves are built around the origin and then shifted, so position marks the centre of the
    // ellipse.
    path.offset(position.x, position.y);
    path.close();

    // Trimming happens after offset and close, so it works on the final positioned outline.
    trimPaths.apply(path);

    pathValid = true;
    return path;
  }

  @Override public void onValueChanged() {
    invalidatePath();
  }

  @Override public String getName() {
    return name;
  }

  @Override public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // Only ellipse size and position can be overridden; other properties are silently ignored.
    if (property == LottieProperty.ELLIPSE_SIZE) {
      sizeAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
    } else if (property == LottieProperty.POSITION) {
      positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
    }
  }

  @Override public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
