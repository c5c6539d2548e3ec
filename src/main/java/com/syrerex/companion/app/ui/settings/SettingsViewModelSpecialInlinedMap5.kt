/*
 * Projects each companion info value onto its account id, which may be null, emitting once per
 * upstream value without filtering repeats.
 */
package com.syrerex.companion.app.ui.settings

class SettingsViewModelSpecialInlinedMap5(
    private val `$this_map`: kotlinx.coroutines.flow.Flow<com.syrerex.companion.FujiCompanionInfo>
) : kotlinx.coroutines.flow.Flow<kotlin.String?> {
    public suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<kotlin.String?>) {
        `$this_map`.collect {
            collector.emit(it.accountId)
        }
    }
}
