/*
 * A base for asynchronous results: call(input) reports input as a result with a null ResultError,
 * and subclasses must also handle onCancel.
 */
package app.async;

import app.core.ResultError;

public abstract class Callback {
    public abstract void onResult(Object obj, ResultError error);

    public void call(Object input) {
        onResult(input, null);
    }

    public abstract void onCancel();
}
