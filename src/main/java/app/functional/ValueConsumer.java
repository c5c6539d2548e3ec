package app.functional;

public interface ValueConsumer {
    /**
     * Takes the value handed over by ValueChain, which may be null.
     */
    void apply(Object value);
}
