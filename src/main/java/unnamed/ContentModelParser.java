package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Parses one shape item of a Lottie layer by its "ty" type. Lottie keeps its parser for this
 * package-private, so the call goes to it by reflection.
 */
final class ContentModelParser {
    private static Method parseMethod;

    private ContentModelParser() {
    }

    /**
     * The parsed item, or null for an item type Lottie does not draw.
     */
    static ContentModel parse(JsonReader reader, LottieComposition composition) throws IOException {
        // The lookup and the call share one error path; only a failing call carries a cause from
        // Lottie itself.
        try {
            return (ContentModel) parser().invoke(null, reader, composition);
        } catch (InvocationTargetException e) {
            // Rethrows what Lottie's parser threw, not the reflection wrapper; other throwables
            // become IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Lottie's ContentModelParser is not reachable", e);
        }
    }

    private static synchronized Method parser() throws ReflectiveOperationException {
        // Looked up once, under this lock, and reused for every later parse.
        if (parseMethod == null) {
            Class<?> type = Class.forName("com.airbnb.lottie.parser.ContentModelParser");
            Method method = type.getDeclaredMethod("parse", JsonReader.class, LottieComposition.class);
            // Needed because the method is not public.
            method.setAccessible(true);
            parseMethod = method;
        }
        return parseMethod;
    }
}
