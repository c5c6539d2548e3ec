/*
 * Projects each common app settings value onto its user-selected theme; nothing is read until a
 * collector subscribes, and every upstream value yields one emission.
 */
package com.syrerex.companion.app.ui.settings

class SettingsViewModelSpecialInlinedMap3(
    private val `$this_map`: kotlinx.coroutines.flow.Flow<com.syrerex.settings.CommonAppSettings>
) : kotlinx.coroutines.flow.Flow<com.syrerex.settings.CompanionTheme> {
    public suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.syrerex.settings.CompanionTheme>) {
        `$this_map`.collect {
            collector.emit(it.userSelectedTheme)
        }
    }
}
