/*
 * Reads a Uri from an AsyncTask store, using the Context given at construction.
 */
package config.wrapper;

import android.content.Context;
import android.net.Uri;

import tasks.AsyncTask;

public class UriPreference {

    private final AsyncTask store;
    private final Context context;

    public UriPreference(Context context, AsyncTask store) {
        this.context = context;
        this.store = store;
    }

    public Uri getUri() {
        // Unlike the boolean and string wrappers, read receives the stored context rather than
        // null.
        return (Uri) store.read(context);
    }

}
