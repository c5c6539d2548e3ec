/*
 * Resolves the key pairing between this companion and one appliance reached over BLE, reusing a
 * stored session when there is one. obtainApplianceKey first asks findCachedPairing for a session
 * stored under the device address and companion type, and only when that yields nothing does it
 * run a key exchange over the given SaberMessenger. The exchange path sends the companion id,
 * public signing key and device name through GalaxyKeyExchanger, may adopt the appliance's message
 * version, and stores the session before building a Pairing. The companion-object store is
 * synchronized, so its read, compare, clear and save steps are serialized across all instances.
 */
package com.zensaro.sdk.cloud.security

import com.zensaro.DiscoveredAppliance
import com.zensaro.ble.BleDevice
import com.zensaro.model.ApplianceModel
import com.zensaro.sdk.cloud.BtlePairingController
import com.zensaro.sdk.cloud.SaberMessenger
import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.framework.DeviceNameProvider
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.rest.RegistrationManager
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.Optional
import com.zensaro.sdk.cloud.util.toOptional
import com.zensaro.security.Cipher
import com.zensaro.security.KeyPair
import com.zensaro.util.DispatcherProvider
import com.zensaro.util.toHexString

/**
 * Every Pairing created by one instance shares the same companionSigningKeySource key pair; only
 * the companion byte id changes with the companion type.
 */
