/*
 * Shows the store page, whose URL comes from BuildConfig, in a full-screen web view with a header
 * row of navigation, share and open-in-browser icons. CompanionWebView owns remembered state for
 * the back and forward flags and the current URL. It hands that state to the AndroidView factory
 * along with a reference that the update block fills with the WebView. The header reads the state
 * to tint its icons, and its click lambdas act on the referenced WebView or pass the current URL
 * to the intent helpers. While back navigation is possible, the system Back button steps through
 * the WebView's history instead of leaving the screen.
 */
package com.syrerex.companion.app.ui.store

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.activity.compose.BackHandler
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.syrerex.common.theme.CommonTheme
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.BuildConfig
import com.syrerex.connect.R
import kotlin.jvm.internal.Ref

/**
 * Store screen, contains the webview
 */
@Composable
fun StoreScreen() {
    Surface(modifier = Modifier.fillMaxSize()) {
        CompanionWebView(url = BuildConfig.STORE_URL)
    }
}

/**
 * A stateless header in which the two flags only change the tint of the back and forward icons.
 * Every icon stays clickable, so callers must check the flags themselves before navigating.
 */
@Composable
fun WebViewHeader(
    onShareClick: () -> Unit,
    openInBrowser: () -> Unit,
    backButtonClicked: () -> Unit,
    forwardButtonClicked: () -> Unit,
    canGoBack: Boolean,
    canGoForward: Boolean
) {
    val dimensions = AppTheme.dimensions
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.share_image_description),
            modifier = Modifier
                .padding(dimensions.spacingXXL)
                .clickable { backButtonClicked() },
            tint = if (canGoBack) AppTheme.colors.onSurface else AppTheme.colors.disabled
        )
        Icon(
            imageVector = Icons.Filled.ArrowForward,
            contentDescription = stringResource(id = R.string.share_image_description),
            modifier = Modifier
                .padding(dimensions.spacingXXL)
                .clickable { forwardButtonClicked() },
            tint = if (canGoForward) AppTheme.colors.onSurface else AppTheme.colors.disabled
        )
        Icon(
            imageVector = Icons.Filled.Share,
            contentDescription = stringResource(id = R.string.share_image_description),
            modifier = Modifier
                .padding(dimensions.spacingXXL)
                .clickable { onShareClick() },
            tint = AppTheme.colors.onSurface
        )
        Icon(
            imageVector = Icons.Filled.OpenInBrowser,
            contentDescription = stringResource(id = R.string.open_browser_image_description),
            modifier = Modifier
                .padding(dimensions.spacingXXL)
                .clickable { openInBrowser() },
            tint = AppTheme.colors.onSurface
        )
    }
}

/**
 * WebView that loads the given [url]
 */
@Composable
fun CompanionWebView(url: String) {
    // The context is captured here so the click lambdas can start the share and browser intents
    // later, outside composition.
    val context = LocalContext.current


    // These holders are remembered across recompositions. currentUrl starts at url and changes
    // only when the factory's WebView reports navigation through the holders it is given.
    val canGoBack = remember { mutableStateOf(false) }
    val canGoForward = remember { mutableStateOf(false) }
    val currentUrl = remember { mutableStateOf(url) }
    // The ref lets the header and back handler reach the WebView. Its element stays null until the
    // AndroidView update block assigns it, so every use goes through a safe call.
    val webViewRef = Ref.ObjectRef<WebView>()
    // Web content is forced dark when the theme is not light
    val forceDark = !CommonTheme.colors.isLight

    Column(modifier = Modifier) {

        // The back and forward lambdas re-check the flags because the header leaves its icons
        // clickable even when they are drawn as disabled.
        WebViewHeader(
            onShareClick = { shareUrl(context, currentUrl.value) },
            openInBrowser = {
                openUrlInBrowser(
                    context,
                    currentUrl.value
                )
            },
            backButtonClicked = { if (canGoBack.value)
                webViewRef.element?.goBack() },
            forwardButtonClicked = { if (canGoForward.value)
                webViewRef.element?.goForward() },
            canGoBack = canGoBack.value,
            canGoForward = canGoForward.value
        )

        // The factory gets the initial url, the ref and all three state holders. The trailing
        // update block reapplies the dark setting and stores the view in the ref.
        AndroidView(
            factory = WebViewCreator(url, webViewRef, canGoBack, canGoForward, currentUrl),
            modifier = Modifier
        ) {
            // Forced dark follows the theme: on while it is dark, off again once it is light.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // The feature check keeps this call away from WebView builds that do not support
                // forced dark.
                WebSettingsCompat.setForceDark(
                    it.settings,
                    if (forceDark) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF
                )
            }
            // This assignment is what makes the header buttons and BackHandler work; before it,
            // their goBack and goForward calls do nothing.
            webViewRef.element = it
        }

    }

    // We override the Back Button handling to cause the WebView to go back in history
    BackHandler(
        enabled = canGoBack.value
    ) {
        // go back in WebView history
        webViewRef.element?.goBack()
    }
}

/**
 * Wraps an ACTION_VIEW intent for the parsed URL in a chooser with no title, so the user picks
 * which app opens it.
 */
fun openUrlInBrowser(context: Context, openUrl: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(openUrl)
    context.startActivity(Intent.createChooser(intent, null))
}

/**
 * Sends the URL as plain text through a chooser, using the same share_title string for both the
 * title and subject extras.
 */
fun shareUrl(context: Context, shareUrl: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.share_title))
    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_title))
    intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
    context.startActivity(Intent.createChooser(intent, null))
}
