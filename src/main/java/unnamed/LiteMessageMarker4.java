/*
 * Marker interface adding no members to Kotlin's lite protobuf extendable message-or-builder.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageMarker4 extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
