package unnamed;

/**
 * Interpolator that interpolates 2 colors
 */
public class ColorInterpolator {

    /**
     * Returns a color that represents a value between <code>from</code> and <code>to</code>
     */
    public static int interpolateColor(float value, int from, int to) {
        // Equal colors skip the conversion and return the input bit for bit.
        if (from == to) {
            return from;
        }

        // Channels are read as ARGB bytes scaled to 0..1; for example a red byte of 0xff becomes
        // 1.0.
        float fA = ((from >> 24) & 0xff) / 255.0f;
        float fR = ((from >> 16) & 0xff) / 255.0f;
        float fG = ((from >>  8) & 0xff) / 255.0f;
        float fB = ((from >>  0) & 0xff) / 255.0f;

        float tA = ((to >> 24) & 0xff) / 255.0f;
        float tR = ((to >> 16) & 0xff) / 255.0f;
        float tG = ((to >>  8) & 0xff) / 255.0f;
        float tB = ((to >>  0) & 0xff) / 255.0f;

        // convert from sRGB to linear
        fR = toLinear(fR);
        fG = toLinear(fG);
        fB = toLinear(fB);

        // RGB is blended in linear light so midpoints do not come out too dark; alpha is not gamma
        // encoded and is blended as is.
        tR = toLinear(tR);
        tG = toLinear(tG);
        tB = toLinear(tB);

        // compute the interpolated color in linear space
        float rR = fR + value * (tR - fR);
        float rG = fG + value * (tG - fG);
        float rB = fB + value * (tB - fB);

        // convert back to sRGB in the [0..255] range
        rR = toSrgb(rR) * 255.0f;
        rG = toSrgb(rG) * 255.0f;
        rB = toSrgb(rB) * 255.0f;

        float rA = fA + value * (tA - fA);

        // A value outside 0..1 can give a channel past 255, whose bits then spill into the next
        // channel.
        return Math.round(rA * 255.0f) << 24 | Math.round(rR) << 16 | Math.round(rG) << 8 | Math.round(rB);

    }


    private static float toSrgb(float value) {
        return value <= 0.0031308f ? value * 12.92f : (float) (1.055f * Math.pow(value, 1.0f / 2.4f) - 0.055f);
    }

    private static float toLinear(float srgb) {
        return srgb <= 0.04045f ? srgb / 12.92f : (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4f);
    }

}
