/*
 * Exposes feature switches as flows: one SharedFlow of the whole WeberIdConfig plus one StateFlow
 * per switch, so collectors of a switch always get a current value. Only portableThresholdsSwitch
 * has a default body.
 */
package com.syrerex.pairing

import com.syrerex.config.ApplianceReportingMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import com.syrerex.weberid.WeberIdConfig

interface FeatureSwitchRepository {

   /**
    * A SharedFlow need not hold a value, so unlike the switch flows a collector here may wait for
    * the first emission.
    */
   fun observeFeatureSwitchState(): SharedFlow<WeberIdConfig>

   fun observeRemoteCooking(): StateFlow<Boolean>

   fun observeSmartPairing(): StateFlow<Boolean>
   fun observeAnalytics(): StateFlow<Boolean>
   fun observeApplianceReportingMode(): StateFlow<ApplianceReportingMode>
   fun observeOtaUpdates(): StateFlow<Boolean>
   fun observeDebugLogging(): StateFlow<Boolean>
   fun observeLocalOtaBehavior(): StateFlow<LocalOtaBehavior>

   fun observeIdentifyByAdvertisementName(): StateFlow<Boolean>
   fun waspConnectionErrorSwitch(): StateFlow<Boolean>
   fun ambientCorrectionFlow(): StateFlow<Boolean>
   fun temperatureZeroingFlow(): StateFlow<Boolean>
   fun observeShortBatteryIntervalSwitch(): StateFlow<Boolean>
   // Lowers the portable probe temperature thresholds; off unless an implementation offers it.
   fun portableThresholdsSwitch(): StateFlow<Boolean> = MutableStateFlow(false)

}
