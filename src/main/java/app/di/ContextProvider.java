/*
 * Returns the application context from ServiceLocator, which may be null.
 */
package app.di;

import android.content.Context;

public final class ContextProvider implements Provider {
    @Override
    public Context invoke() {
        return ServiceLocator.getAppContext();
    }
}
