package instabug.context

import android.content.Context

/**
 * Told of the application context once it is set.
 */
fun interface ContextListener {
    fun onContext(context: Context)
}
