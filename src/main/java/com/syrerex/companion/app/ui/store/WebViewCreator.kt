/*
 * Creates the store WebView for AndroidView: it fills its parent, runs JavaScript, reports
 * navigation into the shared states, loads the URL and stores itself in the holder.
 */
package com.syrerex.companion.app.ui.store

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class WebViewCreator(
    private val url: String,
    private val webViewRef: Ref.ObjectRef<WebView>,
    private val canGoBack: MutableState<Boolean>,
    private val canGoForward: MutableState<Boolean>,
    private val currentUrl: MutableState<String>
    ): Function1<Context, WebView> {
    override fun invoke(context: Context): WebView {

        val view = WebView(context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Attached before loadUrl, so the first page's events already reach the states.
        view.webViewClient = CompanionWebViewClient(canGoBack, canGoForward, currentUrl)
        view.settings.javaScriptEnabled = true
        view.loadUrl(url)
        webViewRef.element = view
        return view
    }
}
