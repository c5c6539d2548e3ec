/*
 * Maps each secure-session state to whether the BLE link is ready for use, with side effects on
 * two states. On success it records the negotiated message version and sends three read requests.
 * When pairing is required it notifies callbacks on the main dispatcher.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.ReadOtaPackageId
import com.syrerex.sdk.cloud.ble.ReadOtaVersionVector
import com.syrerex.sdk.cloud.ble.ReadSerialNumberMessage
import com.syrerex.sdk.cloud.security.SecureSession
import com.syrerex.sdk.cloud.util.Logr
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class DoOnBleConnectedSessionCollector(
  private val downstream: FlowCollector<Boolean>,
  private val appliance: SmartAppliance
) : FlowCollector<SecureSession> {

  override suspend fun emit(value: SecureSession) {
    Logr.logInfo("SmartAppliance",
      "[${appliance.pairing.id}] Secure session status: $value")
    // Emits true only once the secure session has been established
    val output: Boolean = when (value) {
      SecureSession.None,
      SecureSession.Handshaking  -> {
        false
      }
      is SecureSession.Successful -> {
        // The version is stored before the three reads below are sent.
        appliance.messageVersion.setVersion(value.messageVersion)
        appliance.sendMessage(ReadSerialNumberMessage())
        appliance.sendMessage(ReadOtaVersionVector())
        appliance.sendMessage(ReadOtaPackageId())
        true
      }
      SecureSession.PairingRequired -> {
        // The emission of false waits until the callbacks have been notified.
        withContext(appliance.dispatcherProvider.main) {
          SmartApplianceBleConnectedNotifier(appliance).notifyCallbacks()
        }
        false
      }
    }
    // One value is emitted per session state, so repeated states give repeated values downstream.
    downstream.emit(output)
  }
}
