package com.syrerex.sdk.cloud.ble

import com.syrerex.ApplianceController
import com.syrerex.sdk.tlvmodels.parseApplianceCapabilities

data class IncomingApplianceCapabilitiesMessage(
  override val sequence: Long,
  val envelope: ApplianceMessageEnvelope,
  val capabilities: ApplianceController.ApplianceCapabilities
) : IncomingResponseMessage("IncomingApplianceCapabilitiesMessage", envelope.header.errorCode) {

  /**
   * The sequence comes from the envelope. A payload that fails to parse throws out of this
   * constructor rather than giving null.
   */
  constructor(envelope: ApplianceMessageEnvelope) : this(
    envelope.sequenceNumber,
    envelope,
    parseApplianceCapabilities(envelope.payload).toApplianceCapabilities()
  )

  companion object
}
