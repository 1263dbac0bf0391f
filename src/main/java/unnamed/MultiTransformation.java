/*
 * Glide transformation that applies each wrapped transformation in turn, feeding each result into
 * the next one. It combines their disk cache keys in the same order. Equality and hash code come
 * from the wrapped collection, so two instances match exactly when their collections are equal.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

/**
 * Chains a series of {@link Transformation Transformations} together.
 */
public class MultiTransformation<T> implements Transformation<T> {

    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(@NonNull Transformation<T>... transformations) {
        // Both constructors reject an empty chain. A null varargs array throws
        // NullPointerException at .length.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }

        this.transformations = Arrays.asList(transformations);
    }

    public MultiTransformation(@NonNull Collection<? extends Transformation<T>> transformationList) {
        if (transformationList.isEmpty()) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = transformationList;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (Transformation<T> transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> toTransform, int outWidth, int outHeight) {
        Resource<T> previous = toTransform;

        for (Transformation<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);

            // Each intermediate result is recycled once the next step has consumed it. The
            // caller's input and any resource a transformation returns unchanged are never
            // recycled. For A then B, A's output r1 is recycled after B returns r2; a B that
            // returns r1 itself keeps r1 alive.
            if (previous != null && !previous.equals(toTransform) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }

        // The result is the last transformation's output; with one transformation it is exactly
        // that transformation's result.
        return previous;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) o;
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
