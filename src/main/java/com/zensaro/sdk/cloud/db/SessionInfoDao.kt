package com.zensaro.sdk.cloud.db

import com.zensaro.sdk.cloud.BtlePairingController

/**
 * Sessions are read back by companion type. A type with no stored row is returned as null.
 */
internal interface SessionInfoDao {

    /**
     * Insert a SessionInfo.
     */
    fun insertSessionInfo(sessionInfo: SessionInfoEntity)

    /**
     * Get SessionInfo by type.
     */
    fun getSessionInfoByType(type: BtlePairingController.PairingRequest.CompanionType): SessionInfoEntity?


    /**
     * Delete all SessionInfos.
     */
    fun clearSessionInfos()

}
