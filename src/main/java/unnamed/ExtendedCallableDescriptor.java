/*
 * Declares a Kotlin reflection callable member that is also a declaration tree node. It narrows
 * the base descriptor's return types to this module's node types, so callers can walk overrides,
 * the original, accessors and receivers without casts.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExtendedCallableDescriptor extends CallableMemberDescriptor, DeclarationDescriptorNode {

    @NotNull
    @Override
    Collection<? extends ExtendedCallableDescriptor> getOverriddenDescriptors();

    @NotNull
    ExtendedCallableDescriptor getOriginal();

    @NotNull
    List<ValueParameterDescriptor> getValueParameters();

    @Nullable
    PropertyGetterNode getGetter();

    /**
     * Unlike getGetter, the setter is typed only as DescriptorMarker.
     */
    @Nullable
    DescriptorMarker getSetter();


    @Nullable
    ReceiverDescriptorNode getExtensionReceiverNode();

    @Nullable
    ReceiverDescriptorNode getDispatchReceiverNode();

    // 在其上下文中替换此描述符的类型参数
    ExtendedCallableDescriptor substitute(@NotNull TypeSubstitutor substitutor);
}
