package unnamed

import okhttp3.Request
import java.lang.reflect.Type

/** Records on an OkHttp request the type its response body is to be converted to. */
object TypeConverter {
    @JvmStatic
    fun attach(builder: Request.Builder, type: Type) {
        // Keyed by Type::class.java, so it is read back with tag(Type::class.java); a second call
        // replaces the first.
        builder.tag(Type::class.java, type)
    }

    /**
     * Another name for attach; both set the same tag.
     */
    @JvmStatic
    fun setKType(builder: Request.Builder, type: Type) = attach(builder, type)
}
