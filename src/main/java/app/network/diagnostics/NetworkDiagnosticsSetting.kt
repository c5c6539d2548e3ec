/*
 * Keeps the network diagnostics flag as a shared preference under the key the handler reads, with
 * true passed as the default value.
 */
package app.network.diagnostics

import sharedprefs.PreferenceProperties

class NetworkDiagnosticsSetting : NetworkDiagnosticsSettings {
    private var networkDiagnosticsEnabled: Boolean by PreferenceProperties.createSharedPreference(
        "network_diagnostics_callback",
        true
    )

    override fun isEnabled(): Boolean = networkDiagnosticsEnabled

    override fun setEnabled(enabled: Boolean) {
        networkDiagnosticsEnabled = enabled
    }
}
