/*
 * Contract for setting a maximum duration and a sample count, and for reporting whether the limits
 * are active.
 */
package app.sessions;

public interface SessionLimits {

    void setMaxDuration(long sdkMaxSize);

    boolean isActive();

    void setSampleCount(int sampleCount);
}
