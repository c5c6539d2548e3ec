package app.platform

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics

/** Facts about the host app and its screen, read from its context. */
object AppContext {
    /** The app's package name, or an empty string without a context. */
    @JvmStatic
    fun getAppPackageName(context: Context?): String = context?.packageName.orEmpty()

    /** The Android API level the app runs on. */
    @JvmStatic
    fun sdkVersion(): Int = Build.VERSION.SDK_INT

    /** The screen density bucket name ("mdpi", "hdpi", ...). */
    @JvmStatic
    fun getScreenDensity(context: Context): String = when (context.resources.displayMetrics.densityDpi) {
        in 0..DisplayMetrics.DENSITY_LOW -> "ldpi"
        in (DisplayMetrics.DENSITY_LOW + 1)..DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
        in (DisplayMetrics.DENSITY_MEDIUM + 1)..DisplayMetrics.DENSITY_HIGH -> "hdpi"
        in (DisplayMetrics.DENSITY_HIGH + 1)..DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
        in (DisplayMetrics.DENSITY_XHIGH + 1)..DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
        else -> "xxxhdpi"
    }
}
