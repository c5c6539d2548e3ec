/*
 * Creates a trace listener for a start timestamp only when the WebView configuration reports
 * itself enabled, and registers each listener it creates with the trace manager.
 */
package monitor.session

import app.di.Provider
import app.webview.Configurations
import app.webview.manager.UiTraceListener
import app.webview.traces.TraceListener
import functional.Transformer

class WebViewTraceListenerFactory(
    private val webViewTraceListenerParametrizedFactory: Transformer<Long, TraceListener?>,
    private val webViewConfigurationProvider: Provider<Configurations?>,
    private val webViewTraceManagerProvider: Provider<UiTraceListener?>
) : Transformer<Long, TraceListener?> {
    override fun apply(input: Long): TraceListener? {
        return createWebViewTraceListener(input)
    }

    fun createWebViewTraceListener(input: Long): TraceListener? {
        return webViewTraceListenerParametrizedFactory.takeIf {
            // A null configuration counts as disabled, so the result is null and nothing is
            // registered. If the manager provider returns null, registration is skipped but the
            // listener is still returned.
            webViewConfigurationProvider.invoke()?.isEnabled() == true
        }?.apply(input)?.also { listener ->
            webViewTraceManagerProvider.invoke()?.registerListener(listener)
        }
    }
}
