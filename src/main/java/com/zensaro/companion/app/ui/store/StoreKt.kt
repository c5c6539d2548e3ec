/*
 * Shows a store web page inside an embedded WebView, under a row of back, forward, share and
 * open-in-browser icons. The WebViewClient callbacks write the navigation flags and the current
 * URL into Compose state. The header reads that state to tint and gate its arrows, and the system
 * back handler reads it to decide whether to step back. Share and open hand the most recently
 * visited URL to other apps through chooser intents. Dark rendering of the page follows the app
 * theme each time the view is updated.
 */
package com.zensaro.companion.app.ui.store

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.theme.CommonTheme
import com.zensaro.companion.theme.AppTheme
import com.syrerex.connect.R
import org.lighthousegames.logging.logging

private val logger = logging()

@Composable
fun StoreScreen() {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.wrapContentSize(Alignment.Center)) {
            // The loaded address carries query parameters. Share and open instead use whatever URL
            // the WebView later reports through its history callback.
            CompanionWebView("https://www.grill-vendor.example/connect-app-store/?utm_source=ConnectApp&utm_medium=RelAcc")
        }
    }
}

@Composable
fun CompanionWebView(url: String) {
    val context = LocalContext.current
    // Both flags start false, so the arrows are drawn with the disabled tint and BackHandler stays
    // off until the first page reports its history.
    var canGoBack by remember { mutableStateOf(false) }
    var canGoForward by remember { mutableStateOf(false) }
    // Until doUpdateVisitedHistory first fires, share and open use this address without query
    // parameters. After that they use the page actually visited.
    var currentUrl by remember { mutableStateOf("https://www.grill-vendor.example/connect-app-store/") }
    // Set by the AndroidView factory and update callbacks
    var webView: WebView? = null
    // This is read during composition, so a theme switch recomposes and the AndroidView update
    // block applies the matching force-dark setting again.
    val isDarkMode = !CommonTheme.current.isLight

    Column {
        WebViewHeader(
            onShareClick = {
                shareLink(context, currentUrl)
            },
            openInBrowser = {
                openInBrowser(context, currentUrl)
            },
            backButtonClicked = {
                if (canGoBack) {
                    // The canGoBack check makes a tap on the greyed-out arrow do nothing. The ?.
                    // skips the call while webView is still null.
                    webView?.goBack()
                }
            },
            forwardButtonClicked = {
                if (canGoForward) {
                    webView?.goForward()
                }
            },
            canGoBack = canGoBack,
            canGoForward = canGoForward
        )
        // factory builds the WebView once. update runs after it and again on later recompositions,
        // so theme-dependent settings belong there.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = object : WebViewClient() {
                        // Writing these state values recomposes the header. For example, after
                        // following one link, canGoBack becomes true and the back arrow switches
                        // from iconDisabled to icon.
                        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                            currentUrl = url
                            canGoBack = view.canGoBack()
                            canGoForward = view.canGoForward()
                        }

                        // Navigation state is also refreshed when a page starts loading; the
                        // header tint and the back handler read these flags.
                        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                            canGoBack = view.canGoBack()
                            canGoForward = view.canGoForward()
                        }
                    }
                    // This is set before loadUrl, so scripts run on the very first page.
                    settings.javaScriptEnabled = true
                    loadUrl(url)
                    // Keeps a reference that the header lambdas and BackHandler use to drive
                    // navigation.
                    webView = this
                }
            },
            modifier = Modifier,
            update = { view ->
                // Render the page dark while the app theme is dark, and normally again once it is light
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    // Guarded by the feature check because not every installed WebView supports
                    // force dark.
                    WebSettingsCompat.setForceDark(
                        view.settings,
                        if (isDarkMode) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
                webView = view
            }
        )
    }

    // Enabled only while canGoBack is true. On the first page the system back press is not
    // consumed here, so it falls through to the next handler.
    BackHandler(canGoBack) {
        webView?.goBack()
    }
}

@Composable
fun WebViewHeader(
    onShareClick: () -> Unit,
    openInBrowser: () -> Unit,
    backButtonClicked: () -> Unit,
    forwardButtonClicked: () -> Unit,
    canGoBack: Boolean,
    canGoForward: Boolean
) {
    val dimensions: CommonDimensions = AppTheme.dimens
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the tint depends on canGoBack. The click is delivered either way, and the caller's
        // lambda ignores it when navigation is impossible.
        Icon(
            Icons.Default.ArrowBack,
            stringResource(R.string.share_image_description),
            Modifier.padding(dimensions.padding).clickable { backButtonClicked() },
            if (canGoBack) {
                AppTheme.colors.icon
            } else {
                AppTheme.colors.iconDisabled
            }
        )

        Icon(
            Icons.Default.ArrowForward,
            stringResource(R.string.share_image_description),
            Modifier.padding(dimensions.padding).clickable { forwardButtonClicked() },
            if (canGoForward) {
                AppTheme.colors.icon
            } else {
                AppTheme.colors.iconDisabled
            }
        )

        Icon(
            Icons.Default.Share,
            stringResource(R.string.share_image_description),
            Modifier.padding(dimensions.padding).clickable { onShareClick() },
            AppTheme.colors.icon
        )

        Icon(
            Icons.Default.OpenInNew,
            stringResource(R.string.open_browser_image_description),
            Modifier.padding(dimensions.padding).clickable { openInBrowser() },
            AppTheme.colors.icon
        )
    }
}

/**
 * Builds an ACTION_SEND text intent with the URL as EXTRA_TEXT and the same localized title as
 * both title and subject. A null chooser title leaves the heading to the system.
 */
fun shareLink(context: Context, shareUrl: String) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TITLE, context.getString(R.string.share_title))
        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_title))
        putExtra(Intent.EXTRA_TEXT, shareUrl)
    }
    context.startActivity(Intent.createChooser(intent, null))
}

fun openInBrowser(context: Context, openUrl: String) {
    // ACTION_VIEW on the parsed URL is wrapped in a chooser, so the user picks the handling app
    // instead of a default being opened directly.
    val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(openUrl) }
    context.startActivity(Intent.createChooser(intent, null))
}
