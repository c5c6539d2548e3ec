/*
 * Syncs a companion's pairings and turns each saber record into a PairingInternal, and deletes a
 * single pairing both locally and on the server. For a sync, the companion id bytes become a hex
 * id, observeSync yields either a Local or a Merged result, and the converted set goes to the
 * caller's callback on the main thread. For a delete, an RxJava chain runs on the io scheduler: it
 * reads the companion info, removes the stored pairing, then sends an unpair request. The outcome
 * is turned into a DeletePairingErrorReason or a success, and the callbacks run on childScope,
 * which is created from the injected SDK scope.
 */
package com.syrerex.sdk.cloud

import com.syrerex.ApplianceController
import com.syrerex.PairedAppliance
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.models.CompanionInfo
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.rest.CompanionUnpairRequest
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.security.KeyPair
import com.syrerex.util.createScope
import com.syrerex.util.hexToBytes
import com.syrerex.util.toHexString
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext

/** handles communication with June server */
@SdkSingleton
internal class PairingController(
    private val juneApi: JuneApi,
    private val clock: Clock,
    private val schedulerFactory: SchedulerFactory,
    private val registrationManager: RegistrationManager,
    private val sdkStorageRepository: SdkStorageRepository,
    @SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope
) {

    /**
     * Pairing record used inside the SDK; the two signing keys are private, so outside code only
     * sees them through toString, equals and hashCode.
     */
    data class PairingInternal(
        val applianceId: String,
        val name: String,
        val model: ApplianceModel,
        val serialNumber: String?,
        val companionId: String,
        private val companionSigningKeys: KeyPair,
        private val appliancePublicSigningKey: ByteArray,
        val bleAddress: String? = null,
        val controllerType: ApplianceController.ControllerType,
        val saberMessenger: ApplianceMessenger? = null,
        val isFake: Boolean = false
    ) {
        /**
         * The wrapper gets the id, name and model as separate arguments plus this whole record.
         */
        fun toAppliancePairingInternal(): AppliancePairingInternal {
            return AppliancePairingInternal(applianceId, name, model, this)
        }

        /**
         * The appliance key is printed as hex because a raw ByteArray would print only its
         * identity; companionSigningKeys relies on KeyPair's own toString.
         */
        override fun toString(): String {
            return "Pairing(applianceId='$applianceId', name='$name', model=$model, serialNumber='$serialNumber', " +
                    "companionId='$companionId', companionSigningKeys=$companionSigningKeys, appliancePublicSigningKey=${
                        appliancePublicSigningKey.toHexString()
                    }, " +
                    "bleAddress=$bleAddress, controllerType=$controllerType, isFake=$isFake)"
        }

        /**
         * Builds the public view, leaving out both signing keys, controllerType and
         * saberMessenger.
         */
        fun toPairedAppliance(): PairedAppliance {
            return PairedAppliance(
                applianceId,
                name,
                model,
                serialNumber,
                companionId,
                bleAddress,
                isFake
            )
        }

        // controllerType and saberMessenger are left out of equality
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PairingInternal

            if (applianceId != other.applianceId) return false
            if (name != other.name) return false
            if (model != other.model) return false
            if (serialNumber != other.serialNumber) return false
            if (companionId != other.companionId) return false
            if (companionSigningKeys != other.companionSigningKeys) return false
            // ByteArray equality with != compares references, so contentEquals is needed for two
            // records with the same key bytes to count as equal.
            if (!appliancePublicSigningKey.contentEquals(other.appliancePublicSigningKey)) return false
            if (bleAddress != other.bleAddress) return false
            return isFake == other.isFake
        }

        /**
         * Uses exactly the fields compared in equals, with contentHashCode for the key array, so
         * records that are equal always hash alike; null optional fields contribute 0.
         */
        override fun hashCode(): Int {
            var result = applianceId.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + model.hashCode()
            result = 31 * result + (serialNumber?.hashCode() ?: 0)
            result = 31 * result + companionId.hashCode()
            result = 31 * result + companionSigningKeys.hashCode()
            result = 31 * result + appliancePublicSigningKey.contentHashCode()
            result = 31 * result + (bleAddress?.hashCode() ?: 0)
            result = 31 * result + isFake.hashCode()
            return result
        }
    }

    enum class DeletePairingErrorReason {
        COMPANION_NOT_REGISTERED,
        NETWORK,
        NOT_PAIRED,
        SERVER,
    }

    /**
     * Scope for the delete callbacks, so they can run as suspend functions after the Rx chain
     * finishes.
     */
    private val childScope = createScope(sdkCoroutineScope)

    /**
     * Syncs the pairings of the companion and hands them to [retrieved] on the main thread;
     * calls [serverRequestFailed] if that fails.
     */
    suspend fun syncPairings(
        companionType: BtlePairingController.PairingRequest.CompanionType,
        retrieved: suspend (Set<PairingInternal>) -> Unit,
        serverRequestFailed: () -> Unit
    ) {
        try {
            // The companion id is looked up for the given companion type, and its hex form is the
            // id passed to observeSync.
            val companionIdBytes = registrationManager.companionByteIdSource(companionType)
            val pairings = observeSync(
                companionIdBytes.toHexString(),
                juneApi,
                sdkStorageRepository
            ).await()
            // A Local sync holds the sabers as a map and only its values are used, while a Merged
            // sync holds them as a plain collection.
            val pairedSabers = when (pairings) {
                is PairingSync.Local -> fromLocalSync(pairings)
                is PairingSync.Merged -> fromMergedSync(pairings)
            }
            // The callback is switched to the main dispatcher no matter which dispatcher
            // syncPairings was called on.
            withContext(Dispatchers.Main) {
                retrieved(pairedSabers)
            }
        } catch (e: Throwable) {
            // Any failure in the id lookup, the sync, the conversion or the retrieved callback
            // itself leads here, so a throwing callback is also reported as a failed server
            // request.
            withContext(Dispatchers.Main) {
                serverRequestFailed()
            }
        }
    }

    private fun fromMergedSync(sync: PairingSync.Merged): Set<PairingInternal> {
        // toSet merges records that are equal under PairingInternal.equals, so two sabers
        // differing only in controllerType collapse into one.
        return sync.sabers.map { toPairingInternal(it, sync.companionId) }.toSet()
    }

    private fun fromLocalSync(sync: PairingSync.Local): Set<PairingInternal> {
        return sync.sabers.values.map { toPairingInternal(it, sync.companionId) }.toSet()
    }

    /**
     * The appliance key comes in as hex text and is stored as bytes.
     */
    private fun toPairingInternal(saber: PairingSessionInfo.Saber, companionId: String): PairingInternal {
        return PairingInternal(
            applianceId = saber.applianceId,
            name = saber.displayName,
            model = saber.model,
            serialNumber = saber.serialNumber,
            companionId = companionId,
            companionSigningKeys = saber.companionSigningKeys,
            appliancePublicSigningKey = saber.appliancePublicSigningKey.hexToBytes(),
            bleAddress = saber.bleAddress,
            controllerType = saber.controllerType,
            isFake = saber.isFake
        )
    }

    /**
     * Deletes pairing for the appliance.
     */
    fun deletePairing(
        juneDeviceId: String,
        companionType: BtlePairingController.PairingRequest.CompanionType,
        deleteSucceeded: suspend (String) -> Unit,
        deleteFailed: suspend (DeletePairingErrorReason) -> Unit
    ) {
        // A local exception that carries a specific reason to the error branch, so it can be told
        // apart from I/O or other errors.
        data class DeleteException(val reason: DeletePairingErrorReason) : Exception()

        // The block runs only on subscribe, on the io scheduler; a missing companion ends the
        // chain before anything is removed or sent.
        Single.create<CompanionInfo> { emitter: SingleEmitter<CompanionInfo> ->
            val companionInfo = registrationManager.getCompanionInfoFromRepository(companionType)
            if (companionInfo != null) {
                emitter.onSuccess(companionInfo)
            } else {
                emitter.onError(DeleteException(DeletePairingErrorReason.COMPANION_NOT_REGISTERED))
            }
        }
            .map { companionInfo: CompanionInfo ->
                // always unstore pairing
                removeStoredPairing(juneDeviceId)

                val companionId = companionInfo.id

                val deletePairingRequest =
                    CompanionUnpairRequest.create(
                        clock,
                        companionId,
                        companionInfo.displayName,
                        juneDeviceId
                    )
                // execute() is a blocking call, which is why the chain is subscribed on the io
                // scheduler; isSuccessful is false for a non-2xx status, which later maps to
                // SERVER, while an exception from the call maps to NETWORK.
                val deleteResponse =
                    juneApi.deletePairing(companionId, deletePairingRequest).execute().isSuccessful
                deleteResponse
            }
            .subscribeOn(schedulerFactory.ioScheduler())
            .observeOn(schedulerFactory.mainThreadScheduler())
            .subscribe({ success ->
                childScope.launch {
                    // Because the stored pairing was already removed before the request, a SERVER
                    // failure still leaves the pairing gone locally.
                    if (success) {
                        deleteSucceeded(juneDeviceId)
                    } else {
                        deleteFailed(DeletePairingErrorReason.SERVER)
                    }
                }
            }, { t ->
                Logr.logWarnThrowable("PairingController", t, "Delete pairing failed")
                childScope.launch {
                    // Only COMPANION_NOT_REGISTERED reaches here with its own reason; every other
                    // throwable, including one from removeStoredPairing, is reported as NETWORK.
                    if (t is DeleteException) {
                        deleteFailed(t.reason)
                    } else {
                        deleteFailed(DeletePairingErrorReason.NETWORK)
                    }
                }
            })
    }

    /**
     * The same id is used for both removals: the entry keyed by server id and the appliance entry.
     */
    private fun removeStoredPairing(id: String) {
        sdkStorageRepository.removeByServerId(id)
        sdkStorageRepository.removeAppliance(id)
    }
}
