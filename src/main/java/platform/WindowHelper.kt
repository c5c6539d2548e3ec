package platform

import android.app.Activity
import android.view.WindowManager
import app.lifecycle2.ActivityMonitor
import app.platform.WindowUiHelper

/** Keeps the SDK's own screens as fullscreen as the app screen they are shown over. */
object WindowHelper {

    /**
     * Called when an SDK activity is created: if the app's activity behind it runs fullscreen,
     * the SDK activity goes fullscreen too.
     */
    @JvmStatic
    fun prepare(activity: Activity) {
        val host = ActivityMonitor.getInstance().currentActivity
        if (host == null || host === activity || !isFullscreen(host)) return
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        WindowUiHelper.enableFullscreen(activity.window)
    }

    /** Hides the system bars again on a fullscreen SDK screen (a touch may have shown them). */
    @JvmStatic
    fun configure(activity: Activity) {
        if (isFullscreen(activity)) WindowUiHelper.enableFullscreen(activity.window)
    }

    private fun isFullscreen(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
}
