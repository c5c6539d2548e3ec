/*
 * Decides whether an appliance must take an over-the-air update by comparing its running software
 * version with a minimum version and consulting its version vector. The public invoke parses the
 * version string, takes the first value from the minimum-version flow and returns one of the
 * Result cases, all on the default dispatcher. The private invoke reads the version and vector
 * from a CompanionOtaMessageRepository, retrying the version read, then passes them to the public
 * invoke.
 */
package com.syrerex.sdk.cloud.ota

import org.lighthousegames.logging.logging
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.exponentialRetry
import com.syrerex.version.GetMinimumApplianceSoftwareVersionAction
import com.syrerex.version.JoslSemanticVersion
import com.syrerex.version.VersionVector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class IsOtaRequiredAction(
    private val dispatcherProvider: DispatcherProvider,
    private val getMinimumApplianceSoftwareVersionAction: GetMinimumApplianceSoftwareVersionAction,
) {
    /**
     * Each outcome carries the vector and parsed versions it was decided from, so callers need not
     * parse or query again.
     */
    sealed class Result {
        object ApplianceNotResponding : Result()
        data class ApplianceHasMalformedSoftwareVersion(
            val rawSoftwareVersion: String
        ) : Result()

        data class Required(
            val vector: VersionVector?,
            val minimumSoftware: JoslSemanticVersion,
            val runningSoftware: JoslSemanticVersion,
        ) : Result()

        data class NotRequired(
            val vector: VersionVector?,
            val runningSoftware: JoslSemanticVersion,
        ) : Result()
    }

    suspend operator fun invoke(
        applianceId: String,
        softwareVersionString: String,
        vector: VersionVector?
    ): Result = withContext(dispatcherProvider.default) {
        val runningSoftware = JoslSemanticVersion.parse(softwareVersionString)

        // An unparseable string ends the check before any minimum-version query is made.
        if (null == runningSoftware) {
            LOG.e { "[$applianceId] Unable to parse appliance software version: $softwareVersionString" }
            return@withContext Result.ApplianceHasMalformedSoftwareVersion(softwareVersionString)
        }

        LOG.v { "[$applianceId] Querying minimum software version" }
        val minimumSoftware = getMinimumApplianceSoftwareVersionAction(applianceId).firstOrNull()

        // If the flow completes without emitting, no minimum is known, so the result is
        // NotRequired even when the vector's isValid() would return true.
        if (null == minimumSoftware) {
            return@withContext Result.NotRequired(
                vector = vector,
                runningSoftware = runningSoftware
            )
        }

        // Outdated software always forces an update; otherwise the version vector decides.
        val forcedOtaRequired =
            if (runningSoftware >= minimumSoftware) vector?.isValid() == true
            else true

        // Example: running 2.0.0 against minimum 2.1.0 gives Required whatever the vector; running
        // 2.1.0 gives Required only when the vector is non-null and isValid() returns true.
        LOG.v {
            "[$applianceId] Forced OTA Required: $forcedOtaRequired, Minimum Software: $minimumSoftware, Running Software: $runningSoftware, Vector: $vector"
        }

        if (forcedOtaRequired) {
            Result.Required(
                vector = vector,
                minimumSoftware = minimumSoftware,
                runningSoftware = runningSoftware
            )
        } else {
            Result.NotRequired(
                vector = vector,
                runningSoftware = runningSoftware
            )
        }
    }

    private suspend fun invoke(
        repository: CompanionOtaMessageRepository,
        applianceId: String
    ): Result = withContext(dispatcherProvider.default) {
        val softwareVersion = try {
            // Only the version read is retried; any exception that escapes exponentialRetry ends
            // the check with ApplianceNotResponding.
            exponentialRetry(10) {
                LOG.v { "[$applianceId] Attempt ${it + 1}: Reading appliance version" }
                repository.querySoftwareVersion().getOrThrow()
            }
        } catch (e: Exception) {
            LOG.e(e) { "[$applianceId] Unable to read appliance version" }
            return@withContext Result.ApplianceNotResponding
        }

        LOG.v { "[$applianceId] Read appliance software version: $softwareVersion" }

        LOG.v { "[$applianceId] Reading appliance version vector" }
        // The vector is read once without retry; a failed read becomes null, which makes an
        // up-to-date appliance NotRequired.
        val vector = repository.queryVersionVector().getOrNull()
        LOG.v { "[$applianceId] Read appliance version vector: $vector" }

        invoke(
            applianceId,
            softwareVersion,
            vector
        )
    }

    companion object {
        private val LOG = logging()
    }
}
