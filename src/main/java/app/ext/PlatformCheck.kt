package app.ext

import android.os.Build

/** Whether the device can run the SDK's OS-dependent capture (exit reasons need Android 11). */
object PlatformCheck {
    @JvmStatic
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    @JvmStatic
    fun isEnabled(): Boolean = isSupported()
}
