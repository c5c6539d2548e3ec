/*
 * Holds one valve's index, target intensity, lock state and ValveType, with value equality from
 * the data class.
 */
package com.syrerex.model

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

data class ValveData(
    val index: Int,
    val targetIntensity: Int,
    val locked: Boolean,
    val type: ValveType,
) {
    companion object {
        private val logger: KmLog = logging()
    }
}
