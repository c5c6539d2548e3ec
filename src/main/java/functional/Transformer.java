package functional;

/**
 * Untyped one-argument function whose input and output types go unchecked.
 */
public interface Transformer {
    Object apply(Object input);
}
