package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * For 2D transformation a 3x3 matrix is required with the last row containing
 * the values 0 0 and 1.
 * <p>
 * <table border=1>
 * <tr>
 * <td>scaleX</td>
 * <td>skewX</td>
 * <td>translateX</td>
 * </tr>
 * <tr>
 * <td>skewy</td>
 * <td>scaleY</td>
 * <td>translateY</td>
 * </tr>
 * <tr>
 * <td>0</td>
 * <td>0</td>
 * <td>1</td>
 * </tr>
 * </table>
 *
 * @see Matrix
 */
public class Transform2D {

    /**
     * Degrees to radians.
     */
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0f);
    /**
     * Scale along the X axis (row 0, column 0).
     */
    public float scaleX;
    /**
     * Scale along the Y axis (row 1, column 1).
     */
    public float scaleY;

    /**
     * Translation along the X axis (row 0, column 2).
     */
    public float translateX;

    /**
     * Translation along the Y axis (row 1, column 2).
     */
    public float translateY;

    /**
     * Skew along the X axis (row 0, column 1).
     */
    public float skewX;
    /**
     * Skew along the Y axis (row 1, column 0).
     */
    public float skewY;

    /**
     * The default is the identity.
     */
    public Transform2D() {
        this(true);
    }

    /**
     * Copy fields from another Transform2D
     */
    public Transform2D(Transform2D m) {
        scaleX = m.scaleX;
        skewY = m.skewY;
        skewX = m.skewX;
        scaleY = m.scaleY;
        translateX = m.translateX;
        translateY = m.translateY;
    }

    /**
     * Create a Transform2D.
     * <p>
     * <table border=1>
     * <tr>
     * <td>scaleX</td>
     * <td>skewX</td>
     * <td>translateX</td>
     * </tr>
     * <tr>
     * <td>skewy</td>
     * <td>scaleY</td>
     * <td>translateY</td>
     * </tr>
     * </table>
     */
    public Transform2D(float scaleX, float skewY, float skewX, float scaleY,
                       float translateX, float translateY) {
        this.scaleX = scaleX;
        this.skewY = skewY;
        this.skewX = skewX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    /**
     * Creates the identity matrix when id is true, otherwise all fields are 0.
     */
    public Transform2D(boolean id) {
        // When id is false, every field keeps Java's default of 0, giving a singular matrix that
        // maps every point to (0, 0).
        if (id) {
            scaleX = 1.0f;
            scaleY = 1.0f;
        }
    }

    /**
     * Reset this Transform2D to the identity matrix.
     */
    public void setIdentity() {
        scaleX = 1.0f;
        scaleY = 1.0f;
        skewY = 0.0f;
        skewX = 0.0f;
        translateX = 0.0f;
        translateY = 0.0f;
    }

    /**
     * Set the fields for a Transform2D.
     */
    public void set(float scaleX, float skewY, float skewX, float scaleY,
                    float translateX, float translateY) {
        this.scaleX = scaleX;
        this.skewY = skewY;
        this.skewX = skewX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    /***
     * Replace the Transform2D with a translate Transform2D.
     */
    public void setTranslate(float tx, float ty) {
        // identity scale and skew
        scaleY = 1.0f;
        scaleX = 1.0f;
        skewX = 0.0f;
        skewY = 0.0f;
        // set the translation
        translateX = tx;
        translateY = ty;
    }

    /**
     * Replace the Transform2D with a rotation Transform2D. The last row is
     * assumed to be 0, 0, 1.
     */
    public void setRotation(float degrees) {
        // Positive degrees turn +X toward +Y. On a y-down screen this appears clockwise.
        double radians = degrees * DEG_TO_RAD;
        float cosVal = (float) Math.cos(radians);
        float sinVal = (float) Math.sin(radians);
        scaleX = cosVal;
        skewY = sinVal;
        skewX = -sinVal;
        scaleY = cosVal;
        translateX = 0;
        translateY = 0;
    }

    /**
     * Replace the Transform2D with a scale Transform2D. The last row is
     * assumed to be 0, 0, 1.
     */
    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
        translateX = 0;
        translateY = 0;
        skewX = 0;
        skewY = 0;
    }

    /**
     * Replace the Transform2D with a X Skew Transform2D. The last row is
     * assumed to be 0, 0, 1. The degrees are converted to radians for the
     * tan function.
     */
    public void setSkewX(float degrees) {
        scaleX = 1;
        skewY = 0.0f; // is 0
        // x' = x + tan(a)*y. At 45 degrees this gives 1, and at 90 degrees tan grows without
        // bound, producing a huge or infinite skew.
        skewX = (float) Math.tan(degrees * DEG_TO_RAD);
        scaleY = 1;
        translateY = 0.0f; // is 0
        translateX = 0.0f;  // is 0
    }

    /**
     * Replace the Transform2D with a Y Skew Transform2D. The last row is
     * assumed to be 0, 0, 1. The degrees are converted to radians for the
     * tan function.
     */
    public void setSkewY(float degrees) {
        scaleX = 1;
        // y' = y + tan(a)*x, using the same range behaviour as setSkewX.
        skewY = (float) Math.tan(degrees * DEG_TO_RAD);
        skewX = 0;
        scaleY = 1;
        translateY = 0.0f; // is 0
        translateX = 0.0f; // is 0
    }

    /**
     * Preconcat this Transform2D with the parameter Transform2D.
     */
    public void preConcat(Transform2D m) {
        // The result is this times m, so m acts on points before the current transform. Copying m
        // first leaves the argument unchanged.
        Transform2D tm = new Transform2D(m);
        tm.concat(this);
        scaleX = tm.scaleX;
        skewY = tm.skewY;
        skewX = tm.skewX;
        scaleY = tm.scaleY;
        translateX = tm.translateX;
        translateY = tm.translateY;
    }

    /**
     * Concat the parameter Transform2D and this Transform2D and set result in this
     * Transform2D.
     */
    public void concat(Transform2D m) {
        // Concat applies this transform first and m second (the result is m times this), so each
        // row-0 result is held in a temporary until row 1 has used the old scaleX, skewX and
        // translateX.
        float sx = scaleX * m.scaleX + skewY * m.skewX;
        float kx = skewX * m.scaleX + scaleY * m.skewX;
        float tx = translateX * m.scaleX + translateY * m.skewX
                + m.translateX;
        // m.scaleY and m.skewY are read here before they are overwritten below.
        float mScaleY = m.scaleY;
        float mSkewY = m.skewY;
        float ky = scaleX * mSkewY + skewY * mScaleY;
        // m may be this object: its skewY and scaleY are read before the updates
        scaleY = skewX * mSkewY + scaleY * mScaleY;
        translateY = translateX * mSkewY + translateY * mScaleY + m.translateY;
        skewY = ky;
        scaleX = sx;
        skewX = kx;
        translateX = tx;
    }

    /**
     * Returns the inverse of this Transform2D, or the identity when it is not
     * invertible.
     *
     * @return Transform2D
     */
    public Transform2D inverse() {
        // The determinant is computed in double to limit cancellation between two nearly equal
        // float products.
        double det = (double) scaleX * scaleY - (double) skewX * skewY;
        // Near-singular matrices are treated as singular. For example, a uniform scale of 0.0005
        // has a determinant of 2.5e-7 and yields the identity rather than a 2000x scale.
        if (-0.000001 < det && det < 0.000001)
            return new Transform2D();
        double idet = 1.0f / det;

        return new Transform2D((float) (scaleY * idet),
                (float) (-skewY * idet), (float) (-skewX * idet),
                (float) (scaleX * idet), (float) (((double) skewX * translateY - (double) scaleY
                * translateX)
                * idet),
                (float) (((double) skewY * translateX - (double) scaleX
                        * translateY) * idet));
    }

    /**
     * Places the inverse of this Transform2D into result.
     *
     * @return invertable true, not-invertable false
     */
    public boolean invert(Transform2D res) {
        // This uses the same threshold as inverse(), but on failure res is left untouched and
        // false is returned.
        double det = (double) scaleX * scaleY - (double) skewX * skewY;
        if (-0.000001 < det && det < 0.000001)
            return false;

        double idet = 1.0f / det;
        // The 2x2 part is the adjugate divided by the determinant. The translation is the original
        // translation mapped by that inverse and then negated.
        res.scaleX = (float) (scaleY * idet);
        res.skewX = (float) (-skewX * idet);
        res.translateX = (float) (((double) skewX * translateY - (double) scaleY * translateX) * idet);
        res.skewY = (float) (-skewY * idet);
        res.scaleY = (float) (scaleX * idet);
        res.translateY = (float) (((double) skewY * translateX - (double) scaleX * translateY) * idet);
        return true;
    }

    /**
     * Map XY coordinates to a PointF given this Transform2D.
     *
     * @return PointF
     */
    public PointF mapXY(float ox, float oy) {
        // Column-vector convention: x' = scaleX*x + skewX*y + translateX. After setRotation(90),
        // the point (1, 0) maps to about (0, 1).
        return new PointF(ox * scaleX + oy * skewX + translateX, ox * skewY
                + oy * scaleY + translateY);
    }

    /**
     * Map a PointF to a new PointF using this Transform2D.
     *
     * @return PointF
     */
    public PointF mapPoint(PointF p) {
        return new PointF(p.x * scaleX + p.y * skewX + translateX, p.x * skewY
                + p.y * scaleY + translateY);
    }

    /**
     * Set this Transform2D from scale, rotation (in radians) and position, then
     * move it so the pivot point maps to the position.
     */
    public void setTransform(PointF pivot, PointF pos, PointF scale,
                             float rotation) {
        // The pivot is moved to the origin first, then scaled, rotated and placed at pos, so the
        // pivot maps exactly to pos. For example, with pivot (10, 0), pos (50, 50), scale 1 and
        // rotation 0, the point (10, 0) maps to (50, 50).
        this.setIdentity();

        // Unlike setRotation, this angle is already in radians and is not converted.
        double rotRads = rotation;
        float cosVal = (float) Math.cos(rotRads);
        float sinVal = (float) Math.sin(rotRads);
        // Scale and rotate
        scaleX = cosVal * scale.x;
        skewY = sinVal * scale.x;
        skewX = -sinVal * scale.y;
        scaleY = cosVal * scale.y;


        // Translate
        translateX = pos.x;
        translateY = pos.y;

        // Transform to the pivot point
        translate(-pivot.x, -pivot.y);
    }

    /**
     * Add a translate Transform2D to this Transform2D, effectively moving the
     * coordinates.
     */
    public void translate(float tx, float ty) {
        // The translation is pre-concatenated, so it shifts input coordinates before the existing
        // transform. It is scaled and rotated by that transform and is not a plain screen offset.
        Transform2D tm = new Transform2D();
        tm.setTranslate(tx, ty);
        preConcat(tm);
    }

    /**
     * Add a rotation Transform2D to this Transform2D, effectively rotating the
     * image.
     */
    public void rotate(float degrees) {
        // The rotation is pre-applied about the local origin, not about the current translation
        // point.
        Transform2D tm = new Transform2D();
        tm.setRotation(degrees);
        preConcat(tm);
    }

    /**
     * Pre scale this Transform2D with the parameters passed.
     */
    public void scale(float sx, float sy) {
        // The scale is pre-applied, so it acts along the local axes and also scales any later
        // pre-applied translation.
        Transform2D tm = new Transform2D();
        tm.setScale(sx, sy);
        preConcat(tm);
    }

    /**
     * Pre skew this Transform2D along X by the degrees passed.
     */
    public void skewXBy(float degrees) {
        Transform2D tm = new Transform2D();
        tm.setSkewX(degrees);
        preConcat(tm);
    }

    public void skewYBy(float degrees) {
        Transform2D tm = new Transform2D();
        tm.setSkewY(degrees);
        preConcat(tm);
    }

    /**
     * Set this Transform2D to use the values from Matrix.
     * <p>
     * The perspective values of the Matrix are ignored.
     */
    public void setFromMatrix(Matrix m) {
        // Android's Matrix stores nine values row by row: 0 scaleX, 1 skewX, 2 transX, 3 skewY, 4
        // scaleY, 5 transY, then three perspective values.
        float[] mm9 = new float[9];
        m.getValues(mm9);
        set(mm9[0], mm9[3], mm9[1], mm9[4], mm9[2], mm9[5]);
    }

    public Matrix toMatrix() {
        // The last row is fixed at 0, 0, 1, so the resulting Matrix is affine.
        float[] mm9 = new float[]{scaleX, skewX, translateX, skewY, scaleY, translateY, 0, 0, 1};
        Matrix m = new Matrix();
        m.setValues(mm9);
        return m;
    }
}
