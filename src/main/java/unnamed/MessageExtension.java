package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * Marker interface with no members of its own beyond GeneratedMessageLite.ExtendableMessageOrBuilder.
 */
public interface MessageExtension extends GeneratedMessageLite.ExtendableMessageOrBuilder {}
