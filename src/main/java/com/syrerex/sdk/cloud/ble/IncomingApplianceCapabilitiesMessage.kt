/*
 * Holds a response message whose appliance capabilities are decoded from the envelope payload,
 * with the sequence number taken from the envelope.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.ApplianceController
import com.syrerex.sdk.tlvmodels.parseApplianceCapabilities

internal data class IncomingApplianceCapabilitiesMessage(
  override val sequenceNumber: Long,
  val envelope: ApplianceMessageEnvelope,
  val capabilities: ApplianceController.ApplianceCapabilities
) : IncomingResponseMessage("IncomingApplianceCapabilitiesMessage", envelope.header.messageVersion) {

  /**
   * Decoding runs at construction, not on first access.
   */
  constructor(envelope: ApplianceMessageEnvelope) : this(
    envelope.sequenceNumber,
    envelope,
    envelope.payload.parseApplianceCapabilities().toApplianceCapabilities()
  )

  companion object
}
