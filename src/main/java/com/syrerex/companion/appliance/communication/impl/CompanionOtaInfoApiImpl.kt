/*
 * Answers OTA info requests by logging a warning and doing nothing else. Status reports are logged
 * together with the status and always answered with false.
 */
package com.syrerex.companion.appliance.communication.impl

import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.appliance.communication.interfaces.OtaInfoApi

class CompanionOtaInfoApiImpl : OtaInfoApi {

    override suspend fun getOtaInfo() {
        logger.w { "CompanionOtaInfoApi not implemented" }
    }

    override suspend fun reportOtaStatus(status: OtaStatus): Boolean {
        logger.w { "CompanionOtaInfoApi not implemented: $status" }
        return false
    }

    companion object {
        private val logger = logging()
    }
}
