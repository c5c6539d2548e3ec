/*
 * Declares int-returning checks for Jsonable logs and Screenshots, methods that add byte counts, a
 * reset, and startSession, whose callers must handle both declared checked exceptions.
 */
package app.replay;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import serializable.Jsonable;
import serializable.Screenshot;

public interface RecordingBuffer {

    void reset();

    int checkLog(Jsonable log);

    void addScreenshotBytes(long bytes);

    void addLogBytes(int bytes);

    int checkScreenshot(Screenshot screenshot);

    void startSession(Future future) throws InterruptedException, ExecutionException;
}
