/*
 * Opens a URI through Compose's UriHandler, logging the URI instead of throwing when no activity
 * can handle it.
 */
package com.zensaro.companion.app.ui.helpers

import android.content.ActivityNotFoundException

import androidx.compose.ui.platform.UriHandler

import org.lighthousegames.logging.logging

object UrlHandler {
    private val log = logging()

    fun openUrl(uriHandler: UriHandler, uri: String) {
        try {
            uriHandler.openUri(uri)
        } catch (exception: ActivityNotFoundException) {
            log.e(exception) { "Error opening url: $uri" }
        }
    }
}
