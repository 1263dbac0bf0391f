/*
 * Describes a class constructor in the Kotlin reflection descriptor model. It is always named with
 * the special init name and always owned by a ClassDescriptor. A descriptor is made with create
 * and must then be filled in by initialize, or by initializeSubstituted when the type parameters
 * come from a substitution, before its parameters or receivers are read. Initialization gives
 * FunctionDescriptorImpl the constructor's shape: no extension receiver, a dispatch receiver only
 * for inner classes, FINAL modality and the caller's visibility. substitute, copy and getOriginal
 * only narrow the superclass result by a cast, and copies made through createSubstitutedCopy are
 * always DECLARATION-kind ConstructorDescriptors.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.name.SpecialNames;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConstructorDescriptor extends FunctionDescriptorImpl implements ClassConstructorDescriptor {
	/**
	 * Whether this is the class's primary constructor. It is fixed at construction and carried
	 * unchanged into every copy that createSubstitutedCopy makes.
	 */
	protected final boolean primary;

	protected ConstructorDescriptor(
			@NotNull ClassDescriptor containingDeclaration,
			@Nullable kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor original,
			@NotNull Annotations annotations,
			boolean primary,
			@NotNull Kind kind,
			@NotNull SourceElement source) {
		// The name is always SpecialNames.INIT, whatever the caller passes. original is null for a
		// fresh descriptor from create, and it is the source descriptor for a copy.
		super(containingDeclaration, original, annotations, SpecialNames.INIT, kind, source);
		this.primary = primary;
	}

	@Nullable
	public ReceiverParameterDescriptor getContainingClassDescriptor() {
		// Supplies the dispatch receiver used by initializeSubstituted, and only an inner class
		// gets one: the this-receiver of its enclosing class. For class Outer { inner class In },
		// a constructor of In yields Outer's receiver. A nested non-inner class, a top-level
		// class, or an inner class whose parent is not a ClassDescriptor yields null.
		ClassDescriptor containingDeclaration = getContainingDeclaration();
		if (containingDeclaration.isInner()) {
			DeclarationDescriptor outerDeclaration = containingDeclaration.getContainingDeclaration();
			if (outerDeclaration instanceof ClassDescriptor) {
				return ((ClassDescriptor) outerDeclaration).getThisAsReceiverParameter();
			}
		}
		return null;
	}

	@NotNull
	@Override
	protected ConstructorDescriptor createSubstitutedCopy(
			@NotNull DeclarationDescriptor newOwner,
			@Nullable FunctionDescriptor original,
			@NotNull Kind kind,
			@Nullable Name newName,
			@NotNull Annotations annotations,
			@NotNull SourceElement source) {
		// Only DECLARATION and SYNTHESIZED copies are allowed. Any other kind, such as
		// FAKE_OVERRIDE or DELEGATION, stops the copy with an IllegalStateException that names the
		// source, the new owner and the kind.
		if (kind != Kind.DECLARATION && kind != Kind.SYNTHESIZED) {
			throw new IllegalStateException(
					"Attempt at creating a constructor that is not a declaration: \n" +
					"copy from: " + this + "\n" +
					"newOwner: " + newOwner + "\n" +
					"kind: " + kind);
		}
		// A SYNTHESIZED request still yields kind DECLARATION. newOwner must be a ClassDescriptor,
		// or the cast throws. This descriptor becomes the copy's original, and primary carries
		// over.
		return new ConstructorDescriptor((ClassDescriptor) newOwner, this, annotations, primary, Kind.DECLARATION, source);
	}

	@Nullable
	@Override
	public ClassConstructorDescriptor substitute(@NotNull TypeSubstitutor substitutor) {
		return (ClassConstructorDescriptor) super.substitute(substitutor);
	}

	@NotNull
	@Override
	public ClassConstructorDescriptor getOriginal() {
		ClassConstructorDescriptor original = (ClassConstructorDescriptor) super.getOriginal();
		return original;
	}

	@NotNull
	public static ConstructorDescriptor create(
			@NotNull ClassDescriptor containingDeclaration,
			@NotNull Annotations annotations,
			boolean primary,
			@NotNull SourceElement source) {
		return new ConstructorDescriptor(
				containingDeclaration, null, annotations, primary, Kind.DECLARATION, source);
	}

	@NotNull
	@Override
	public ClassDescriptor getConstructedClass() {
		ClassDescriptor constructedClass = getContainingDeclaration();
		return constructedClass;
	}

	@NotNull
	@Override
	public Collection<? extends FunctionDescriptor> getOverriddenDescriptors() {
		// Always an empty, immutable set, so callers never see overridden descriptors for a
		// constructor.
		Set<FunctionDescriptor> emptySet = Collections.emptySet();
		return emptySet;
	}

	@Override
	public <R, D> R accept(DeclarationDescriptorVisitor<R, D> visitor, D data) {
		return visitor.visitConstructorDescriptor(this, data);
	}

	@NotNull
	@Override
	public ClassConstructorDescriptor copy(DeclarationDescriptor newOwner, Modality modality, DescriptorVisibility visibility, Kind kind, boolean copyOverrides) {
		ClassConstructorDescriptor copy = (ClassConstructorDescriptor) super.copy(newOwner, modality, visibility, kind, copyOverrides);
		return copy;
	}

	@NotNull
	@Override
	public ClassDescriptor getContainingDeclaration() {
		// The cast holds because the constructor parameter type forces a ClassDescriptor owner,
		// both in create and in createSubstitutedCopy.
		ClassDescriptor containingDeclaration = (ClassDescriptor) super.getContainingDeclaration();
		return containingDeclaration;
	}

	public ConstructorDescriptor initialize(
			@NotNull List<ValueParameterDescriptor> valueParameters,
			@NotNull DescriptorVisibility visibility) {
		// Uses the class's own declared type parameters, whereas initializeSubstituted lets a
		// caller pass substituted ones. It returns this, so create(...).initialize(...) can be
		// chained.
		initializeSubstituted(valueParameters, visibility, getContainingDeclaration().getDeclaredTypeParameters());
		return this;
	}

	public ConstructorDescriptor initializeSubstituted(
			@NotNull List<ValueParameterDescriptor> valueParameters,
			@NotNull DescriptorVisibility visibility,
			@NotNull List<TypeParameterDescriptor> typeParameters) {
		// Arguments to FunctionDescriptorImpl.initialize, in order: no extension receiver, the
		// enclosing class's receiver for inner classes, no context receivers, the type and value
		// parameters, a null return type, and FINAL modality, since a constructor cannot be
		// overridden.
		super.initialize(
				null,
				getContainingClassDescriptor(),
				Collections.<ReceiverParameterDescriptor>emptyList(),
				typeParameters,
				valueParameters,
				null,
				Modality.FINAL,
				visibility);
		return this;
	}

	@Override
	public void setOverriddenDescriptors(@NotNull Collection<? extends CallableMemberDescriptor> collection) {
		// Constructors never override anything, so the given descriptors are ignored.
	}

	@Override
	public boolean isPrimary() {
		return this.primary;
	}
}
