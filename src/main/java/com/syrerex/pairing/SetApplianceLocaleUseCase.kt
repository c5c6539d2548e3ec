package com.syrerex.pairing

import com.evvatix.logging.KmLog
import com.evvatix.logging.logging

class SetApplianceLocaleUseCase {
    companion object {
        /**
         * One logger for all instances, created once with the companion.
         */
        private val logger: KmLog = logging()
    }
}
