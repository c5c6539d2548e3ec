/*
 * Keeps an in-memory registry of paired appliances, each wrapping an ApplianceController that is
 * chosen by the local-appliance setting and the pairing's controller type. init must run first: in
 * local-appliance mode it registers a single "local" entry, and otherwise it loads pairings
 * through PairingController and merges them into the registry. BLE pairing, the add methods and
 * the delete paths all add or remove entries. Removed entries have their controller shut down.
 * Each change is reported to a weakly held Callback, and delete results go to per-call
 * DeletePairingCallback instances on the main dispatcher.
 */
package com.syrerex.sdk.cloud

import android.content.Context
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.zensaro.sdk.cloud.security.BleEncryptor
import com.zensaro.sdk.cloud.security.BleEncryptorLocator
import com.syrerex.ApplianceController
import com.syrerex.ApplianceDetailsRepository
import com.syrerex.AppliancePairing
import com.syrerex.DiscoveredAppliance
import com.syrerex.SmartPairingCallback
import com.syrerex.appliance.LocalApplianceConfig
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication
import com.syrerex.config.Config
import com.syrerex.model.ApplianceDetails
import com.syrerex.model.ApplianceModel
import com.syrerex.model.TemperatureUnit
import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.di.LogUpload
import com.syrerex.sdk.cloud.di.SdkCoroutineScope
import com.syrerex.sdk.cloud.di.SdkJuneOsLite
import com.syrerex.sdk.cloud.di.SdkLocalApplianceComponent
import com.syrerex.sdk.cloud.di.SdkLocalApplianceSerialNumber
import com.syrerex.sdk.cloud.di.SdkLocalApplianceSoftwareVersion
import com.syrerex.sdk.cloud.di.SdkSingleton
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.local.LocalApplianceController
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion
import com.syrerex.sdk.cloud.local.LocalHmiMessaging
import com.syrerex.sdk.cloud.local.WirelessProbeProxy
import com.syrerex.sdk.cloud.logging.Logging
import com.syrerex.sdk.cloud.logging.WriteLogEventDataToUploadAction
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction
import com.syrerex.sdk.cloud.probes.PortableController
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.RegistrationManager
import com.syrerex.sdk.cloud.security.ApplianceKeyManager
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager
import com.syrerex.sdk.cloud.security.GetSiLabsSecureSessionManager
import com.syrerex.sdk.cloud.security.silabs.SiLabsEncryptor
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction
import com.syrerex.sdk.cloud.socket.OkHttpMessaging
import com.syrerex.sdk.cloud.socket.RoutedIncomingMessage
import com.syrerex.sdk.cloud.socket.RoutedOutgoingMessage
import com.syrerex.sdk.cloud.util.Logr
import com.syrerex.security.Cipher
import com.syrerex.security.KeyPair
import com.syrerex.util.DispatcherProvider
import com.syrerex.util.LastOtaCheckRepository
import com.syrerex.util.createScope
import com.syrerex.util.toHexString
import com.syrerex.version.MutableMessageVersion
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * One instance per SDK component. State is shared between public methods called from the app,
 * coroutines launched on pairingScope, and lambdas invoked by the pairing controllers, so the
 * registry map is the single source of truth for which appliances exist.
 */
