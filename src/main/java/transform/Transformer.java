package transform;

public interface Transformer {
    /**
     * Maps one value to another; the types are left to implementations.
     */
    Object transform(Object data);
}
