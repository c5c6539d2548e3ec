/*
 * A one-step untyped conversion from an input object to an output object.
 */
package app.attributes;

public interface Transformer {
    Object apply(Object input);
}