@SdkSingleton
internal class ApplianceManager internal constructor(
    private val config: Config,
    private val dispatcherProvider: DispatcherProvider,
    private val btlePairingController: BtlePairingController,
    private val pairingController: PairingController,
    private val sdkStorageRepository: SdkStorageRepository,
    val applianceDetailsRepository: ApplianceDetailsRepository,
    @SdkLocalApplianceSerialNumber private val localApplianceSerialNumber: String,
    @SdkLocalApplianceSoftwareVersion private val localApplianceSoftwareVersion: String,
    @SdkCoroutineScope private val sdkCoroutineScope: CoroutineScope,
    private val bleEncryptorLocator: BleEncryptorLocator,
    private val applianceFactory: Appliance.Factory
) {
    interface Callback {
        /**
         * Receives the manager itself so the listener can re-read getPairings or getController
         * after any add, remove or first load.
         */
        fun onApplianceUpdated(applianceManager: ApplianceManager)
    }

    private val pairingScope = createScope(sdkCoroutineScope)
    /**
     * Held weakly so the manager does not keep the listener alive; once the listener is collected,
     * notifications stop without error until setCallback is called again.
     */
    private var callbackRef: WeakReference<Callback>? = null
    /**
     * Becomes true after the first merge or the local-mode setup. Until then getPairings returns
     * null rather than an empty set, so callers can tell "not loaded yet" from "no pairings".
     */
    private var ready = false
    /**
     * Set by init. It is only checked before a delete, where checkInitialized throws
     * IllegalStateException if init was never called.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Keyed by pairing id, plus "local" in local mode. A concurrent map, because it is
     * touched from the main thread, pairing callbacks and IO coroutines.
     */
    private val appliances = ConcurrentHashMap<String, Appliance>()

    private fun checkInitialized() {
        check(initialized.get()) { "Was init(Application) called?" }
    }

    /**
     * Builds the internal pairing from a completed BLE pairing. The top-level id and the data's
     * applianceId are the same hex string of the appliance id, so registry lookups by either give
     * the same key.
     */
    private fun ApplianceKeyManager.Pairing.toPairingInternal(): AppliancePairingInternal {
        return AppliancePairingInternal(
            id = this.appliance.id.toHexString(),
            displayName = this.appliance.bleDevice.displayName,
            model = this.appliance.model,
            data = this.toPairingInternalInfo()
        )
    }

    private fun ApplianceKeyManager.Pairing.toPairingInternalInfo(): PairingController.PairingInternal {
        return PairingController.PairingInternal(
            applianceId = this.appliance.id.toHexString(),
            name = this.appliance.bleDevice.displayName,
            model = this.appliance.model,
            serialNumber = this.appliance.serialNumber,
            companionId = this.companion.id.toHexString(),
            companionSigningKeys = this.companion.signingKeys,
            appliancePublicSigningKey = this.appliance.publicSigningKey,
            bleAddress = this.appliance.bleDevice.address,
            controllerType = this.appliance.controllerType,
            saberMessenger = this.messenger,
            isFake = this.isFake
        )
    }

    /**
     * One-to-one mapping. Because the when is used as an expression over an enum, adding a new
     * PairingController reason will not compile until it gets a branch here.
     */
    private fun PairingController.DeletePairingErrorReason.toDeletePairingReason(): DeletePairingCallback.Error.Reason =
        when (this) {
            PairingController.DeletePairingErrorReason.SERVER ->
                DeletePairingCallback.Error.Reason.SERVER

            PairingController.DeletePairingErrorReason.NOT_PAIRED ->
                DeletePairingCallback.Error.Reason.NOT_PAIRED

            PairingController.DeletePairingErrorReason.NETWORK ->
                DeletePairingCallback.Error.Reason.NETWORK

            PairingController.DeletePairingErrorReason.COMPANION_NOT_REGISTERED ->
                DeletePairingCallback.Error.Reason.COMPANION_NOT_REGISTERED
        }

    /**
     * Asks the server side to delete the pairing first, and then clears the pairing on the BLE
     * side. Local cleanup and the user callback happen in the deleteSucceeded and deleteFailed
     * lambdas, not here.
     */
    private suspend fun startDeletePairing(
        appliancePairing: AppliancePairingInternal,
        callback: DeletePairingCallback
    ) {
        checkInitialized()
        // The same companion type is used for both the server and BLE deletion, so both act on the
        // Android-app pairing only.
        val companionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
        pairingController.deletePairing(
            juneDeviceId = appliancePairing.id,
            companionType = companionType,
            deleteSucceeded = { dispatchDeletePairingSucceeded(callback, appliancePairing) },
            deleteFailed = { reason ->
                dispatchDeletePairingFailed(reason, callback, appliancePairing)
            }
        )
        // Without a BLE address the BLE-side deletion is skipped. The server request above has
        // already been issued, so its callbacks still run.
        val bleAddress = appliancePairing.data.bleAddress ?: run {
            Logr.logError("ApplianceManager", "Saber has no Bluetooth LE radio address: $appliancePairing")
            return
        }
        btlePairingController.deletePairing(bleAddress, companionType)
    }

    /**
     * Looks the pairing up in the registry by its top-level id. If no entry matches, nothing is
     * deleted and no callback fires.
     */
    private suspend fun deleteExistingPairing(appliancePairing: AppliancePairing) {
        val pairingInternal =
            appliances.values.firstOrNull { it.pairing.id == appliancePairing.id }?.pairing
                ?: return
        deletePairingRecordLocally(pairingInternal)
    }

    /**
     * Shared cleanup for every successful or locally forced delete. It removes the entry, shuts
     * its controller down, tells the manager callback, and drops the message version cached for
     * the BLE address.
     */
    private suspend fun deletePairingRecordLocally(appliancePairing: AppliancePairingInternal) {
        // A null result means the entry was already gone, for example after a second delete of the
        // same id. That case is only logged, and the callback below still fires.
        removeAppliance(appliances, appliancePairing.id)
            ?: Logr.logError(
                "ApplianceManager",
                "Successfully deleted pairing, but no such June appliance exists in cache: ${appliancePairing.id}"
            )
        withContext(dispatcherProvider.main) {
            callbackRef?.get()?.onApplianceUpdated(this@ApplianceManager)
        }
        appliancePairing.data.bleAddress?.let {
            // Matches the per-address cache that the SILABS branch fills through
            // MutableMessageVersion.getOrCreate, so re-pairing the same address starts from a
            // fresh version.
            MutableMessageVersion.removeVersion(it)
        }
    }

    private suspend fun dispatchDeletePairingFailed(
        reason: PairingController.DeletePairingErrorReason,
        callback: DeletePairingCallback,
        appliancePairing: AppliancePairingInternal
    ) {
        // SERVER, NOT_PAIRED and NETWORK failures still drop the local record, so the appliance
        // disappears from the app even though the delete failed. COMPANION_NOT_REGISTERED leaves
        // the entry in place.
        when (reason) {
            PairingController.DeletePairingErrorReason.SERVER,
            PairingController.DeletePairingErrorReason.NOT_PAIRED,
            PairingController.DeletePairingErrorReason.NETWORK -> {
                deletePairingRecordLocally(appliancePairing)
            }

            PairingController.DeletePairingErrorReason.COMPANION_NOT_REGISTERED -> Unit
        }
        // onDeleteFailed is called for every reason, including those that removed the local record
        // above.
        withContext(dispatcherProvider.main) {
            callback.onDeleteFailed(
                attemptedToDeleteAppliance = appliancePairing.toAppliancePairing(),
                error = DeletePairingCallback.Error(reason.toDeletePairingReason())
            )
        }
    }

    private suspend fun dispatchDeletePairingSucceeded(
        callback: DeletePairingCallback,
        appliancePairing: AppliancePairingInternal
    ) {
        // Local state is cleared before onApplianceDeleted, so a listener that re-reads
        // getPairings from that callback no longer sees the appliance.
        deletePairingRecordLocally(appliancePairing)
        withContext(dispatcherProvider.main) {
            callback.onApplianceDeleted(appliancePairing.toAppliancePairing())
        }
    }

    /**
     * Pairing used in local-appliance mode. Its ids are the fixed string "local", which matches
     * the registry key used in init, and only the serial number comes from injected configuration.
     */
    private fun createLocalPairing(): AppliancePairingInternal {
        val model = ApplianceModel.SMART_VALVE
        val controllerType = ApplianceController.ControllerType.JOSL
        return AppliancePairingInternal(
            id = "local",
            displayName = "local",
            model = model,
            data = PairingController.PairingInternal(
                applianceId = "local",
                name = "local",
                model = model,
                serialNumber = localApplianceSerialNumber,
                companionId = "local-companion",
                companionSigningKeys = KeyPair(ByteArray(0), ByteArray(0)),
                appliancePublicSigningKey = ByteArray(0),
                controllerType = controllerType
            )
        )
    }

    // Adds appliances for new pairings, removes those no longer paired and notifies on any change
    private suspend fun mergePairingsAndNotify(pairings: Collection<AppliancePairingInternal>) {
        // The first merge always notifies, even when nothing changed, so listeners learn that
        // loading has finished.
        var update = !ready
        // Starts by treating every registered id as an orphan. Each incoming pairing id found here
        // is struck off, and whatever remains afterwards is no longer paired.
        val orphans = appliances.keys.toMutableSet()
        pairings.forEach { p ->
            if (!orphans.remove(p.id)) {
                // Remote pairings never get the local-appliance components; those are only passed
                // in local-appliance mode from init.
                appliances[p.id] = applianceFactory.create(
                    pairing = p,
                    controllerType = p.data.controllerType,
                    coroutineScope = sdkCoroutineScope,
                    localApplianceMessageVersion = null,
                    localHmiMessaging = null,
                    localWirelessProbeProxy = null,
                    localApplianceSerialNumber = localApplianceSerialNumber,
                    localApplianceSoftwareVersion = localApplianceSoftwareVersion
                )
                update = true
            }
        }
        orphans.forEach {
            removeAppliance(appliances, it)
            update = true
        }
        // Set before the callback runs, so a listener calling getPairings gets a set, not null.
        ready = true

        if (update) {
            withContext(dispatcherProvider.main) {
                callbackRef?.get()?.onApplianceUpdated(this@ApplianceManager)
            }
        }
    }

    /**
     * Removes the entry and then shuts down its controller, so the controller is no longer
     * reachable through getController while it stops. Returns null for an unknown id.
     */
    private fun removeAppliance(
        appliances: MutableMap<String, Appliance>,
        id: String
    ): Appliance? {
        val appliance = appliances.remove(id) ?: return null
        appliance.controller.shutdown()
        return appliance
    }

    /**
     * Starts a BLE pairing with a discovered appliance. On success it registers the appliance
     * straight away, without waiting for a server sync.
     */
    fun startSaberPairing(
        withSaberAppliance: DiscoveredAppliance,
        callback: SmartPairingCallback
    ) {
        // The request lambdas run on whatever thread BtlePairingController invokes them from. This
        // method does not switch to the main dispatcher.
        btlePairingController.startPairing(
            BtlePairingController.PairingRequest(
                appliance = withSaberAppliance,
                companionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP,
                handshakeStarted = { callback.onPairingCancelled() },
                awaitingUserConfirmation = { _ ->
                    callback.onPairingStarted()
                },
                pairingSucceeded = { pairingData ->
                    val appliancePairing = pairingData.toPairingInternal()
                    appliances[appliancePairing.id] = applianceFactory.create(
                        pairing = appliancePairing,
                        controllerType = ApplianceController.ControllerType.JOSL,
                        coroutineScope = sdkCoroutineScope,
                        localApplianceMessageVersion = null,
                        localHmiMessaging = null,
                        localWirelessProbeProxy = null,
                        localApplianceSerialNumber = localApplianceSerialNumber,
                        localApplianceSoftwareVersion = localApplianceSoftwareVersion
                    )
                    callbackRef?.get()?.onApplianceUpdated(this@ApplianceManager)
                    callback.onPaired(appliancePairing.toAppliancePairing())
                },
                pairingFailed = { error ->
                    callback.onPairingFailed(error)
                }
            )
        )
    }

    fun storeCompanionTemperatureUnit(temperatureUnit: TemperatureUnit) {
        // Launched on pairingScope and not awaited, so the call returns before storage is touched.
        pairingScope.launch(dispatcherProvider.io()) {
            sdkStorageRepository.isTemperatureUnitStored(
                temperatureUnit = temperatureUnit
            )
        }
    }

    fun getTemperatureUnitFlow(defaultTemperatureUnit: TemperatureUnit): Flow<TemperatureUnit> {
        // The stored unit is observed as a Flow; the default is handed to the repository along
        // with the call.
        return sdkStorageRepository.observeTemperatureUnit(defaultTemperatureUnit)
    }

    /**
     * In local-appliance mode there is nothing to fetch, so this only re-notifies the listener.
     * Otherwise the pairings come from PairingController and go through mergePairingsAndNotify.
     */
    suspend fun updatePairings() {
        if (config.isApplianceUsage) {
            withContext(dispatcherProvider.main) {
                callbackRef?.get()?.onApplianceUpdated(this@ApplianceManager)
            }
        } else {
            pairingController.syncPairings(
                companionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP,
                retrieved = { pairings ->
                    mergePairingsAndNotify(pairings.map {
                        val pairing = it.toAppliancePairingInternal()
                        // JOSL pairings are passed through unchanged. PORTABLE and SILABS pairings
                        // have their serial normalized before merging, so registry entries carry
                        // the normalized form.
                        when (pairing.data.controllerType) {
                            ApplianceController.ControllerType.JOSL -> pairing

                            ApplianceController.ControllerType.PORTABLE,
                            ApplianceController.ControllerType.SILABS -> pairing.withNormalizedSerial()
                        }
                    })
                },
                serverRequestFailed = {
                    Logr.logWarn("ApplianceManager", "Unable to retrieve previous pairings from server")
                }
            )
        }
    }

    /**
     * Registers a controller paired outside this manager's BLE flow. The steps run in a fixed
     * order: an optional secure session, the registry entry, the stored session info, the stored
     * details, and then the listener.
     */
    suspend fun addSmartController(
        bleAddress: String,
        modelReference: String,
        model: ApplianceModel,
        serialNumber: String,
        sku: String? = null,
        applianceId: String,
        applianceName: ByteArray,
        companionId: String,
        keyPair: KeyPair,
        isFake: Boolean,
        controllerType: ApplianceController.ControllerType
    ) {
        // For SILABS the secure session is started before the Appliance is built. applianceName is
        // passed as the appliance public key, and a fresh nonce is generated for each call.
        if (controllerType == ApplianceController.ControllerType.SILABS) {
            val encryptor = bleEncryptorLocator.getEncryptor(bleAddress, BleEncryptor.EncryptorType.SiLabs)
            encryptor.startSecureSession(keyPair, appliancePubKey = applianceName, nonce = SiLabsEncryptor.generateNonce(), passThrough = false)
        }
        val pairingInternal = AppliancePairingInternal(
            id = applianceId,
            displayName = modelReference,
            model = model,
                data = PairingController.PairingInternal(
                    applianceId = applianceId,
                    name = modelReference,
                    model = model,
                    serialNumber = serialNumber,
                    companionId = companionId,
                    companionSigningKeys = keyPair,
                    appliancePublicSigningKey = applianceName,
                    bleAddress = bleAddress,
                    controllerType = controllerType,
                    saberMessenger = null,
                    isFake = isFake
                )
        )
        // The entry is registered before anything is persisted. If the storage call below throws,
        // the appliance stays in the registry but no details are saved and no callback fires.
        appliances[pairingInternal.id] = applianceFactory.create(
            pairing = pairingInternal,
            controllerType = controllerType,
            coroutineScope = sdkCoroutineScope,
            localApplianceMessageVersion = null,
            localHmiMessaging = null,
            localWirelessProbeProxy = null,
            localApplianceSerialNumber = localApplianceSerialNumber,
            localApplianceSoftwareVersion = localApplianceSoftwareVersion
        )
        withContext(dispatcherProvider.io()) {
            // Stored with isLocalRecordOnly set to true and the appliance public key as hex, with
            // the same fields as the in-memory pairing.
            sdkStorageRepository.savePairingSessionInfo(
                pairingInfo = PairingSessionInfo.Saber(
                    bleAddress,
                    modelReference,
                    applianceId,
                    serialNumber,
                    model,
                    appliancePublicSigningKey = applianceName.toHexString(),
                    companionSigningKeys = keyPair,
                    isLocalRecordOnly = true,
                    companionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP,
                    isFake = isFake,
                    controllerType = controllerType
                )
            )
        }

        applianceDetailsRepository.save(
            applianceDetails =
                ApplianceDetails(
                    applianceId = applianceId,
                    serialNumber = serialNumber,
                    displayName = modelReference,
                    sku = sku
                )
        )

        // Called on the caller's coroutine context, not switched to the main dispatcher.
        callbackRef?.get()?.onApplianceUpdated(this)
    }

    /**
     * Same sequence as addSmartController, but the controller type is fixed to PORTABLE and no
     * secure session is started.
     */
    suspend fun addPortableController(
        bleAddress: String,
        modelReference: String,
        model: ApplianceModel,
        serialNumber: String,
        sku: String? = null,
        applianceId: String,
        companionId: String,
        isFake: Boolean
    ) {
        val controllerType = ApplianceController.ControllerType.PORTABLE
        // The caller provides no keys here. The pairing is built with fixed four-byte key arrays,
        // and the PORTABLE branch of Appliance only needs the BLE address from it.
        val pairingInternal = AppliancePairingInternal(
            id = applianceId,
            displayName = modelReference,
            model = model,
            data = PairingController.PairingInternal(
                applianceId = applianceId,
                name = modelReference,
                model = model,
                serialNumber = serialNumber,
                companionId = companionId,
                companionSigningKeys = KeyPair(ByteArray(4), ByteArray(4)),
                appliancePublicSigningKey = ByteArray(4),
                bleAddress = bleAddress,
                controllerType = controllerType,
                saberMessenger = null,
                isFake = isFake
            )
        )
        appliances[pairingInternal.id] = applianceFactory.create(
            pairing = pairingInternal,
            controllerType = controllerType,
            coroutineScope = sdkCoroutineScope,
            localApplianceMessageVersion = null,
            localHmiMessaging = null,
            localWirelessProbeProxy = null,
            localApplianceSerialNumber = localApplianceSerialNumber,
            localApplianceSoftwareVersion = localApplianceSoftwareVersion
        )
        // Persisted as a local-only record, in the same format as smart controllers, so later
        // syncs and deletes treat both alike.
        withContext(dispatcherProvider.io()) {
            sdkStorageRepository.savePairingSessionInfo(
                pairingInfo = PairingSessionInfo.Saber(
                    bleAddress,
                    modelReference,
                    applianceId,
                    serialNumber,
                    model,
                    appliancePublicSigningKey = "",
                    companionSigningKeys = KeyPair(ByteArray(4), ByteArray(4)),
                    isLocalRecordOnly = true,
                    companionType = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP,
                    isFake = isFake,
                    controllerType = controllerType
                )
            )
        }

        applianceDetailsRepository.save(
            applianceDetails =
                ApplianceDetails(
                    applianceId = applianceId,
                    serialNumber = serialNumber,
                    displayName = modelReference,
                    sku = sku
                )
        )

        callbackRef?.get()?.onApplianceUpdated(this)
    }

    fun getController(applianceId: String): ApplianceController? {
        // Returns null for an id that is not registered, for example before the first sync
        // finishes or after a delete.
        return appliances[applianceId]?.controller
    }

    /**
     * An unknown id returns at once and the callback is never invoked. Otherwise the delete runs
     * on the IO dispatcher and the callback results arrive later.
     */
    fun deletePairing(
        applianceId: String,
        callback: DeletePairingCallback
    ) {
        val pairing = appliances.values.firstOrNull { it.pairing.id == applianceId }?.pairing
            ?: return
        pairingScope.launch(dispatcherProvider.io()) {
            startDeletePairing(pairing, callback)
        }
    }

    fun getControllerType(applianceId: String): ApplianceController.ControllerType {
        // Unknown ids fall back to JOSL, the same type used for the local appliance and for newly
        // BLE-paired appliances.
        return appliances[applianceId]?.pairing?.data?.controllerType
            ?: ApplianceController.ControllerType.JOSL
    }

    fun getPairings(): Set<AppliancePairing>? {
        // Builds a new set on each call, so callers get a snapshot that later registry changes do
        // not alter.
        return when (ready) {
            true -> appliances.values.map { it.pairing.toAppliancePairing() }.toSet()
            else -> null
        }
    }

    fun getCoroutineScope(): CoroutineScope {
        return sdkCoroutineScope
    }

    /**
     * Must be called before deletes. In local-appliance mode, a missing component throws
     * IllegalArgumentException synchronously, before anything is launched.
     */
    fun init(component: SdkLocalApplianceComponent?) {
        initialized.set(true)
        if (config.isApplianceUsage) {
            requireNotNull(component) { "Configured as local appliance, but no `SdkLocalApplianceComponent` provided" }
            pairingScope.launch {
                log.i { "Initializing as local appliance" }
                log.i { "serial: $localApplianceSerialNumber sw version: $localApplianceSoftwareVersion" }
                // Built under the key "local" with all three local components, which the Appliance
                // controller requires in this mode. The factory supplies the remaining
                // dependencies.
                appliances["local"] = applianceFactory.create(
                    pairing = createLocalPairing(),
                    controllerType = ApplianceController.ControllerType.JOSL,
                    coroutineScope = getCoroutineScope(),
                    localApplianceMessageVersion = component.localApplianceMessageVersion,
                    localHmiMessaging = component.localHmiMessaging,
                    localWirelessProbeProxy = component.wirelessProbeProxy,
                    localApplianceSerialNumber = localApplianceSerialNumber,
                    localApplianceSoftwareVersion = localApplianceSoftwareVersion
                )

                // Only this path sets ready in local-appliance mode, since updatePairings there
                // merely notifies.
                ready = true
                callbackRef?.get()?.onApplianceUpdated(this@ApplianceManager)
            }
            // Returns early so local mode never tries to sync pairings from PairingController.
            return
        }
        pairingScope.launch {
            // Initial load. Its result reaches listeners through the first mergePairingsAndNotify,
            // which always notifies.
            updatePairings()
        }
    }

    /**
     * The applianceId is also passed as the storage key for removing pairing info.
     */
    suspend fun removeExistingPairing(applianceId: String) {
        // The storage removal is launched and not awaited, so it may finish after the in-memory
        // deletion below, or after this function returns.
        pairingScope.launch(dispatcherProvider.io()) {
            sdkStorageRepository.removePairingInfo(
                bleAddress = applianceId,
                type = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
            )
        }
        // Returns null before the first load, in which case nothing is deleted from the registry.
        val list = getPairings()
        // Matched against the pairing data's applianceId, not the pairing id.
        list?.firstOrNull { applianceId == it.data.applianceId }
            ?.let { pairing ->
                Logr.logDebug("ApplianceManager", "Deleting pairing $pairing")
                // Only clears local state and shuts the controller down. No server or BLE deletion
                // is requested, unlike deletePairing.
                deleteExistingPairing(pairing)
            }
    }

    /**
     * Clears any stored and in-memory pairing for the discovered appliance, then starts a fresh
     * BLE pairing, all in sequence on one IO coroutine.
     */
    fun restartSaberPairing(
        withSaberAppliance: DiscoveredAppliance,
        callback: SmartPairingCallback
    ) {
        pairingScope.launch(dispatcherProvider.io()) {
            // first remove from the repository
            sdkStorageRepository.removePairingInfo(
                bleAddress = withSaberAppliance.address,
                type = BtlePairingController.PairingRequest.CompanionType.ANDROID_APP
            )

            // also remove if we already have it
            getPairings()?.firstOrNull { withSaberAppliance.address == it.data.applianceId }
                ?.let { pairing ->
                    Logr.logDebug("ApplianceManager", "Deleting pairing $pairing")
                    deleteExistingPairing(pairing)
                }
            // Called from the IO coroutine, so the new pairing is requested only after the old
            // record has been removed.
            startSaberPairing(withSaberAppliance, callback)
        }
    }

    fun setCallback(callback: Callback?) {
        // Passing null clears the listener, and every later notification is skipped.
        callbackRef = if (callback != null) WeakReference(callback) else null
    }

    /**
     * One registered appliance: its pairing plus every dependency any controller variant might
     * need. The factory fills the dependencies that are not passed to create. Data class equality
     * covers all these fields, including the collaborators.
     */
    data class Appliance(
        val pairing: AppliancePairingInternal,
        val controllerType: ApplianceController.ControllerType,
        val coroutineScope: CoroutineScope,
        val localApplianceMessageVersion: LocalApplianceMessageVersion?,
        val localHmiMessaging: LocalHmiMessaging?,
        val localWirelessProbeProxy: WirelessProbeProxy?,
        val localApplianceSerialNumber: String,
        val localApplianceSoftwareVersion: String,
        val context: Context,
        val config: Config,
        val dispatcherProvider: DispatcherProvider,
        val clock: Clock,
        val juneApi: JuneApi,
        val schedulerFactory: SchedulerFactory,
        val cipher: Cipher,
        @SdkJuneOsLite val joslWebSocketMessaging: OkHttpMessaging<RoutedIncomingMessage, RoutedOutgoingMessage>,
        val registrationManager: RegistrationManager,
        val notifier: ApplianceNotifier,
        val bleConnectionRepository: BleConnectionRepository,
        val btlePairingController: BtlePairingController,
        val isOtaRequiredAction: IsOtaRequiredAction,
        val otaManager: OtaManager,
        val sdkStorageRepository: SdkStorageRepository,
        val applianceDetailsRepository: ApplianceDetailsRepository,
        val getApplianceSecureSessionManager: GetApplianceSecureSessionManager,
        val trackActiveSnapshotsAction: TrackActiveSnapshotsAction,
        val localApplianceConfig: LocalApplianceConfig,
        @LogUpload val minUploadSeverity: Flow<Logging.MinimumSeverity>,
        val writeLogEventDataToUploadAction: WriteLogEventDataToUploadAction,
        val applianceCommunication: ApplianceCommunication,
        val lastOtaCheckRepository: LastOtaCheckRepository,
        val getSiLabsSecureSessionManager: GetSiLabsSecureSessionManager,
        val portableControllerFactory: PortableController.Factory
    ) {
        // Computed once at construction, so the factory throws if a required piece is missing. In
        // local-appliance mode the controller type is ignored and a LocalApplianceController is
        // always built.
        val controller: ApplianceController = if (config.isApplianceUsage) {
            // These throw IllegalArgumentException. This only happens when an entry is created in
            // local mode without the components, since only init passes them.
            requireNotNull(localHmiMessaging) { "Configured as local appliance, but no HMI messaging instance provided" }
            requireNotNull(localApplianceMessageVersion) { "Configured as local appliance, but no message version instance provided" }
            requireNotNull(localWirelessProbeProxy) { "Configured as local appliance, but no wireless probe proxy instance provided" }

            LocalApplianceController(
                clock = clock,
                localApplianceConfig = localApplianceConfig,
                hmiMessaging = localHmiMessaging,
                messageVersion = localApplianceMessageVersion,
                scope = coroutineScope,
                schedulerFactory = schedulerFactory,
                otaManager = otaManager,
                appliancePairing = pairing,
                trackActiveSnapshotsAction = trackActiveSnapshotsAction,
                dispatcherProvider = dispatcherProvider,
                productDashesSerialNumber = localApplianceSerialNumber,
                swVersion = localApplianceSoftwareVersion,
                minUploadSeverity = minUploadSeverity,
                writeLogEventDataToUploadAction = writeLogEventDataToUploadAction,
                applianceCommunication = applianceCommunication,
                lastOtaCheckRepository = lastOtaCheckRepository,
                registrationManager2 = registrationManager,
                applianceDetailsRepository = applianceDetailsRepository,
                wirelessProbeProxy = localWirelessProbeProxy
            )
        } else {
            log.d { "Appliance(pairing=$pairing)" }
            // Remote mode picks the controller by the type stored with the pairing.
            when (controllerType) {
                ApplianceController.ControllerType.JOSL -> {
                    SmartAppliance(
                        context = context,
                        dispatcherProvider = dispatcherProvider,
                        pairing = pairing,
                        clock = clock,
                        juneApi = juneApi,
                        schedulerFactory = schedulerFactory,
                        messaging = joslWebSocketMessaging,
                        registrationManager = registrationManager,
                        notifier = notifier,
                        bleConnectionRepository = bleConnectionRepository,
                        btlePairingController = btlePairingController,
                        isOtaRequiredAction = isOtaRequiredAction,
                        otaManager = otaManager,
                        sdkStorageRepository = sdkStorageRepository,
                        applianceDetailsRepository = applianceDetailsRepository,
                        applianceSecureSessionManager = getApplianceSecureSessionManager,
                        trackActiveSnapshotsAction = trackActiveSnapshotsAction,
                        coroutineScope = coroutineScope
                    )
                }

                ApplianceController.ControllerType.PORTABLE -> {
                    // PORTABLE and SILABS both need a BLE address. Its absence throws
                    // IllegalStateException, which propagates out of the factory call and out of
                    // whichever add, merge or pairing path called it.
                    val bleAddress = checkNotNull(pairing.data.bleAddress) { "Pairing does not contain a BLE address: $pairing" }
                    portableControllerFactory.create(pairing, bleAddress, coroutineScope)
                }

                ApplianceController.ControllerType.SILABS -> {
                    val bleAddress = checkNotNull(pairing.data.bleAddress) { "Pairing does not contain a BLE address: $pairing" }
                    // Shared per BLE address and removed again in deletePairingRecordLocally, so
                    // the messenger and the controller read the same version instance.
                    val messageVersion = MutableMessageVersion.getOrCreate(context, bleAddress)
                    // Built here so that the SILABS controller and its timestampRepository come
                    // from the same messenger.
                    val messenger = ApplianceMessenger(
                        applianceId = pairing.id,
                        messageVersion = messageVersion,
                        clock = clock,
                        dispatcherProvider = dispatcherProvider,
                        schedulerFactory = schedulerFactory
                    )

                    SiLabsApplianceController(
                        context = context,
                        bleAddress = bleAddress,
                        clock = clock,
                        messenger = messenger,
                        messageVersion = messageVersion,
                        scope = coroutineScope,
                        juneApi = juneApi,
                        schedulerFactory = schedulerFactory,
                        okHttpMessaging = joslWebSocketMessaging,
                        appliancePairing = pairing,
                        trackActiveSnapshotsAction = trackActiveSnapshotsAction,
                        dispatcherProvider = dispatcherProvider,
                        registrationManager = registrationManager,
                        timestampRepository = messenger.timestampRepository,
                        applianceDetailsRepository = applianceDetailsRepository,
                        isOtaRequiredAction = isOtaRequiredAction,
                        otaManager = otaManager,
                        isProvisionalPairing = pairing.data.isFake,
                        notifier = notifier,
                        getSiLabsSecureSessionManager = getSiLabsSecureSessionManager
                    )
                }
            }
        }

        // Takes only the per-appliance values. Every Appliance in this manager is created through
        // this interface, so the remaining constructor parameters come from its implementation.
        fun interface Factory {
            fun create(
                pairing: AppliancePairingInternal,
                controllerType: ApplianceController.ControllerType,
                coroutineScope: CoroutineScope,
                localApplianceMessageVersion: LocalApplianceMessageVersion?,
                localHmiMessaging: LocalHmiMessaging?,
                localWirelessProbeProxy: WirelessProbeProxy?,
                localApplianceSerialNumber: String,
                localApplianceSoftwareVersion: String
            ): Appliance
        }
    }

    private companion object {
        /**
         * Logger shared by the manager and by Appliance, used for local-mode startup details and
         * controller creation traces.
         */
        val log: KmLog = logging()
    }
}
