/*
 * Shows the URL from the navigation arguments in a WebView inside a sheet, with a progress bar, an
 * error group, and retry and close buttons. The chrome client's progress callback drives
 * updateErrorIndicator. The web client records main-frame errors and reroutes PDF links through
 * the Google Docs viewer. While that viewer is in use, matching intercepted requests and every
 * load are sent as events to the detector. Its load-failed flow calls load() again. The view
 * properties look views up on every access, so they work only while the fragment has a view.
 */
package com.syrerex.connect.ui

import timber.log.Timber
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.common.extensions.view.animateAlpha
import com.syrerex.connect.util.hide
import com.common.extensions.view.sendEvent
import com.syrerex.connect.util.applySystemInsets
import com.syrerex.connect.util.show
import com.syrerex.connect.R
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import java.net.URI
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group

class WebViewFragment : BaseFragment() {
    /**
     * Each getter calls findViewById on every access, and requireView throws if the view has not
     * been created or has been destroyed.
     */
    private val title: TextView get() = requireView().findViewById(R.id.title)
    private val subtitle: TextView get() = requireView().findViewById(R.id.subtitle)
    private val cta_close: Button get() = requireView().findViewById(R.id.cta_close)
    private val loading_progress: ProgressBar get() = requireView().findViewById(R.id.loading_progress)
    private val webview: WebView get() = requireView().findViewById(R.id.webview)
    private val error_message: TextView get() = requireView().findViewById(R.id.error_message)
    private val cta_try_again: Button get() = requireView().findViewById(R.id.cta_try_again)
    private val group_error: Group get() = requireView().findViewById(R.id.group_error)

    override val layout: Int = R.layout.fragment_webview

    override val animationStyle: Int = R.style.AppTheme_SlideInFromBottomAnimations

    override val tint: Tint = Tint.LIGHT

    override val contentViewId: Int = R.id.content

    private val navArgs by navArgs<WebViewFragmentArgs>()

    // region handling google viewer issue

    private val detector = GoogleDrivePdfLoadFailDetector()

    //endregion

    // region handling error scenarios

    @StringRes
    private var errorMessageRes: Int? = null

    /**
     * Progress 0 clears the stored error and changes no views. Values from 1 to 99 show the
     * progress bar with that value. 100 or more shows either the recorded error message or the
     * page.
     */
    private fun updateErrorIndicator(loadingProgress: Int) {
        // Stops here while the fragment is not visible, so callbacks that arrive late do not touch
        // the views.
        if (!isVisible) return

        if (loadingProgress == 0) {
            // load() passes 0 here, so a retry starts without the previous error and a failure is
            // shown only if a new one is recorded.
            errorMessageRes = null

        } else if (loadingProgress < 100) {
            group_error.hide()
            webview.show()
            loading_progress.show()
            loading_progress.progress = loadingProgress

        } else {
            // Copied into a local so the mutable property can be smart-cast to a non-null Int.
            val messageRes = errorMessageRes
            if (messageRes != null) {
                loading_progress.hide()
                webview.hide()
                group_error.show()
                error_message.setText(messageRes)

            } else {
                group_error.hide()
                loading_progress.hide()
                webview.show()
            }
        }
    }

    //endregion

    // region WebViewClient handling basic load failure

    private val webViewClient = object : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Failed subresources such as images are ignored. A null request is treated like the
            // main frame, because null == false is false.
            if (request?.isForMainFrame == false) return

            // The error is only recorded here and appears when progress reaches 100, e.g. a failed
            // DNS lookup shows the no-internet message.
            errorMessageRes = if (error?.errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                R.string.webview_error_message_no_internet
            } else {
                R.string.webview_error_generic
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
        ): WebResourceResponse? {
            // Runs off the main thread for every resource. Returning null lets the WebView load
            // each request normally, so this only observes requests.
            if (usesGoogleDocsViewer) {
                // If the request is null, this becomes the text "null", which matches none of the
                // checks.
                val url = request?.url.toString()
                val isValidRequest = url.contains("gstatic.com") || url.contains("client.js") || url.contains("viewerng")

                // %5b pads the boolean to five characters so the log columns line up.
                Timber.i("valid gdrive request: %5b url: %s", isValidRequest, url)

                if (isValidRequest) {
                    detector.validRequestEvents.sendEvent(true)
                    Timber.i("offered valid request event")
                }
            }

            return null
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()

            // A URL that contains ".pdf" is opened through the Google Docs viewer, and returning
            // true cancels the original navigation. The viewer's own URLs, which carry the PDF
            // address, load normally.
            if (url?.contains(".pdf") == true &&
                request?.url?.host != URI(getString(R.string.google_docs_pdf_viewer_url, "")).host
            ) {
                // Set before the viewer load so that request interception and the retry filter
                // apply to it. Nothing in this class sets it back to false.
                usesGoogleDocsViewer = true
                view?.loadUrl(getString(R.string.google_docs_pdf_viewer_url, url))
                return true
            }

            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            updateErrorIndicator(newProgress)
        }

        override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
            super.onReceivedTitle(view, pageTitle)

            if (!isVisible) return

            title.text = pageTitle
            subtitle.text = URI(view?.url.orEmpty()).host.orEmpty().removePrefix("www.")
        }
    }

    //endregion

    // region handling google viewer issue

    private var usesGoogleDocsViewer = false

    // endregion

    // region view logic

    private fun load() {
        updateErrorIndicator(0)

        Timber.d("webview loading url ${navArgs.url}")
        webview.loadUrl(navArgs.url)

        // The load event is sent after loadUrl so the detector can pair it with the valid-request
        // events that follow.
        detector.loadEvents.sendEvent(Unit)
        Timber.i("offered load event")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animateAlpha()
        view.applySystemInsets()

        // JavaScript is enabled because the Google Docs viewer needs its scripts.
        webview.settings.javaScriptEnabled = true
        webview.webViewClient = webViewClient
        webview.webChromeClient = chromeClient

        // Listeners are attached after the first load. The buttons are inert until then, which is
        // harmless.
        load()

        cta_close.setOnClickListener { dismissSheet(animate = false, isSwipe = false) }
        cta_try_again.setOnClickListener { load() }

        // setup event chain to handle google drive viewer failures
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so retries stop when the view is destroyed.
            // Failures are ignored unless the viewer is in use.
            detector.observeLoadFailed()
                .filter { usesGoogleDocsViewer }
                .onEach { Timber.i("failed load google drive pdf viewer, retrying..") }
                .collect { load() }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Loading is stopped first so callbacks do not arrive while the sheet closes. The dismiss
        // animation runs only when no dismissal is already in progress.
        webview.stopLoading()

        if (!isDismissing) {
            dismissSheet(animate = true, isSwipe = true)
        }
    }

    //endregion

}
