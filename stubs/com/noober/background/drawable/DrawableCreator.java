// Stand-in for BackgroundLibrary's DrawableCreator: its Builder makes a GradientDrawable with the given solid colour and corners.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private Integer solidColor;
        private float[] cornerRadii;

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        /** One radius for all four corners. */
        public Builder setCornersRadius(float radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        /** Radii in the library's order: top-left, top-right, bottom-left, bottom-right. */
        public Builder setCornersRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
            // GradientDrawable takes pairs clockwise from top-left: TL, TR, BR, BL.
            cornerRadii = new float[]{topLeft, topLeft, topRight, topRight,
                    bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            }
            return drawable;
        }
    }
}
