package com.syrerex.connect.ui

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import backend.keystore.AndroidKeyStoreStandIn
import com.syrerex.connect.GalaxyApplication
import com.syrerex.connect.R
import java.security.Security
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The app's web view screen (the destination the onboarding's privacy policy link and the app's
 * other links open), reached through the app's navigation graph and injected by its graph. The
 * graph's splash screen is not in the build, so the test enters the graph at the web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GalaxyApplication::class, instrumentedPackages = ["backend.keystore"])
@LooperMode(LooperMode.Mode.PAUSED)
class WebViewScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()

        @AfterClass
        @JvmStatic
        fun removeKeyStore() = Security.removeProvider(AndroidKeyStoreStandIn.NAME)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun showWebView(url: String): WebView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.main_nav_graph)
        graph.setStartDestination(R.id.webViewFragment)
        navController.setGraph(graph, bundleOf("url" to url))

        val webView = { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<WebView>(R.id.webview) }
        idleUntil { webView() != null }
        return webView()!!
    }

    private fun linkTo(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webViewDestinationLoadsTheUrlItIsGiven() {
        val webView = showWebView("https://privacy.example/us")
        assertEquals("https://privacy.example/us", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aLinkToAPdfOpensInThePdfViewer() {
        val webView = showWebView("https://privacy.example/us")
        val client = shadowOf(webView).webViewClient
        val pdf = "https://manuals.example/grill.pdf"
        val viewerUrl = webView.context.getString(R.string.google_docs_pdf_viewer_url, pdf)

        assertTrue(client.shouldOverrideUrlLoading(webView, linkTo(pdf)))
        assertEquals(viewerUrl, shadowOf(webView).lastLoadedUrl)
        assertFalse(client.shouldOverrideUrlLoading(webView, linkTo(viewerUrl)))
    }
}
