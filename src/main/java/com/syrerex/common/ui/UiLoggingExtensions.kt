package com.syrerex.common.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalConfiguration
import org.lighthousegames.logging.KmLog
import logging.EventQueue
import app.logging2.Logging2

@Composable
fun OrientationChanges(t: KmLog, level: EventQueue = EventQueue.Info) {
    // Off returns before reading the configuration, so nothing is launched.
    if (level == EventQueue.Off) return
    val configuration = LocalConfiguration.current
    val orientation: Int = configuration.orientation

    // Keyed on level and orientation, so the message is logged once per rotation or level change,
    // not on every recomposition.
    LaunchedEffect(level, orientation) {
        val msg = "Screen orientation: " + when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
            Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
            Configuration.ORIENTATION_SQUARE -> "SQUARE"
            Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
            else -> "unrecognized value $orientation"
        }
        // Each level logs only when Logging2 reports that level enabled.
        when (level) {
            EventQueue.Verbose -> if (Logging2.isVerboseEnabled()) t.i(t.e(), msg)
            EventQueue.Debug -> if (Logging2.isDebugEnabled()) t.b(t.e(), msg)
            EventQueue.Info -> if (Logging2.isInfoEnabled()) t.g(t.e(), msg)
            EventQueue.Warn -> if (Logging2.isWarnEnabled()) t.k(t.e(), msg, null)
            EventQueue.Error -> if (Logging2.isErrorEnabled()) t.d(t.e(), msg, null)
            EventQueue.Off -> {}
        }
    }
}
