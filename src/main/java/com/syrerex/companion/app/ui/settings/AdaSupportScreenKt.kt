/*
 * Shows the support chat as a full-screen WebView inside a Scaffold with an app bar, loading a
 * fixed page URL tagged with the view model's language. The WebViewClient callbacks write into two
 * Compose states, isLoading and loadError. The Box reads these states to draw a centered spinner
 * and a bottom error text over the page. Taps on links to the support page itself stay in the
 * WebView, while other URLs go to the URI handler.
 */
package com.syrerex.companion.app.ui.settings

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.graphics.Bitmap
import androidx.compose.foundation.layout.imePadding
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrerex.common.theme.ashGrey
import com.syrerex.common.ui.tryOpenUri
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import androidx.compose.ui.graphics.Color

@Composable
fun AdaSupportScreen(
    viewModel: AdaSupportViewModel = viewModel(),
    navigateBack: () -> Unit = {}
) {
    // Captured here so the AndroidView factory can build the WebView with the composition's
    // context.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Starts true so the spinner shows before the first onPageStarted arrives. remember keeps both
    // states across recompositions, and the WebView client writes into these same holders.
    val isLoading = remember { mutableStateOf(true) }
    // A non-null value shows the error text; only its presence is read, and the message itself is
    // never displayed.
    val loadError = remember { mutableStateOf<Throwable?>(null) }

    // System back leaves the screen directly and does not step back through the WebView's history.
    BackHandler { navigateBack() }

    Scaffold(
        topBar = {
            AppBar(
                stringResource(R.string.chat_with_support_title),
                backgroundColor = ashGrey,
                contentColor = Color.White,
                onBack = navigateBack
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        val uri = AdaUrlConstants.WEBVIEW_URL.buildUpon()
            .appendQueryParameter("language", viewModel.language)
            .build()
        // Read in composable scope because CompositionLocals cannot be read inside the
        // non-composable WebView callbacks.
        val uriHandler = LocalUriHandler.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // The factory runs once, when the view is first created, so the URL loads only then;
            // later recompositions keep the same WebView without reloading it.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = {
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Script and DOM storage are turned on for the chat page, while file and
                        // content URLs, geolocation, zoom and mixed HTTP content are turned off.
                        settings.apply {
                            javaScriptEnabled = true
                            allowFileAccess = false
                            allowContentAccess = false
                            setGeolocationEnabled(false)
                            domStorageEnabled = true
                            setSupportZoom(false)
                            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                            // Default caching behavior
                            cacheMode = WebSettings.LOAD_DEFAULT
                            // Append an app marker to the user agent
                            userAgentString = "${userAgentString} AcmeApp/Ada"
                            // Enable Safe Browsing
                            safeBrowsingEnabled = true
                        }
                        // Accept cookies
                        CookieManager.getInstance().setAcceptCookie(true)
                        // A normal load calls onPageStarted, which turns the spinner on and clears
                        // the error, then onPageFinished, which turns the spinner off.
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                isLoading.value = false
                            }

                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                // Clearing here means a new navigation hides the text left from an
                                // earlier failed load.
                                isLoading.value = true
                                loadError.value = null
                            }

                            // This overload also fires for failed subresources; only main-frame
                            // failures show the error text and hide the spinner.
                            override fun onReceivedError(
                                view: WebView,
                                request: WebResourceRequest,
                                error: WebResourceError
                            ) {
                                if (!request.isForMainFrame) return
                                loadError.value = RuntimeException(
                                    error.description?.toString() ?: "Load error"
                                )
                                // Stops the spinner at once, without waiting for onPageFinished.
                                isLoading.value = false
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                request: WebResourceRequest
                            ): Boolean {
                                // A request without a URL is left to the WebView's default
                                // handling.
                                val target = request.url ?: return false

                                // Allow internal navigation to the ADA webview URL within this WebView
                                if (target.host == "www.acme.example" &&
                                    target.path == "/cms-remote-assets/acme-app/ada/ada-webview.html"
                                ) {
                                    // Returning false lets the WebView load the page itself. A
                                    // match needs both the host and the exact path, so other paths
                                    // on the same host are opened outside.
                                    return false
                                }

                                // Open all other links outside the WebView
                                uriHandler.tryOpenUri(target.toString())
                                return true
                            }
                        }
                        // Loads the uri built at creation, for example the base URL plus
                        // ?language=en when viewModel.language is "en".
                        loadUrl(uri.toString())
                    }
                },
            )
            // Drawn after the AndroidView, so it appears on top of the page.
            if (isLoading.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
            loadError.value?.let {
                Text(
                    text = stringResource(R.string.ada_load_error),
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        }
    }
}
