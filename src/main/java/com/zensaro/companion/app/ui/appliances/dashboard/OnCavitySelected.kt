/*
 * Stores each selected CavityInfo into the shared MutableState, so Compose readers of it
 * recompose.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.runtime.MutableState
import com.syrerex.model.CavityInfo

class OnCavitySelected(private val selected:MutableState<CavityInfo>):(CavityInfo) -> Unit{
    /**
     * Lets an instance be passed wherever a plain lambda is expected.
     */
    override operator fun invoke(cavity: CavityInfo) = onCavitySelected(cavity)
    fun onCavitySelected(cavity:CavityInfo){
        selected.value = cavity
    }
}
