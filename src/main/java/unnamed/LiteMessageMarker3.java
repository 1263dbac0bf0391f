/*
 * Groups extendable lite protobuf messages or builders; adds no members.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteMessageMarker3 extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
