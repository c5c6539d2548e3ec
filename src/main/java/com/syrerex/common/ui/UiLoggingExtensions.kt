/*
 * Logs the screen orientation through a KmLog at a chosen level when it enters composition and
 * again whenever the orientation or level changes.
 */
package com.syrerex.common.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalConfiguration
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.LogLevel

@Composable
fun OrientationChanges(t: KmLog, level: LogLevel = LogLevel.Info) {
    // Returning here means Off launches no effect and never reads the configuration.
    if (level == LogLevel.Off) return
    val configuration = LocalConfiguration.current
    val orientation: Int = configuration.orientation

    // Keying on level and orientation restarts the effect, and so logs again, only when one of
    // them changes, not on every recomposition.
    LaunchedEffect(level, orientation) {
        // Example: ORIENTATION_PORTRAIT gives "Screen orientation: PORTRAIT". Any other int is
        // logged as its raw value.
        val msg = "Screen orientation: " + when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
            Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
            Configuration.ORIENTATION_SQUARE -> "SQUARE"
            Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
            else -> "unrecognized value $orientation"
        }
        // Each level logs only when KmLogging reports that level enabled.
        when (level) {
            LogLevel.Verbose -> t.v { msg }
            LogLevel.Debug -> t.d { msg }
            LogLevel.Info -> t.i { msg }
            LogLevel.Warn -> t.w { msg }
            LogLevel.Error -> t.e { msg }
            LogLevel.Off -> {}
        }
    }
}
