/*
 * Bridges web vitals from page JavaScript to Kotlin through JavascriptInterface methods. CLS, FID
 * and LCP values go to an optional delegate, and error messages go to ErrorLogger. The companion
 * script adds a script tag that loads the web-vitals library. When it loads, the script registers
 * callbacks that call IBGVitals methods, so these reach this class only if it is exposed to the
 * page under that name. Each missing function and any load failure is reported separately through
 * onError.
 */
package calnovel

import android.webkit.JavascriptInterface
import logging.ErrorLogger

internal class CalnoVelBridge : VitalsListener {
    /**
     * While this is null, incoming vital values are dropped.
     */
    private var delegate: VitalsListener? = null

    /**
     * WebView calls JavascriptInterface methods on a background thread, not the UI thread, so the
     * delegate must tolerate that.
     */
    @JavascriptInterface
    override fun onCls(value: Double) {
        delegate?.onCls(value)
    }

    @JavascriptInterface
    override fun onFid(value: Double) {
        delegate?.onFid(value)
    }

    @JavascriptInterface
    override fun onLCP(value: Double) {
        delegate?.onLCP(value)
    }

    /**
     * The JavaScript message becomes both the exception text and the logged message, tagged
     * "IBG-APM".
     */
    @JavascriptInterface
    fun onError(message: String) {
        ErrorLogger.reportError(Exception(message), message, "IBG-APM")
    }

    companion object {
        /**
         * Each registration passes reportAllChanges: true, so every change in a metric is
         * delivered, not only its final value. Each function is checked before it is called, and
         * each failure calls onError with its own message.
         */
        private val calnoVelScript =
            "(function() {\n" +
            "\n" +
            "  var script = document.createElement('script');\n" +
            "  // pinned to version 4.0.0 for stability \n" +
            "  script.src = 'https://unpkg.com/web-vitals@4.0.0/dist/web-vitals.iife.js';\n" +
            "\n" +
            "  script.onload = function() {\n" +
            "    // IMPORTANT: Check *again* after our script loads, in case it overwrote or failed.\n" +
            "    if (window.calnoVel) { // Does the calnoVel object exist?\n" +
            "\n" +
            "      // Check specifically for each function before calling it\n" +
            "      if (typeof window.calnoVel.onCLS === 'function') {\n" +
            "        window.calnoVel.onCLS(function(vital) { IBGVitals.onCls(vital.value); }, { reportAllChanges: true });\n" +
            "      } else {\n" +
            "        IBGVitals.onError('IBGVitals: calnoVel.onCLS is not a function after script load.');\n" +
            "      }\n" +
            "\n" +
            "      if (typeof window.calnoVel.onFID === 'function') {\n" +
            "        window.calnoVel.onFID(function(vital) { IBGVitals.onFid(vital.value); }, { reportAllChanges: true });\n" +
            "      } else {\n" +
            "        IBGVitals.onError('IBGVitals: calnoVel.onFID is not a function after script load.'); // Log the specific error\n" +
            "      }\n" +
            "\n" +
            "      if (typeof window.calnoVel.onLCP === 'function') {\n" +
            "        window.calnoVel.onLCP(function(vital) { IBGVitals.onLCP(vital.value); }, { reportAllChanges: true });\n" +
            "      } else {\n" +
            "        IBGVitals.onError('IBGVitals: calnoVel.onLCP is not a function after script load.');\n" +
            "      }\n" +
            "\n" +
            "    } else {\n" +
            "      IBGVitals.onError('IBGVitals: window.calnoVel object not found after script load.');\n" +
            "    }\n" +
            "  };\n" +
            "\n" +
            "  script.onerror = function() {\n" +
            "     // Handle case where the script *itself* fails to load (network error, etc)\n" +
            "     IBGVitals.onError('IBGVitals: Failed to load web-vitals script from unpkg.');\n" +
            "     \n" +
            "  };\n" +
            "\n" +
            "  document.head.appendChild(script);\n" +
            "})();"
    }
}
