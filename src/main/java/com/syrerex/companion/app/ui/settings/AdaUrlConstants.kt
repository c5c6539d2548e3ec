/*
 * Keeps the single address the support WebView loads and allows.
 */
package com.syrerex.companion.app.ui.settings

import android.net.Uri

object AdaUrlConstants {
    val WEBVIEW_URL: Uri = Uri.parse("https://www.acme.example/cms-remote-assets/acme-app/ada/ada-webview.html")
}
