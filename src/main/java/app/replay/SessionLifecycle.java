/*
 * A subscriber of Object with an optional no-op onStart hook and an awaitTask method for futures.
 * The nested applyDefaults has an empty body.
 */
package app.replay;

import java.util.concurrent.Future;

import app.disposables.Subscriber;

public interface SessionLifecycle extends app.disposables.Subscriber<Object> {

    default void onStart() {
    }

    void awaitTask(Future future);

    abstract class DefaultHelpers {
        public static void applyDefaults(SessionLifecycle sessionLifecycle) {

        }
    }
}
