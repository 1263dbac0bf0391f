package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * 标记接口
 */
public interface LiteMessageMarker2 extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
