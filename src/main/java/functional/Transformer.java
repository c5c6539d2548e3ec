package functional;

/**
 * One-argument function from an input type to an output type.
 */
public interface Transformer<I, O> {
    O apply(I input);
}