class SaberKeyManager(
    private val applianceBleDevice: BleDevice,
    private val discoveredAppliance: DiscoveredAppliance,
    private val serialNumber: String,
    private val companionSigningKeySource: KeyPair,
    private val deviceNameProvider: DeviceNameProvider,
    private val registrationManager: RegistrationManager,
    private val schedulerFactory: SchedulerFactory,
    private val dispatcherProvider: DispatcherProvider,
    private val sdkStorageRepository: SdkStorageRepository,
) {

    /**
     * Builds the companion from the registration byte id and the shared key pair, exchanges keys
     * with the appliance, persists the session, then assembles a Pairing from the returned keyId
     * and publicKey.
     */
    private suspend fun generateCompanionKeysAndExchange(
        companionType: BtlePairingController.PairingRequest.CompanionType,
        messenger: SaberMessenger,
    ): Pairing {
        val companionByteId = registrationManager.companionByteIdSource(companionType)
        val companionSigningKeysObject = Pairing.Companion(
            companionByteId,
            companionSigningKeySource
        )

        // The sequence number is read from the messenger's current message version at call time,
        // and the device name is passed both inside KeyData and as a separate argument.
        val keyData = GalaxyKeyExchanger.exchange(
            dispatcherProvider,
            messenger.messageVersion.sequenceNumber,
            messenger,
            GalaxyKeyExchanger.KeyData(
                companionSigningKeysObject.id,
                companionSigningKeysObject.signingKeys.publicKey,
                deviceNameProvider.name
            ),
            deviceNameProvider.name
        );


        val pairingResponse = keyData.pairingResponse
        // A null pairingResponse leaves the messenger's existing message version untouched.
        if (pairingResponse != null) {
            messenger.messageVersion.update(pairingResponse.messageVersion)
        }

        // Storing happens before returning, so a later findCachedPairing call with the same
        // address and companion type can find this session instead of exchanging keys again.
        storePairingSession(applianceBleDevice,
            discoveredAppliance,
            keyData,
            serialNumber,
            companionSigningKeysObject.signingKeys,
            companionType,
            schedulerFactory,
            sdkStorageRepository)

        return Pairing(
            Pairing.Appliance(
                keyData.keyId,
                applianceBleDevice.copy(
                    displayName = discoveredAppliance.name
                ),
                discoveredAppliance.model,
                keyData.publicKey,
                serialNumber,
            ),
            companionSigningKeysObject,
            messenger
        )
    }

    /**
     * @return cached pairing.
     */
    suspend fun findCachedPairing(
        bleAddress: String,
        companionType: BtlePairingController.PairingRequest.CompanionType,
        messenger: SaberMessenger,
    ): Optional<Pairing> {
        // The byte id is resolved before the lookup; a missing stored entity, or a null from
        // toPairing, both end as Optional.None.
        val companionByteId = registrationManager.companionByteIdSource(companionType)
        return sdkStorageRepository.getSaberPairingByAddress(
            bleAddress, companionType
        )?.let { entity ->
            entity.toPairing(
                companionByteId,
                messenger
            )
        }?.toOptional()
            ?: Optional.None
    }

    /**
     * @return either a cached pairing or a new one
     */
    suspend fun obtainApplianceKey(
        companionType: BtlePairingController.PairingRequest.CompanionType,
        messenger: SaberMessenger,
    ): Pairing {
        val address = applianceBleDevice.address
        // A Some result is returned without any exchange, while None triggers a full key exchange
        // that also writes storage.
        return when (val optional = findCachedPairing(address, companionType, messenger)) {
            is Optional.Some -> {
                Logr.logDebug(
                    "SaberKeyManager",
                    "Companion type $companionType has keys for appliance  with ble_address $address"
                )
                optional.value
            }
            is Optional.None -> {
                Logr.logDebug(
                    "SaberKeyManager",
                    "Companion type $companionType has NO keys for appliance with ble_address $address"
                )
                generateCompanionKeysAndExchange(companionType, messenger)
            }
        }
    }

    /**
     * isFake defaults to false and nothing in this class sets it.
     */
    data class Pairing(
        val appliance: Appliance,
        val companion: Companion,
        val messenger: SaberMessenger,
        val isFake: Boolean = false,
    ) {
        /**
         * ByteArray equality in a data class compares references, so equals and hashCode are
         * overridden to compare id and publicSigningKey by content.
         */
        data class Appliance(
            val id: ByteArray,
            val bleDevice: BleDevice,
            val model: ApplianceModel,
            val publicSigningKey: ByteArray,
            val serialNumber: String? = null,
        ) {
            // serialNumber is not part of the identity
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Appliance

                // contentEquals makes two separately loaded copies of the same key id compare
                // equal.
                if (!id.contentEquals(other.id)) return false
                if (bleDevice != other.bleDevice) return false
                if (model != other.model) return false
                if (!publicSigningKey.contentEquals(other.publicSigningKey)) return false

                return true
            }

            override fun hashCode(): Int {
                // The same four fields as equals feed the hash, so equal objects hash equally; the
                // order differs from equals, which is harmless.
                var result = id.contentHashCode()
                result = 31 * result + bleDevice.hashCode()
                result = 31 * result + publicSigningKey.contentHashCode()
                result = 31 * result + model.hashCode()
                return result
            }

            /**
             * Byte arrays are printed as hex; model and serialNumber do not appear in the output.
             */
            override fun toString(): String =
                "Appliance(id=${id.toHexString()}, bleDevice='$bleDevice', publicSigningKey=${publicSigningKey.toHexString()})"
        }

        /**
         * The id is compared by content, while signingKeys relies on KeyPair's own equals and
         * hashCode.
         */
        data class Companion(
            val id: ByteArray,
            val signingKeys: KeyPair,
        ) {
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

            override fun toString(): String =
                "Companion(id=${id.toHexString()}, signingKeys=$signingKeys)"
        }
    }

    companion object {
        /**
         * Synchronized on the companion object, so two pairings stored at once cannot both read
         * the old entry and then clear or save over each other.
         */
        @Synchronized
        fun storePairingSession(
            bleDevice: BleDevice,
            discoveredAppliance: DiscoveredAppliance,
            applianceKey: GalaxyKeyExchanger.KeyData,
            serialNumber: String,
            companionKeys: KeyPair,
            companionType: BtlePairingController.PairingRequest.CompanionType,
            schedulerFactory: SchedulerFactory,
            sdkStorageRepository: SdkStorageRepository,
        ) {
            val existingSessionInfo =
                sdkStorageRepository.getSaberPairingByAddress(
                    bleDevice.address,
                    companionType
                )
            // Stored fields hold hex strings, so the new key id and public key are converted first
            // and compared as strings.
            val applianceStorageId = applianceKey.keyId.toHexString()
            val appliancePublicKeys = applianceKey.publicKey.toHexString()

            // An existing entry is kept only if all six compared fields match; serialNumber and
            // model are not compared, so a change in them alone does not rewrite storage.
            if (existingSessionInfo != null) {
                // identical pairing already stored
                if (existingSessionInfo.bleAddress == bleDevice.address &&
                    existingSessionInfo.applianceName == discoveredAppliance.name &&
                    existingSessionInfo.applianceStorageId == applianceStorageId &&
                    existingSessionInfo.appliancePublicKeys == appliancePublicKeys &&
                    existingSessionInfo.companionSigningKeys == companionKeys &&
                    existingSessionInfo.companionType == companionType
                ) {
                    return
                }
                // A differing entry is cleared by its own address and type before saving, leaving
                // one session per address and companion type.
                sdkStorageRepository.clearSessionInfo(
                    existingSessionInfo.bleAddress,
                    existingSessionInfo.companionType
                )
            }
            // Every save marks the session as brand new, including replacements of an older entry.
            sdkStorageRepository.saveSaberPairingInfo(
                PairingSessionInfo.Saber(
                    bleDevice.address,
                    discoveredAppliance.name,
                    applianceStorageId,
                    serialNumber,
                    discoveredAppliance.model,
                    appliancePublicKeys = appliancePublicKeys,
                    companionSigningKeys = companionKeys,
                    isBrandNew = true,
                    companionType = companionType
                )
            )
            // Reached only after a save; the early return for an identical pairing skips it.
            refreshSessions(sdkStorageRepository,
                schedulerFactory)
        }

        // Currently a no-op.
        private fun refreshSessions(
            sdkStorageRepository: SdkStorageRepository,
            schedulerFactory: SchedulerFactory
        ) {
        }
    }


    /**
     * Takes the companion signing key pair from the cipher's GALAXY platform and delegates every
     * other argument unchanged to the primary constructor.
     */
    constructor(
        cipherFactory: Cipher,
        applianceBleDevice: BleDevice,
        discoveredAppliance: DiscoveredAppliance,
        serialNumber: String,
        deviceNameProvider: DeviceNameProvider,
        registrationManager: RegistrationManager,
        schedulerFactory: SchedulerFactory,
        dispatcherProvider: DispatcherProvider,
        sdkStorageRepository: SdkStorageRepository,
    ) : this(applianceBleDevice,
        discoveredAppliance,
        serialNumber,
        cipherFactory.keyPairFor(Cipher.Platform.GALAXY),
        deviceNameProvider,
        registrationManager,
        schedulerFactory,
        dispatcherProvider,
        sdkStorageRepository)
}
