/*
 * Deletes an appliance pairing through the appliance manager and reports whether the caller should
 * treat it as gone. unpair suspends until the delete callback resumes it with true or false. Only
 * on true does it then call the metadata and recipe repositories with the same id before
 * returning.
 */
package com.syrerex.companion.appliance.scan

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.AppliancePairing
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.sdk.cloud.DeletePairingCallback
import com.syrerex.sdk.cloud.JuneCloud
import com.syrerex.util.ApplianceMetadataRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

open class UnPairWithApplianceUseCase(
    private val recipeRepository: RecipeRepository,
    private val applianceMetadataRepository: ApplianceMetadataRepository,
) {
    companion object {
        private val log: KmLog = logging()
    }

    suspend fun unpair(applianceId: String): Boolean {
        val deleted: Boolean = suspendCancellableCoroutine { continuation ->
            val unpairCallback = object : DeletePairingCallback {
                override fun onApplianceDeleted(deletedAppliance: AppliancePairing) {
                    log.d { "deleteSucceeded" }
                    // Resumes with true; the pairing passed in is not read.
                    continuation.resume(true)
                }

                override fun onDeleteFailed(
                    attemptedToDeleteAppliance: AppliancePairing,
                    error: DeletePairingCallback.Error,
                ) {
                    log.d { "Error during unpair $error" }
                    // The reason decides the result: COMPANION_NOT_REGISTERED and UNKNOWN give
                    // false, while NETWORK, NOT_PAIRED and SERVER give true, the same as a
                    // success. For example, a SERVER error still makes unpair return true and run
                    // both repository calls.
                    when (error.reason) {
                        DeletePairingCallback.Error.Reason.COMPANION_NOT_REGISTERED,
                        DeletePairingCallback.Error.Reason.UNKNOWN,
                        -> continuation.resume(false)
                        DeletePairingCallback.Error.Reason.NETWORK,
                        DeletePairingCallback.Error.Reason.NOT_PAIRED,
                        DeletePairingCallback.Error.Reason.SERVER,
                        -> continuation.resume(true)
                    }
                }
            }
            JuneCloud.applianceManager.deletePairing(applianceId, unpairCallback)
        }
        return if (deleted) {
            applianceMetadataRepository.getMetadata(applianceId)
            recipeRepository.fetchAppliance(applianceId)
            deleted
        } else {
            // False skips both repository calls.
            deleted
        }
    }
}
