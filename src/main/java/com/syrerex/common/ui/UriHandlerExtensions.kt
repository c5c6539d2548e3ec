package com.syrerex.common.ui

import androidx.compose.ui.platform.UriHandler
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import app.logging2.Logging2

private val log: KmLog = logging("UriHandlerExtensions")

/**
 * Any Throwable from openUri is logged and returned as a failure, never thrown.
 */
fun UriHandler.tryOpenUri(uri: String): Result<Unit> {
    try {
        this.openUri(uri)
        return Result.success(Unit)
    } catch (throwable: Throwable) {
        if (Logging2.isErrorEnabled()) log.d(log.e(), "Error opening uri: $uri", throwable)
        return Result.failure(throwable)
    }
}
