/*
 * Gives empty defaults for onLowMemory and onConfigurationChanged, leaving onTrimMemory for
 * implementers to write.
 */
package app.lifecycle

import android.content.ComponentCallbacks2
import android.content.res.Configuration

interface ComponentCallbacksListener : ComponentCallbacks2 {
    override fun onLowMemory() {}

    override fun onConfigurationChanged(newConfig: Configuration) {}
}
