package com.zensaro.sdk.cloud.ble

/**
 * An incoming BLE message to return the current software revision of the connected appliance.
 *
 * @property softwareRevision The current software revision.
 */
data class IncomingSoftwareRevisionMessage(val softwareRevision: String) :
    IncomingBleMessage("IncomingSoftwareRevisionMessage") {
  /**
   * Malformed UTF-8 bytes are replaced with the replacement character rather than throwing.
   */
  constructor(data: ByteArray) : this(String(data, Charsets.UTF_8))

  override fun toString(): String =
      "IncomingSoftwareRevisionMessage(softwareRevision='$softwareRevision')"

  companion object
}
