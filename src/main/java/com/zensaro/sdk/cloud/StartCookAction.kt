/*
 * Defers a cook start: invoking it hands the stored program, map, target and callback to the
 * controller's session manager.
 */
package com.zensaro.sdk.cloud

import com.zensaro.ApplianceController
import com.zensaro.model.CookProgram
import com.zensaro.model.CookTarget
import com.zensaro.model.SaberCookProgram
import com.zensaro.model.SlottedCookTarget

internal class StartCookAction(
    private val controller: SaberController,
    private val program: CookProgram,
    private val map: Map<String, *>,
    private val target: CookTarget,
    private val callback: ApplianceController.Request.Callback,
) : () -> Unit {
    override fun invoke() {
        startCook()
    }

    private fun startCook() {
        // The casts throw ClassCastException unless program is a SaberCookProgram and target is a
        // SlottedCookTarget; the last two arguments are always null.
        controller.sessionManager.startCook(
            program as SaberCookProgram,
            map,
            target as SlottedCookTarget,
            callback,
            null,
            null
        )
    }
}
