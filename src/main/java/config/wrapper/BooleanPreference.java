/*
 * Reads and writes a boolean through an AsyncTask store, passing null as the first argument of
 * both calls.
 */
package config.wrapper;

import tasks.AsyncTask;
import tasks.TaskCallback;

public class BooleanPreference {

    private final AsyncTask store;

    public BooleanPreference(AsyncTask store) {
        this.store = store;
    }

    public boolean isEnabled() {
        // The stored value must be a Boolean, because a null result throws NullPointerException
        // when unboxed.
        return (Boolean) store.read(null);
    }

    public void writeValue(TaskCallback booleanTaskCallback) {
        store.write(null, booleanTaskCallback);
    }
}
