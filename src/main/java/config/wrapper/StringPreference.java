/*
 * Reads a string from an AsyncTask store by calling read with null and casting the result.
 */
package config.wrapper;

import tasks.AsyncTask;

public class StringPreference {

    private final AsyncTask store;

    public StringPreference(AsyncTask store) {
        this.store = store;
    }

    public String getStringValue() {
        return (String) store.read(null);
    }

}
