/*
 * Converts an SDK OTA status type into UpdateSource, and can be passed directly as a function
 * value.
 */
package com.syrerex.connect.data.junesdk

import com.zensaro.sdk.cloud.OtaStatus
import com.syrerex.connect.domain.ota.UpdateSource
import kotlin.NoWhenBranchMatchedException

/**
 * Map [com.zensaro.sdk.cloud.OtaStatus.Type] to [UpdateSource].
 */
object OtaStatusMapper :
    ((@ParameterName(name = "type") OtaStatus.Type) -> UpdateSource) {
    override fun invoke(type: OtaStatus.Type): UpdateSource {
        // Matches on declaration position, so ordinal 0 gives Idle, 1 gives Updating, and any
        // later constant throws.
        return when (type.ordinal) {
            0 -> UpdateSource.Idle
            1 -> UpdateSource.Updating
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
