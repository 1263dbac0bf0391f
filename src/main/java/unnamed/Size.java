/*
 * Immutable width-and-height pair with value equality, a rotate-and-XOR hash and an ordering by
 * area.
 */
package unnamed;

import androidx.annotation.NonNull;

public class Size implements Comparable<Size> {

    private final int width;

    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof Size) {
            Size other = (Size) object;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }

    /**
     * Rotating width by 16 bits keeps it apart from height: 1920x1080 hashes to (1920 << 16) ^
     * 1080 = 125830200.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns a new Size; this one is unchanged.
     */
    public Size swap(){
        return new Size(height, width);
    }

    @Override
    public int compareTo(@NonNull Size o) {
        // Orders by area, so 2x8 and 4x4 compare as 0 although they are not equal; products beyond
        // int range wrap around.
        return width * height - o.width * o.height;
    }
}
