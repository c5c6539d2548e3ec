package app.replay;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import serializable.Jsonable;
import serializable.Screenshot;

public interface RecordingBuffer {

    void reset();

    int count(Jsonable log);

    void setTimeout(long bytes);

    void setPriority(int bytes);

    int indexOf(Screenshot screenshot);

    /**
     * Declares the same checked exceptions as Future.get, so callers must handle interruption and
     * task failure.
     */
    void await(Future future) throws InterruptedException, ExecutionException;
}
