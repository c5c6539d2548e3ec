package transform;

public interface Transformer<I, O> {
    /**
     * Maps one value of type I to one of type O.
     */
    O transform(I data);
}
