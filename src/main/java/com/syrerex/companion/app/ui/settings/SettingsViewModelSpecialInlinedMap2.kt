/*
 * Turns a stream of common app settings into the requested-for-analytics flag, emitting one
 * Boolean per settings value, repeats included.
 */
package com.syrerex.companion.app.ui.settings

class SettingsViewModelSpecialInlinedMap2(
    private val `$this_map`: kotlinx.coroutines.flow.Flow<com.syrerex.settings.CommonAppSettings>
) : kotlinx.coroutines.flow.Flow<kotlin.Boolean> {
    public suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<kotlin.Boolean>) {
        `$this_map`.collect {
            collector.emit(it.hasRequestedForAnalytics)
        }
    }
}
