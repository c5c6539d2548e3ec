/*
 * Single shared CountingSource that forwards every call to one private StepCounter, so all callers
 * share its count and first-stop timestamp.
 */
package app.lifecycle2;

public final class StepCounterHolder implements CountingSource {
    private final StepCounter stepCounter = new StepCounter();
    public static final StepCounterHolder INSTANCE = new StepCounterHolder();

    /**
     * Private constructor, so INSTANCE is the only object, and the final field keeps it from being
     * replaced.
     */
    private StepCounterHolder() {
    }

    @Override // app.lifecycle2.CountingSource
    public void start() {
        this.stepCounter.start();
    }

    @Override // app.lifecycle2.CountingSource
    public void stop() {
        this.stepCounter.stop();
    }

    @Override // app.lifecycle2.CountingSource
    public Long getValue() {
        return this.stepCounter.getValue();
    }

    @Override // app.lifecycle2.CountingSource
    public int getCount() {
        return this.stepCounter.getCount();
    }
}
