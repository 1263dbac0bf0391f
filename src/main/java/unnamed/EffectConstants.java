/*
 * Holds shared int, long, float and String constants. The strings are labels for picture
 * adjustments and their parameters, such as Contrast, Vignette or Strength.
 */
package unnamed;

public class EffectConstants {

    /**
     * Numeric constants are named after their literal values, not after a meaning.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_EIGHT = 8;
    public static final int VALUE_SIXTEEN = 16;
    public static final int VALUE_THIRTY_ONE = 31;
    public static final long DEFAULT_DURATION_US = 1000000L;
    public static final int VALUE_HUNDRED = 100;
    /**
     * VALUE_100 has the same value as VALUE_HUNDRED but is a separate constant, so changing one
     * leaves the other as it was.
     */
    public static final int VALUE_100 = 100;
    public static final int VALUE_101 = 101;
    public static final float FLOAT_ONE = 1f;
    /**
     * Plain English label text, one constant per adjustment or parameter name.
     */
    public static final String CONTRAST_LABEL = "Contrast";
    public static final String BRIGHTNESS_LABEL = "Brightness";
    public static final String SATURATION_LABEL = "Saturation";
    public static final String WHITENING_LABEL = "Whitening";
    public static final String COLOR_PROPERTY_LABEL = "Color Property";
    public static final String SCALE_X_LABEL = "Scale X";
    public static final String SCALE_Y_LABEL = "Scale Y";
    public static final String TRANSFORM_2D_LABEL = "Transform 2D";
    public static final String REDDENING_LABEL = "Reddening";
    public static final String VIGNETTE_LABEL = "Vignette";
    public static final String SHARPEN_LABEL = "Sharpen";
    public static final String AMOUNT_LABEL = "Amount";
    public static final String STRENGTH_LABEL = "Strength";
    public static final String DEGREE_LABEL = "Degree";

    public static final float FLOAT_TWO = 2f;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_ONE = 1;
    /**
     * VALUE_TWO_ALT and VALUE_ONE_ALT repeat VALUE_TWO and VALUE_ONE. All of these are
     * compile-time constants that callers inline, so callers must be recompiled after any change.
     */
    public static final int VALUE_TWO_ALT = 2;
    public static final int VALUE_ONE_ALT = 1;

}
