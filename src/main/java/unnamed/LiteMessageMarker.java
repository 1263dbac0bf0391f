/*
 * Marker interface that puts Kotlin's lite protobuf extendable-message contract under a local
 * name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageMarker extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
