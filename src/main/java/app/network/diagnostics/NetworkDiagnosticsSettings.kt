package app.network.diagnostics

/**
 * Whether network diagnostics are collected.
 */
interface NetworkDiagnosticsSettings {
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
