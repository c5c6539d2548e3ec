/*
 * Copies a WebView's current URL and its back/forward availability into three Compose MutableState
 * holders owned by the caller, so composables that read them recompose whenever navigation
 * changes.
 */
package com.syrerex.companion.app.ui.store

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class CompanionWebViewClient(
    private val canGoBack: MutableState<Boolean>,
    private val canGoForward: MutableState<Boolean>,
    private val currentUrl: MutableState<String>
): WebViewClient() {

    override fun doUpdateVisitedHistory(
        view: WebView,
        url:String,
        isReload: Boolean
    ) {
        currentUrl.value = url
        canGoBack.value = view.canGoBack()
        canGoForward.value = view.canGoForward()
    }

    /**
     * Only the back/forward flags are refreshed when a page starts loading; the URL is written
     * later, when the history entry is recorded.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // set canGoBack or canGoForward value on state change in WebView
        canGoBack.value = view.canGoBack()
        canGoForward.value = view.canGoForward()

    }
}
