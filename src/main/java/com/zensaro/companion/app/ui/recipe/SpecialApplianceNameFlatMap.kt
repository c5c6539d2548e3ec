/*
 * Turns a string into the display-name use case's values and forwards each of them into a
 * caller-supplied flow collector.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SpecialApplianceNameFlatMap(
    private val displayNameUseCase: GetApplianceDisplayNameUseCase
) {

    /**
     * Suspends until the use case's flow completes, so the caller's flow receives every name
     * before it moves on.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, it: String) {
        collector.emitAll(displayNameUseCase.invoke(it))
    }
}
