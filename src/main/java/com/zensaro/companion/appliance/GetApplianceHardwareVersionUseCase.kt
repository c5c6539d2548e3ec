package com.zensaro.companion.appliance

import com.zensaro.ApplianceRepositories
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Follows the appliance's hardware version, emitting null when it is missing.
 */
class GetApplianceHardwareVersionUseCase {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeHardwareVersion(applianceId: String): Flow<String?> {
        // flatMapLatest cancels the old repository's stream when a new one arrives, so a replaced
        // repository never emits versions.
        return ApplianceRepositories.observe(applianceId).flatMapLatest { repo ->
            repo?.settingsFlow?.map { version ->
                sanitizeVersion(version)
            } ?: flowOf<String?>(null)
        }
    }

    private fun sanitizeVersion(hwVersion: String?): String? {
        // Empty or whitespace-only versions count as missing, the same as null.
        if (hwVersion.isNullOrBlank()) {
            return null
        }
        // A value starting with a NUL character is treated as missing.
        if (hwVersion[0] == 0.toChar()) {
            return null
        }
        return hwVersion
    }
}
