/*
 * Creates a new boolean state starting as false on each invocation; every call yields a separate
 * state object.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PairApplianceTilePermissionAlert : Function0<MutableState<Boolean>> {
    public override operator fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
