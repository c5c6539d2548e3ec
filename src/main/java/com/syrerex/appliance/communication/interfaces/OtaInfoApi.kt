package com.syrerex.appliance.communication.interfaces

import com.syrerex.OtaStatus

/** API to handle software updates ('OTA' means 'over the air'). */
interface OtaInfoApi {

    suspend fun getOtaInfo(): Any

    suspend fun reportOtaStatus(status: OtaStatus): Any
}
