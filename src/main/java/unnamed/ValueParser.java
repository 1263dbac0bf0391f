package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of a Lottie animation from JSON, scaled by the given factor.
 */
public interface ValueParser<V> {
    /**
     * An IOException from the reader may propagate; implementations need not catch it.
     */
    V parse(JsonReader reader, float scale) throws IOException;
}
