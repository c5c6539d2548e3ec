/*
 * Keeps one logger for the whole class in its companion object.
 */
package com.syrerex.pairing

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

class SetApplianceLocaleUseCase {
    companion object {
        private val logger: KmLog = logging()
    }
}
