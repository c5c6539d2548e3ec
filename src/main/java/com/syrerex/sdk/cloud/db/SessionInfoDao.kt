/*
 * Session row access: insert, delete every row, or find one by companion type.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest

internal interface SessionInfoDao {
    fun insert(sessionInfo: SessionInfoEntity)

    fun deleteAll()

    fun findByCompanionType(type: PairingRequest.CompanionType): SessionInfoEntity?
}
