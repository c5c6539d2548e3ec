/*
 * Obtains the pairing data needed to talk to an appliance over BLE. It first looks for a stored
 * pairing session for the device's address and companion type. Only when no usable session is
 * found does it run a key exchange through the messenger and persist the result.
 * obtainApplianceKey is the entry point: findCachedPairing reads the repository, while
 * generateCompanionKeysAndExchange performs the exchange, adopts the appliance's message version
 * and saves through savePairingSession. The companion signing key pair is fixed for each instance,
 * so every exchange made by one manager offers the same public key.
 */
package com.syrerex.sdk.cloud.security

import com.syrerex.ApplianceController
import com.syrerex.DiscoveredAppliance
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.ApplianceMessenger
import com.syrerex.sdk.cloud.BtlePairingController
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.framework.DeviceNameProvider
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.sdk.cloud.util.Optional
import com.syrerex.sdk.cloud.util.toOptional
import com.syrerex.security.Cipher
import com.syrerex.security.KeyPair
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.toHexString as bytesToHex

internal class ApplianceKeyManager
internal constructor(
  private val applianceBleDevice: com.syrerex.ble.BleDevice,
  private val discoveredAppliance: DiscoveredAppliance,
  private val serialNumber: String,
  private val companionSigningKeySource: KeyPair,
  private val deviceNameProvider: DeviceNameProvider,
  private val registrationManager: RegistrationManager,
  private val schedulerFactory: SchedulerFactory,
  private val dispatcherProvider: DispatcherProvider,
  private val sdkStorageRepository: SdkStorageRepository
) {
  // Creates the companion key pair once, at construction, from cipherFactory for the GRILL
  // platform; every pairing this instance generates shares that pair.
  constructor(
    cipherFactory: Cipher,
    applianceBleDevice: com.syrerex.ble.BleDevice,
    discoveredAppliance: DiscoveredAppliance,
    serialNumber: String,
    deviceNameProvider: DeviceNameProvider,
    registrationManager: RegistrationManager,
    schedulerFactory: SchedulerFactory,
    dispatcherProvider: DispatcherProvider,
    sdkStorageRepository: SdkStorageRepository
  ) : this(
    applianceBleDevice,
    discoveredAppliance,
    serialNumber,
    cipherFactory.createKeyPair(Cipher.Platform.GRILL),
    deviceNameProvider,
    registrationManager,
    schedulerFactory,
    dispatcherProvider,
    sdkStorageRepository
  )

  // Bundles what obtainApplianceKey returns: the appliance side, the companion side and the
  // messenger used to reach the appliance; the code here always passes isFake as false.
  data class Pairing(
    val appliance: Appliance,
    val companion: Companion,
    val messenger: ApplianceMessenger,
    val isFake: Boolean = false
  ) {
    /**
     * The data applicable to the appliance in a pairing
     *
     * @property id The identifier of the appliance
     * @property bleDevice The bluetooth device of the appliance
     * @property model The model of the appliance
     * @property controllerType The controller type of the appliance
     * @property publicSigningKey The public signing key of the appliance
     * @property serialNumber The serial number of the appliance
     */
    data class Appliance(
      val id: ByteArray,
      val bleDevice: com.syrerex.ble.BleDevice,
      val model: ApplianceModel,
      val controllerType: ApplianceController.ControllerType,
      val publicSigningKey: ByteArray,
      val serialNumber: String? = null,
    ) {
      /**
       * Compares the arrays by content, because the generated data-class equality would compare
       * ByteArray by reference; controllerType and serialNumber are ignored, so two values
       * differing only there are equal.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Appliance

        if (!id.contentEquals(other.id)) return false
        if (bleDevice != other.bleDevice) return false
        if (model != other.model) return false
        if (!publicSigningKey.contentEquals(other.publicSigningKey)) return false
        // serialNumber is not part of equality

        return true
      }

      /**
       * Hashes exactly the four fields equals compares, so equal instances always hash alike even
       * though arrays are hashed by content.
       */
      override fun hashCode(): Int {
        var result = id.contentHashCode()
        result = 31 * result + bleDevice.hashCode()
        result = 31 * result + publicSigningKey.contentHashCode()
        result = 31 * result + model.hashCode()
        // serialNumber is not part of the hash
        return result
      }

      /**
       * Renders only id, bleDevice and publicSigningKey, with both arrays as hex; model,
       * controllerType and serialNumber are left out.
       */
      override fun toString(): String {
        return "Appliance(id=${id.bytesToHex()}," +
          " bleDevice='$bleDevice', publicSigningKey=${publicSigningKey.bytesToHex()})"
      }
    }

    /**
     * The data applicable to the companion in a pairing
     *
     * @property id The identifier of the companion
     * @property signingKeys The keypair of the companion
     */
    data class Companion(
      val id: ByteArray,
      val signingKeys: KeyPair,
    ) {
      /**
       * id is compared by content, while signingKeys relies on KeyPair's own equals.
       */
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Companion

        if (!id.contentEquals(other.id)) return false
        if (signingKeys != other.signingKeys) return false

        return true
      }

      override fun hashCode(): Int {
        var result = id.contentHashCode()
        result = 31 * result + signingKeys.hashCode()
        return result
      }

      override fun toString(): String {
        return "Companion(id=${id.bytesToHex()}," +
          " signingKeys=$signingKeys)"
      }
    }
  }

  // Builds the companion from the registration manager's id for this type and the instance key
  // pair, then sends its id, public key and device name at the messenger's current version.
  private suspend fun generateCompanionKeysAndExchange(
    companionType: BtlePairingController.PairingRequest.CompanionType,
    messenger: ApplianceMessenger
  ): Pairing {
    val companionByteIdSource = registrationManager.companionByteIdSource(companionType)
    val companion = Pairing.Companion(companionByteIdSource, companionSigningKeySource)
    val messengerVersion = messenger.messageVersion.version

    val keyData = ApplianceKeyExchanger.exchange(
      dispatcherProvider,
      messengerVersion,
      messenger,
      ApplianceKeyExchanger.KeyData(companion.id, companion.signingKeys.publicKey, deviceNameProvider.name),
      deviceNameProvider.name
    )

    // When the appliance answered with a pairing response, the messenger switches to the
    // appliance's message version for later traffic; without one, the version stays unchanged.
    keyData.pairingResponseMessage?.let {
      messenger.messageVersion.setVersion(it.applianceMsgVersion)
    }

    // Saving before returning lets the next findCachedPairing for this address and companion type
    // return the stored session instead of repeating the exchange.
    savePairingSession(
      applianceBleDevice,
      discoveredAppliance,
      keyData,
      serialNumber,
      companion.signingKeys,
      companionType,
      schedulerFactory,
      sdkStorageRepository,
    )

    // The display name comes from the discovered appliance, and the controller type is JOSL,
    // matching what savePairingSession stores.
    return Pairing(
      Pairing.Appliance(
        keyData.id,
        applianceBleDevice.copy(displayName = discoveredAppliance.name),
        discoveredAppliance.model,
        ApplianceController.ControllerType.JOSL,
        keyData.publicKey,
        serialNumber,
      ),
      companion,
      messenger,
      false
    )
  }

  // Returns None both when no session is stored for the address and companion type and when
  // toPairing yields null, so callers treat either case as a cache miss.
  suspend fun findCachedPairing(
    bleAddress: String,
    companionType: BtlePairingController.PairingRequest.CompanionType,
    messenger: ApplianceMessenger
  ): Optional<Pairing> {
    val companionByteIdSource = registrationManager.companionByteIdSource(companionType)
    val pairingSessionInfo =
      sdkStorageRepository.getPairingSessionInfo(bleAddress, companionType)
    return pairingSessionInfo?.toPairing(
      companionByteIdSource, messenger,
    )?.toOptional() ?: Optional.None
  }

  suspend fun obtainApplianceKey(
    companionType: BtlePairingController.PairingRequest.CompanionType,
    messenger: ApplianceMessenger
  ): Pairing {
    // The lookup key is the instance's own BLE device address, the same address savePairingSession
    // stores under.
    val applianceKey = findCachedPairing(applianceBleDevice.address, companionType, messenger)

    return when (applianceKey) {
      is Optional.Some -> {
        Logr.logDebug(TAG,
          "Companion type $companionType has keys for appliance " +
            " with ble_address ${applianceBleDevice.address}")
        applianceKey.value
      }
      is Optional.None -> {
        Logr.logDebug(
          TAG,
          "Companion type $companionType has NO keys for appliance " +
            "with ble_address ${applianceBleDevice.address}"
        )
        // On a miss, a full exchange runs; it also writes the new session to storage.
        generateCompanionKeysAndExchange(companionType, messenger)
      }
    }
  }

  companion object {
    private const val TAG = "SaberKeyManager"

    /**
     * Locks on the companion object, so saves from every manager instance run one at a time and
     * the read, compare, remove and save sequence of one call does not interleave with another.
     */
    @Synchronized
    fun savePairingSession(
      bleDevice: com.syrerex.ble.BleDevice,
      discoveredAppliance: DiscoveredAppliance,
      applianceKey: ApplianceKeyExchanger.KeyData,
      serialNumber: String,
      companionKeys: KeyPair,
      companionType: BtlePairingController.PairingRequest.CompanionType,
      schedulerFactory: SchedulerFactory,
      sdkStorageRepository: SdkStorageRepository,

    ) {
      val existingPairingSession =
        sdkStorageRepository.getPairingSessionInfo(bleDevice.address, companionType)
      // Hex strings are needed because the stored session keeps the id and key as strings, and the
      // comparison below is string equality.
      val applianceId = applianceKey.id.bytesToHex()
      val appliancePublicSigningKey = applianceKey.publicKey.bytesToHex()

      // We remove the pairing session if any of the underlying saved values have changed.
      if (existingPairingSession != null) {
        // For example, a stored session whose display name is "A" while the appliance is now named
        // "B" is removed and replaced; if all six fields match, the method returns without
        // writing. serialNumber and model are not compared, so a change in only those keeps the
        // old record.
        if (existingPairingSession.bleAddress != bleDevice.address
          || existingPairingSession.displayName != discoveredAppliance.name
          || existingPairingSession.applianceId != applianceId
          || existingPairingSession.appliancePublicSigningKey != appliancePublicSigningKey
          || existingPairingSession.companionSigningKeys != companionKeys
          || existingPairingSession.companionType != companionType
        ) {
          // Removes by the stored session's address and companion type, which match the values it
          // was looked up with.
          sdkStorageRepository.removePairingInfo(existingPairingSession.bleAddress,
            existingPairingSession.companionType)
        } else {
          return
        }
      }

      // The session is stored with controller type JOSL, the same value the fresh pairing returns.
      sdkStorageRepository.savePairingSessionInfo(
        PairingSessionInfo.Saber(
          bleAddress = bleDevice.address,
          displayName = discoveredAppliance.name,
          applianceId = applianceId,
          serialNumber = serialNumber,
          model = discoveredAppliance.model,
          appliancePublicSigningKey = appliancePublicSigningKey,
          companionSigningKeys = companionKeys,
          companionType = companionType,
          controllerType = ApplianceController.ControllerType.JOSL
        )
      )
      // Reached only after a new session has been written, never on the early return above.
      pruneStorage(sdkStorageRepository, schedulerFactory)
    }

    private fun pruneStorage(
      sdkStorageRepository: SdkStorageRepository,
      schedulerFactory: SchedulerFactory
    ) {
      // Pruning is not implemented.
    }
  }
}
