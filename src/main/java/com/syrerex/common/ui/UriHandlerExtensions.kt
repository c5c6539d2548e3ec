/*
 * Opens a URI through a Compose UriHandler and turns any thrown error into a logged, failed Result
 * instead of letting it propagate.
 */
package com.syrerex.common.ui

import androidx.compose.ui.platform.UriHandler
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

private val log: KmLog = logging("UriHandlerExtensions")

fun UriHandler.tryOpenUri(uri: String): Result<Unit> {
    try {
        this.openUri(uri)
        return Result.success(Unit)
    } catch (throwable: Throwable) {
        log.e(throwable) { "Error opening uri: $uri" }
        return Result.failure(throwable)
    }
}
