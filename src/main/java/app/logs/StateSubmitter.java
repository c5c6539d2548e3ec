package app.logs;

import com.instabug.library.model.State;

import app.storage.CurrentActivity;

import java.util.concurrent.Future;

/**
 * Submits {@link State} together with the current activity.
 *
 * @see State
 * @see CurrentActivity
 */
public interface StateSubmitter {

    /**
     * Submits State
     *
     * @param state           state to submit
     * @param currentActivity current activity
     * @return Future - Result of the submission attempt
     * @see State
     */
    Future submit(State state, CurrentActivity currentActivity);
}
