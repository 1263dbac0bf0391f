/*
 * Holds either one long value or nothing, with the present flag deciding which. Instances are
 * immutable: transforming methods return this, the shared EMPTY, or a new instance. Functional
 * arguments use the package's own LongConsumerLike, SupplierLike and similar interfaces, and
 * several pass through Preconditions2.requireNonNull before use.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class OptionalLong {
    public void ifPresentOrElse(LongConsumerLike action, Runnable emptyAction) {
        if (present) {
            action.accept(value);
        } else {
            emptyAction.run();
        }
    }

    /**
     * Returns this when present; otherwise returns the supplier's OptionalLong, with both the
     * supplier and its result passed to Preconditions2.requireNonNull.
     */
    public OptionalLong or(SupplierLike<OptionalLong> supplier) {
        if (isPresent()) {
            return this;
        } else {
            Preconditions2.requireNonNull(supplier);
            return Preconditions2.requireNonNull(supplier.get());
        }
    }

    public void ifPresent(LongConsumerLike param1LongConsumer) {
        if (this.present) param1LongConsumer.accept(this.value);
    }

    public OptionalLong ifEmptyRun(Runnable param1Runnable) {
        if (!isPresent()) param1Runnable.run();
        return this;
    }

    /**
     * Empty input skips the function and yields OptionalRef.empty(); otherwise the function's
     * result is wrapped with OptionalRef.of.
     */
    public <U> OptionalRef<U> flatMap(LongFunctionLike<U> param1LongFunction) {
        if (!isPresent()) return OptionalRef.empty();
        Preconditions2.requireNonNull(param1LongFunction);
        return OptionalRef.of(param1LongFunction.apply(this.value));
    }

    public <R> R transform(FunctionLike<OptionalLong, R> param1Function) {
        Preconditions2.requireNonNull(param1Function);
        return param1Function.apply(this);
    }

    public OptionalInt mapToOptional(LongToBoxedLike param1OpLongToInt) {
        if (!isPresent()) {
            return OptionalInt.empty();
        } else {
            Preconditions2.requireNonNull(param1OpLongToInt);
            return OptionalInt.ofNullable(param1OpLongToInt.applyAsInt(this.value));
        }
    }

    public LongSequence stream() {
        if (!isPresent()) {
            return LongSequence.empty();
        }
        return LongSequence.of(this.value);
    }

    public OptionalLong filter(LongPredicateLike param1LongPredicate) {
        if (!isPresent())
            return this;
        return param1LongPredicate.test(this.value) ? this : empty();
    }

    /**
     * When empty, throws the supplier's object cast to X; the supplier is called only in that
     * case.
     */
    public <X extends Throwable> long orElseThrow(SupplierLike<X> param1Supplier) throws X {
        if (!this.present) throw (X) param1Supplier.get();
        return this.value;
    }

    /**
     * The no-argument constructor is used nowhere else, so every empty result is this one object.
     */
    private static final OptionalLong EMPTY = new OptionalLong();

    private final boolean present;

    @Override
    public boolean equals(Object param1Object) {
        if (this == param1Object)
            return true;
        if (!(param1Object instanceof OptionalLong))
            return false;
        OptionalLong optionalLong = (OptionalLong) param1Object;
        // Two present values are equal when their longs match; otherwise equality holds only if
        // both are empty, so of(5) equals of(5) and empty() never equals of(0).
        return !((this.present && optionalLong.present) ? ((this.value != optionalLong.value)) : (this.present != optionalLong.present));
    }

    private final long value;

    public OptionalLong map(LongUnaryLike param1LongUnaryOperator) {
        if (!isPresent()) return empty();
        Preconditions2.requireNonNull(param1LongUnaryOperator);
        return of(param1LongUnaryOperator.applyAsLong(this.value));
    }

    public long getValue() {
        if (!this.present)
            throw new NoSuchElementException("No value present");
        return this.value;
    }

    @Override
    public String toString() {
        // of(5) prints as "OptionalLong[5]".
        return this.present ? String.format("OptionalLong[%s]", new Object[]{
                Long.valueOf(this.value)
        }) : "OptionalLong.empty";
    }

    private OptionalLong() {
        this.present = false;
        this.value = 0L;
    }

    private OptionalLong(long value) {
        this.present = true;
        this.value = value;
    }

    public static OptionalLong empty() {
        return EMPTY;
    }

    public static OptionalLong ofNullable(Long value) {
        return (value == null) ? EMPTY : new OptionalLong(value);
    }

    /**
     * Always allocates, so of(5) == of(5) is false even though equals returns true.
     */
    public static OptionalLong of(long value) {
        return new OptionalLong(value);
    }

    public long orElseGet(SafeLongProvider supplier) {
        return this.present ? this.value : supplier.getValue();
    }

    public boolean isEmpty() {
        return !this.present;
    }

    public OptionalLong peek(LongConsumerLike param1LongConsumer) {
        ifPresent(param1LongConsumer);
        return this;
    }

    /**
     * Keeps the value only when the predicate fails, by running filter with the predicate negated
     * through LongPredicateLike.Negate.negate.
     */
    public OptionalLong filterNot(LongPredicateLike param1LongPredicate) {
        return filter(LongPredicateLike.Negate.negate(param1LongPredicate));
    }

    public boolean isPresent() {
        return this.present;
    }

    public long requireValue() {
        return getValue();
    }

    public long orElse(long param1Long) {
        return this.present ? this.value : param1Long;
    }

    @Override
    public int hashCode() {
        // Empty hashes to 0; a present value hashes through Preconditions2.hash of its boxed Long.
        return this.present ? Preconditions2.hash(Long.valueOf(this.value)) : 0;
    }
}
