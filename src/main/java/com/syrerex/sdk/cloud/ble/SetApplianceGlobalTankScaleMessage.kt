package com.syrerex.sdk.cloud.ble

import com.syrerex.appliance.TankScaleInsertType
import com.syrerex.model.UnitMass
import com.syrerex.util.u16ToBytes

/**
 * Set Appliance Global Tank Scale Bounds message
 *
 * Sets the global tank scale bounds for the appliance.
 *
 * @param messageVersion The message version
 * @property tareWeight Tare weight
 * @property fillWeight Fill weight
 * @property insertType Tank scale insert type, sent only when not null
 */
class SetApplianceGlobalTankScaleMessage(
  messageVersion: Int,
  val tareWeight: UnitMass,
  val fillWeight: UnitMass,
  val insertType: TankScaleInsertType?,
  sequenceScheme: SequenceScheme = SequenceScheme.Default,
) : OutgoingSetApplianceSettingsMessage(
  commandName = "SetApplianceGlobalTankScaleMessage",
  messageVersion = messageVersion,
  sequenceScheme = sequenceScheme,
) {
  /**
   * Entries are laid out as tare, then fill, then the optional insert type. When insertType is
   * null, that entry is left out entirely, not sent empty.
   */
  override fun payloadBytes(): ByteArray {
    // The 0x02 length fields below assume each weight encodes to exactly two bytes.
    val tareWeightBytes = tareWeight.shortDecaGrams.toShort().u16ToBytes()
    val fillWeightBytes = fillWeight.shortDecaGrams.toShort().u16ToBytes()
    val insertTypePayload = insertType?.let {
      // The length byte 0x01 declares a single code byte after the type.
      byteArrayOf(ApplianceStatusType.TANK_SCALE_INSERT_TYPE.value.toByte(), 0x01) + it.code
    } ?: byteArrayOf()
    return byteArrayOf(ApplianceStatusType.TARE_WEIGHT.value.toByte(), 0x02) +
        tareWeightBytes +
        byteArrayOf(ApplianceStatusType.FILL_WEIGHT.value.toByte(), 0x02) +
        fillWeightBytes +
        insertTypePayload
  }

  override fun toString(): String = "SetApplianceGlobalTankScaleMessage(tareWeight=$tareWeight, fillWeight=$fillWeight)"

  companion object
}
