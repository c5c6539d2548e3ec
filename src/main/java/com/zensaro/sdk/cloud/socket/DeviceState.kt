/*
 * Reports an appliance as active or idle; not being a data class, it compares by reference.
 */
package com.zensaro.sdk.cloud.socket

class DeviceState(
  val status: Status,
  val fromApplianceId: String
) : IncomingApplianceMessage() {
  enum class Status {
    ACTIVE,
    IDLE,
  }
}
