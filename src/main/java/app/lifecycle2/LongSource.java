/*
 * Singleton ValueSource whose getValue just forwards to the shared StepCounterHolder instance,
 * holding no state of its own.
 */
package app.lifecycle2;

final class LongSource implements ValueSource {
    public static final LongSource INSTANCE = new LongSource();

    private final StepCounterHolder source = StepCounterHolder.INSTANCE;

    private LongSource() {}

    @Override
    public Long getValue() {
        return source.getValue();
    }
}
