package unnamed;

/**
 * A completed task as its listeners see it: the result it produced.
 */
public interface OnCompleteListener<TResult> {
    /**
     * Returns the result that the completed task produced.
     */
    TResult getResult();
}
