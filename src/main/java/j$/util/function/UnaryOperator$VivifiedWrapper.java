package j$.util.function;

/**
 * Vivified wrapper class, used to convert java.util.function.UnaryOperator instances to
 * j$.util.function.UnaryOperator instances.
 */
public final class UnaryOperator$VivifiedWrapper implements UnaryOperator {
    final java.util.function.UnaryOperator delegate;

    private UnaryOperator$VivifiedWrapper(java.util.function.UnaryOperator delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Convert a java.util.function.UnaryOperator instance to a j$.util.function.UnaryOperator.
     * @param delegate  the instance to be converted into a j$.util.function.UnaryOperator
     * @return  the conversion result, or null if delegate is null
     */
    public static UnaryOperator convert(java.util.function.UnaryOperator delegate) {
        // Null maps to null, so a missing operator stays missing on the j$ side instead of
        // becoming a wrapper whose calls would fail.
        return delegate == null ? 
                null :
                new UnaryOperator$VivifiedWrapper(delegate);
    }

    @Override
    public Function andThen(Function after) {
        // The j$ argument is unwrapped before reaching the platform operator, and the platform
        // result is wrapped back, so callers only ever see j$ types.
        return Function$VivifiedWrapper.convert(delegate.andThen(FunctionUnwrapper.unwrap(after)));
    }

    @Override
    public Object apply(Object t) {
        // Calls pass straight through with no conversion of argument or result.
        return delegate.apply(t);
    }

    @Override
    public Function compose(Function before) {
        return Function$VivifiedWrapper.convert(delegate.compose(FunctionUnwrapper.unwrap(before)));
    }
}
