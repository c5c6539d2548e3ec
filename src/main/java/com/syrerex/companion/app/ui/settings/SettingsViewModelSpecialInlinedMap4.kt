/*
 * Turns a stream of country configurations into the product-registration-enabled flag, emitting
 * one Boolean per configuration, repeats included.
 */
package com.syrerex.companion.app.ui.settings

class SettingsViewModelSpecialInlinedMap4(
    private val `$this_map`: kotlinx.coroutines.flow.Flow<com.syrerex.model.CountryConfiguration>
) : kotlinx.coroutines.flow.Flow<kotlin.Boolean> {
    public suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<kotlin.Boolean>) {
        `$this_map`.collect {
            collector.emit(it.isEnableProductRegistration)
        }
    }
}
