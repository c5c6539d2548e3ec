/*
 * Holds each feature switch as its own in-memory MutableStateFlow and hands that same instance out
 * through the matching FeatureSwitchRepository method. Every boolean switch starts off, while
 * reporting mode and local OTA behaviour start at their defaults and the WeberIdConfig state
 * starts as Disabled(true). Because the getters return the mutable flow itself, any caller holding
 * one can change its value and every collector of it sees the change. Only the WeberIdConfig state
 * is exposed read-only.
 */
package com.syrerex

import com.syrerex.config.ApplianceReportingMode
import com.syrerex.pairing.FeatureSwitchRepository
import com.syrerex.pairing.LocalOtaBehavior
import com.syrerex.weberid.WeberIdConfig
import com.syrerex.weberid.WeberIdConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class ReleaseFeatureSwitchRepository(
    weberIdConfigRepository: WeberIdConfigRepository,
) : FeatureSwitchRepository {

    /**
     * Each flow is created once per repository instance, so two instances never share switch
     * values.
     */
    private val smartPairingEnabled = MutableStateFlow(false)
    /**
     * Built as a MutableStateFlow but typed as SharedFlow, so callers of observeFeatureSwitchState
     * can collect but not emit, and each new collector still receives the current value first.
     */
    private val weberIdConfigState: SharedFlow<WeberIdConfig> =
        MutableStateFlow<WeberIdConfig>(WeberIdConfig.Disabled(true))
    private val analyticsEnabled = MutableStateFlow(false)
    private val applianceReportingModeState = MutableStateFlow(ApplianceReportingMode.default)
    private val remoteCookingEnabled = MutableStateFlow(false)
    private val otaUpdatesEnabled = MutableStateFlow(false)
    private val debugLoggingEnabled = MutableStateFlow(false)
    /**
     * The inferred element type is LocalOtaBehavior.Default itself, so this flow can hold only
     * that value.
     */
    private val localOtaBehaviorState = MutableStateFlow(LocalOtaBehavior.Default)
    private val identifyByAdvertisementNameEnabled = MutableStateFlow(false)
    private val waspConnectionErrorEnabled = MutableStateFlow(false)
    private val ambientCorrectionEnabled = MutableStateFlow(false)
    private val temperatureZeroingEnabled = MutableStateFlow(false)
    private val shortBatteryIntervalEnabled = MutableStateFlow(false)
    private val portableThresholdsEnabled = MutableStateFlow(false)

    /**
     * Returns the backing flow, not a read-only view: a value written by one caller reaches every
     * collector, and writing an equal value emits nothing.
     */
    override fun observeRemoteCooking(): MutableStateFlow<Boolean> = remoteCookingEnabled

    override fun observeSmartPairing(): MutableStateFlow<Boolean> = smartPairingEnabled

    override fun observeAnalytics(): MutableStateFlow<Boolean> = analyticsEnabled

    override fun observeApplianceReportingMode(): MutableStateFlow<ApplianceReportingMode> = applianceReportingModeState

    override fun observeFeatureSwitchState(): SharedFlow<WeberIdConfig> = weberIdConfigState

    override fun observeOtaUpdates(): MutableStateFlow<Boolean> = otaUpdatesEnabled

    override fun observeDebugLogging(): MutableStateFlow<Boolean> = debugLoggingEnabled

    override fun observeLocalOtaBehavior(): MutableStateFlow<LocalOtaBehavior.Default> = localOtaBehaviorState

    override fun observeIdentifyByAdvertisementName(): MutableStateFlow<Boolean> = identifyByAdvertisementNameEnabled

    override fun waspConnectionErrorSwitch(): MutableStateFlow<Boolean> = waspConnectionErrorEnabled

    override fun ambientCorrectionFlow(): MutableStateFlow<Boolean> = ambientCorrectionEnabled

    override fun temperatureZeroingFlow(): MutableStateFlow<Boolean> = temperatureZeroingEnabled

    override fun observeShortBatteryIntervalSwitch(): MutableStateFlow<Boolean> = shortBatteryIntervalEnabled

    override fun portableThresholdsSwitch(): MutableStateFlow<Boolean> = portableThresholdsEnabled

    companion object
}
