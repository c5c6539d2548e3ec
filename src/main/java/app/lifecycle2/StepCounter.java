/*
 * Keeps an int counter that start lowers by one and stop raises by one, plus the first timestamp
 * recorded, which stop takes from the system clock in milliseconds and getValue returns.
 */
package app.lifecycle2;

public final class StepCounter implements CountingSource, ValueSource {
    private int count;
    /**
     * Null until the first stop, so getValue returns null before then.
     */
    private Long timestamp;

    @Override // app.lifecycle2.CountingSource
    public void start() {
        // Example: from count 0, start gives -1 and a later stop gives 0 again.
        setCount(getCount() - 1);
    }

    @Override // app.lifecycle2.CountingSource
    public void stop() {
        setCount(getCount() + 1);
        setTimestamp(Long.valueOf(System.currentTimeMillis()));
    }

    @Override // app.lifecycle2.CountingSource
    public Long getValue() {
        return this.timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // Only the first timestamp is kept; later calls are ignored.
    public void setTimestamp(Long timestamp) {
        if (this.timestamp != null) {
            return;
        }
        this.timestamp = timestamp;
    }

    @Override // app.lifecycle2.CountingSource
    public int getCount() {
        return this.count;
    }
}
