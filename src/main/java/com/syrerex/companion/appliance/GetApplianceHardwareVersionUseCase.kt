/*
 * Maps an appliance's repository stream to its hardware version, switching to each newly emitted
 * repository and emitting null while no repository exists.
 */
package com.syrerex.companion.appliance

import com.syrerex.ApplianceRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetApplianceHardwareVersionUseCase {

    operator fun invoke(applianceId: String): Flow<String?> =
        ApplianceRepositories.observe(applianceId)
            .flatMapLatest { repo -> repo?.observeHardwareVersion()?.map { it.sanitizeHardwareVersion() } ?: flowOf(null) }

    // A blank version or one starting with a NUL character is treated as unknown.
    private fun String?.sanitizeHardwareVersion(): String? {
        // The null-or-blank check must come first, since first() throws on an empty string.
        return if (this.isNullOrBlank() || this.first() == Char(0)) {
            null
        } else {
            this
        }
    }
}
