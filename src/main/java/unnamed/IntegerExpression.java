/*
 * Gives an Integer frame value: the lerp of the start and end values at the interpolated progress,
 * plus a required static offset. For example, a lerp result of 5 with a staticValue of 3 gives 8.
 */
package unnamed;

public class IntegerExpression extends AbstractExpression<Integer> {
    @Override
    public Integer evaluate(FrameInfo<Integer> info) {
        int fraction =
                MathUtils.lerp(info.getStartValue(), info.getEndValue(), info.getInterpolatedProgress());
        return fraction + resolveStaticValue(info);

    }

    /**
     * Throws if no staticValue is set, so evaluate also fails in that case.
     */
    public Integer resolveStaticValue(FrameInfo<Integer> info) {
        if (staticValue == null) {
            throw new IllegalArgumentException("You must provide a static value in the"
                    + " constructor , call setValue, or override getValue.");
        }
        return staticValue;
    }
}
