/*
 * Reads the network_diagnostics_callback flag from a JSON response, stores it in the diagnostics
 * settings, and clears the thread pool store when it is off.
 */
package app.network.diagnostics

import app.di2.ServiceLocator
import org.json.JSONObject

class NetworkDiagnosticsHandler : NetworkDiagnosticsCallback {
    override fun onResponse(response: JSONObject) {
        // A response without this key counts as false, so it turns diagnostics off.
        val enabled = response.optBoolean("network_diagnostics_callback", false)
        ServiceLocator.getNetworkDiagnosticsSettings().setEnabled(enabled)
        if (!enabled) {
            ServiceLocator.getThreadPoolStore().clear()
        }
    }
}
