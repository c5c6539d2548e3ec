/*
 * Turns a companion's pairing state into actions and values. deletePairing runs an RxJava Single
 * on the IO scheduler: it looks up the registered companion, sends a blocking unpair request,
 * clears locally stored pairing data only when the server accepts it, and reports the outcome
 * through suspend callbacks launched in a child coroutine scope. syncPairings waits for the first
 * pairing sync result, turns its oven and saber records into a set of PairingInternal values, and
 * hands that set, or a failure, to callbacks on the Main dispatcher. PairingInternal carries key
 * material and compares its public key byte array by content.
 */
package com.zensaro.sdk.cloud

import com.zensaro.PairedAppliance
import com.zensaro.model.ApplianceModel
import com.zensaro.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.di.SdkCoroutineScope
import com.zensaro.sdk.cloud.di.SdkSingleton
import com.zensaro.sdk.cloud.framework.Clock
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.models.CompanionInfo
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.rest.CompanionUnpairRequest
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.security.CryptoKeys
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.security.Cipher
import com.zensaro.security.KeyPair
import com.zensaro.util.childScope
import com.zensaro.util.hexToBytes
import com.zensaro.util.toHex
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withContext

@SdkSingleton
internal class PairingController(
    private val juneApi: JuneApi,
    private val clock: Clock,
    private val cipherFactory: Cipher,
    private val schedulerFactory: SchedulerFactory,
    private val registrationManager: RegistrationManager,
    private val sdkStorageRepository: SdkStorageRepository,
    @param:SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope,
) {
  /**
   * Scope whose parent is the SDK scope; the deletePairing result callbacks are launched in it
   * because they are suspend functions.
   */
  private val scope = childScope(sdkCoroutineScope)

  /**
   * Clears oven pairing info, crypto keys and saber pairing info for one appliance id. It runs
   * only after the server has accepted the unpair request.
   */
  private fun removeStoredPairing(applianceId: String) {
    sdkStorageRepository.deleteOvenPairingInfo(applianceId)
    sdkStorageRepository.deleteCryptoKeys(applianceId)
    sdkStorageRepository.deleteSaberPairingInfo(applianceId)
  }

  /**
   * Reason passed to deleteFailed: COMPANION_NOT_REGISTERED when the repository has no companion
   * info, SERVER when the unpair response is not successful, and NETWORK for any other error
   * raised in the chain.
   */
  enum class DeletePairingErrorReason {
    COMPANION_NOT_REGISTERED,
    NETWORK,
    NOT_PAIRED,
    SERVER
  }

  /**
   * Returns at once; the request runs asynchronously, and exactly one of the two callbacks is
   * launched once it completes.
   */
  fun deletePairing(
      juneDeviceId: String,
      companionType: CompanionType,
      deleteSucceeded: suspend (String) -> Unit,
      deleteFailed: suspend (DeletePairingErrorReason) -> Unit
  ) {
    // Carries a known failure reason through the Rx error channel, so the error handler can tell
    // it apart from I/O or other unexpected throwables.
    data class DeleteException(val reason: DeletePairingErrorReason) : Exception()

    // Emits the registered companion, or errors with COMPANION_NOT_REGISTERED so that no request
    // is sent.
    Single.create<CompanionInfo> { emitter ->
          registrationManager
              .getCompanionInfoFromRepository(companionType)
              ?.let { emitter.onSuccess(it) }
              ?: emitter.onError(DeleteException(DeletePairingErrorReason.COMPANION_NOT_REGISTERED))
        }
        .map {
          val companionName = it.name
          val companionDeviceId = it.deviceId
          val data =
              CompanionUnpairRequest.create(
                  clock,
                  companionName,
                  companionDeviceId,
                  juneDeviceId,
              )
          // blockingGet runs on the IO thread that subscribeOn selects. A non-successful response
          // maps to false, which becomes SERVER; an exception thrown here goes to the error
          // handler and becomes NETWORK.
          juneApi
              .deletePairing(companionName, data)
              .blockingGet()
              .isSuccessful
        }
        .doOnSuccess { succeeded ->
          if (succeeded) removeStoredPairing(juneDeviceId)
        }
        .subscribeOn(schedulerFactory.io())
        .observeOn(schedulerFactory.main())
        .subscribe(
            { succeeded ->
              scope.launch {
                // On success the callback receives the appliance id, not the companion id.
                if (succeeded) deleteSucceeded(juneDeviceId)
                else deleteFailed(DeletePairingErrorReason.SERVER)
              }
            },
            { t ->
              Logr.e("PairingController", t, "Delete pairing failed")
              scope.launch {
                // For example, a missing companion gives COMPANION_NOT_REGISTERED, while a timeout
                // thrown by blockingGet gives NETWORK.
                if (t is DeleteException) deleteFailed(t.reason)
                else deleteFailed(DeletePairingErrorReason.NETWORK)
              }
            })
  }

  /**
   * In-memory form of one pairing, built by syncPairings and convertible to the public
   * PairedAppliance or to AppliancePairingInternal.
   */
  data class PairingInternal(
      val applianceId: String,
      val name: String,
      val model: ApplianceModel,
      val softwareVersion: String,
      val serialNumber: String?,
      val companionId: String,
      val companionSigningKeys: KeyPair,
      val appliancePublicSigningKey: ByteArray,
      val bleAddress: String? = null,
      val applianceSoftwareVersion: String? = null,
      val saberMessenger: SaberMessenger? = null,
      val isFake: Boolean = false
  ) {
    /**
     * Compares the ByteArray key by content, since a data class would compare array references.
     * saberMessenger is left out, so two pairings that differ only in messenger are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (this.javaClass != other?.javaClass) return false

      other as PairingInternal

      if (applianceId != other.applianceId) return false
      if (name != other.name) return false
      if (model != other.model) return false
      if (softwareVersion != other.softwareVersion) return false
      if (serialNumber != other.serialNumber) return false
      if (companionId != other.companionId) return false
      if (companionSigningKeys != other.companionSigningKeys) return false
      if (!appliancePublicSigningKey.contentEquals(other.appliancePublicSigningKey)) return false
      if (bleAddress != other.bleAddress) return false
      if (applianceSoftwareVersion != other.applianceSoftwareVersion) return false
      if (isFake != other.isFake) return false

      return true
    }

    /**
     * Follows the same fields as equals: contentHashCode for the key array and 0 for null values.
     * saberMessenger is left out so the hash stays consistent with equals.
     */
    override fun hashCode(): Int {
      var result = applianceId.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + model.hashCode()
      result = 31 * result + softwareVersion.hashCode()
      result = 31 * result + (serialNumber?.hashCode() ?: 0)
      result = 31 * result + companionId.hashCode()
      result = 31 * result + companionSigningKeys.hashCode()
      result = 31 * result + appliancePublicSigningKey.contentHashCode()
      result = 31 * result + (bleAddress?.hashCode() ?: 0)
      result = 31 * result + (applianceSoftwareVersion?.hashCode() ?: 0)
      result = 31 * result + isFake.hashCode()
      return result
    }

    /**
     * The new value keeps a reference to this pairing, including its keys and messenger.
     */
    fun toAppliancePairing(): AppliancePairingInternal {
      return AppliancePairingInternal(applianceId, name, model, internalPairing = this)
    }

    /**
     * Exposes identity and version fields only; the signing keys, the appliance public key and
     * saberMessenger are not passed on.
     */
    fun toPairedAppliance(): PairedAppliance {
      return PairedAppliance(
          applianceId,
          name,
          model,
          softwareVersion,
          serialNumber,
          companionId,
          bleAddress,
          applianceSoftwareVersion,
          isFake)
    }

    /**
     * Prints the public key as hex and leaves out saberMessenger.
     */
    override fun toString(): String {
      return "Pairing(" +
          "applianceId='$applianceId', " +
          "name='$name', " +
          "model=$model, " +
          "softwareVersion='$softwareVersion', " +
          "serialNumber='$serialNumber', " +
          "companionId='$companionId', " +
          "companionSigningKeys=$companionSigningKeys, " +
          "appliancePublicSigningKey=${appliancePublicSigningKey.toHex()}, " +
          "bleAddress=${bleAddress}, " +
          "applianceSoftwareVersion=${applianceSoftwareVersion}, " +
          "isFake=${isFake})"
    }
  }

  /**
   * Catches every Throwable, so any failure in the id lookup, the sync, key decoding or conversion
   * ends in serverRequestFailed and retrieved is not called.
   */
  suspend fun syncPairings(
      companionType: CompanionType,
      retrieved: suspend (Collection<PairingInternal>) -> Unit,
      serverRequestFailed: () -> Unit
  ) {
    try {
      val id = this.registrationManager.companionByteIdSource(companionType)
      val pairingSource = id.toHex()
      // Suspends until pairingSync emits its first value; if it completes without emitting,
      // awaitFirst throws and the failure callback runs.
      val pairingSync = pairingSync(pairingSource, juneApi, sdkStorageRepository).awaitFirst()
      val collectPairings: Set<PairingInternal> =
          when (pairingSync) {
            is PairingSync.Local -> collectLocalPairings(pairingSync)
            is PairingSync.Merged -> collectMergedPairings(pairingSync)
          }
      // Both callbacks are switched onto the Main dispatcher, whatever context the caller uses.
      withContext(Dispatchers.Main) { retrieved(collectPairings) }
    } catch (exception: Throwable) {
      withContext(Dispatchers.Main) { serverRequestFailed() }
    }
  }

  /**
   * Returns null when there are no stored oven crypto keys for the appliance, so the callers'
   * mapNotNull drops that oven.
   */
  private fun toPairingInternal(
      companionId: String,
      oven: PairingSessionInfo.Oven,
      companionKeys: CryptoKeys.Oven?
  ): PairingInternal? =
      companionKeys?.let {
        // decodePublicKey may throw on a malformed key, which aborts the whole sync through the
        // catch in syncPairings.
        PairingInternal(
            applianceId = oven.applianceId,
            name = oven.name,
            model = oven.applianceInfo.model,
            softwareVersion = oven.softwareVersion,
            serialNumber = oven.serialNumber,
            companionId = companionId,
            companionSigningKeys = it.signingKeys,
            appliancePublicSigningKey = cipherFactory.decodePublicKey(oven.publicSigningKey),
        )
      }

  /**
   * softwareVersion is set to an empty string. The signing keys come from the saber record itself
   * rather than from stored oven keys, and the hex public key is decoded into bytes.
   */
  private fun saberToPairing(saber: PairingSessionInfo.Saber, companionId: String): PairingInternal =
      PairingInternal(
          applianceId = saber.applianceId,
          name = saber.name,
          model = saber.model,
          softwareVersion = "",
          serialNumber = saber.serialNumber,
          companionId = companionId,
          companionSigningKeys = saber.signingKeys,
          appliancePublicSigningKey = saber.publicSigningKey.hexToBytes(),
          bleAddress = saber.bleAddress,
          isFake = saber.isFake)

  /**
   * Local results hold maps, so only their values are used. The set union removes pairings that
   * are equal under the custom equals.
   */
  private fun collectLocalPairings(local: PairingSync.Local): Set<PairingInternal> =
      local.ovens.values
          .mapNotNull { oven ->
            toPairingInternal(
                local.companionId, oven, sdkStorageRepository.getOvenCryptoKeys(oven.applianceId))
          }
          .toSet() +
          local.sabers.values.map { saber -> saberToPairing(saber, local.companionId) }.toSet()

  /**
   * Same conversion as collectLocalPairings, but it reads plain collections from the merged
   * result.
   */
  private fun collectMergedPairings(merged: PairingSync.Merged): Set<PairingInternal> =
      merged.ovens
          .mapNotNull { oven ->
            toPairingInternal(
                merged.companionId, oven, sdkStorageRepository.getOvenCryptoKeys(oven.applianceId))
          }
          .toSet() +
          merged.sabers.map { saber -> saberToPairing(saber, merged.companionId) }.toSet()

  private companion object
}
