/*
 * Decodes a binary ambient-probe status payload into an immutable message and derives temperature
 * views from it. parse reads a 32-bit word holding the boot count and sequence, then one unsigned
 * byte each for battery and sensor count, then 16-bit deci-Celsius readings until fewer than two
 * bytes remain. It takes the receive time and elapsed realtime from the injected Clock. Any
 * exception during reading or construction is logged and makes parse return null. The first
 * reading is kept out of the probe list, the per-model accessors return the last reading, and
 * equality compares the raw payload by content.
 */
package com.syrerex.sdk.cloud.ble

import org.lighthousegames.logging.logging
import com.syrerex.appliance.ApplianceModel
import com.syrerex.linking.IncomingRawWirelessProbeReading
import com.syrerex.model.Temperature
import com.syrerex.model.toFahrenheitString
import com.syrerex.sdk.cloud.framework.Clock
import com.syrerex.util.readUByte
import com.syrerex.util.toByteBuffer
import java.nio.ByteBuffer
import java.time.Instant

internal class IncomingAmbientProbeSessionStatus private constructor(
  val rawTemperatureReading: ByteArray,
  val messageReceivedAt: Instant,
  val batteryStatus: Double?,
  val sensorCount: Int?,
  val rawTemperatures: List<Temperature>,
  val bootCount: Int,
  val timeSinceBootMs: ULong,
  override val sequenceNumber: Long,
) : IncomingSequencedMessage("IncomingAmbientProbeSessionStatus"),
  IncomingRawWirelessProbeReading {
  override fun getBytes(): ByteArray = rawTemperatureReading


  companion object {
    private val logger = logging("IncomingAmbientProbeSessionStatus")

    fun parse(data: ByteArray, clock: Clock): IncomingAmbientProbeSessionStatus? {
      return try {
        val byteBuffer: ByteBuffer = data.toByteBuffer()

        // Upper 4 bits hold the boot count, lower 28 bits the sequence
        val bootCountWithSequence = byteBuffer.getInt()
        // Converting to UInt first makes the shift logical, so a negative word still gives 0..15;
        // for example, 0x30000005 gives boot count 3 and sequence 5.
        val bootCount = bootCountWithSequence.toUInt().shr(28).toInt()
        // Keeps the low 28 bits, so the sequence is never negative and runs from 0 to 268435455.
        val sequence = bootCountWithSequence and 0xFFFFFFF

        val batteryStatus = byteBuffer.readUByte().toUInt().toDouble()
        // Stored as read and never checked against how many readings follow.
        val sensorCount = byteBuffer.readUByte().toUShort().toInt()
        val rawTemperatures = mutableListOf<Temperature>()
        // A trailing odd byte is ignored: with 3 bytes left, one reading is taken and the last
        // byte is dropped.
        while (byteBuffer.remaining() >= 2) {
          val temperature = byteBuffer.getShort()
          // Readings equal to Short.MIN_VALUE are skipped, so later readings shift down and the
          // list can be shorter than the payload's slot count.
          if (temperature == Short.MIN_VALUE) continue
          rawTemperatures.add(Temperature.fromDeciCelsius(temperature.toInt()))
        }

        // Property initialisers such as lastTemperature run inside this try, so a payload with no
        // kept readings throws here and parse returns null.
        IncomingAmbientProbeSessionStatus(
          rawTemperatureReading = data,
          messageReceivedAt = Instant.ofEpochMilli(clock.currentTimeMillis()),
          batteryStatus = batteryStatus,
          sensorCount = sensorCount,
          rawTemperatures = rawTemperatures.toList(),
          bootCount = bootCount,
          timeSinceBootMs = clock.elapsedRealtime().toULong(),
          sequenceNumber = sequence.toLong(),
        )
      } catch (e: Exception) {
        // This also catches buffer underflow, for example data shorter than the four-byte header
        // word.
        logger.e(e) { "Unable to parse: ${data.toHexString()}" }
        null
      }
    }
  }

  /**
   * Every reading after the first; this is empty when there are zero or one readings.
   */
  val probes = rawTemperatures.drop(1)
  /**
   * Null when probes is empty; the first reading is never considered.
   */
  val minTemperature = probes.minByOrNull { it.celsius }
  /**
   * last() throws on an empty list, so every construction, including one through copy, needs at
   * least one reading.
   */
  val lastTemperature = rawTemperatures.last()

  // Probe fields return null for grills and Batwoman
  @Suppress("DEPRECATION")
  fun temperatureForWasp(applianceModel: ApplianceModel): Temperature? = when (applianceModel) {
    // The when lists every model and has no else branch, so a new ApplianceModel case will not
    // compile here until it is placed.
    ApplianceModel.Portable.Wasp -> lastTemperature
    ApplianceModel.Portable.Batwoman -> null
    ApplianceModel.Grill.ConnectHub,
    ApplianceModel.Grill.Genesis,
    ApplianceModel.Grill.Gimlet,
    ApplianceModel.Grill.GoldenDollar.GenesisSmart,
    ApplianceModel.Grill.GoldenDollar.SpiritSmart,
    ApplianceModel.Grill.GoldenDollar.WeberQSmart,
    ApplianceModel.Grill.GreenDay,
    ApplianceModel.Grill.Lumin,
    ApplianceModel.Grill.Martini,
    ApplianceModel.Grill.Model2,
    ApplianceModel.Grill.Model3,
    ApplianceModel.Grill.Pulse.OneThousand,
    ApplianceModel.Grill.Pulse.TwoThousand,
    ApplianceModel.Grill.SmokeFire,
    ApplianceModel.Grill.Spirit,
    ApplianceModel.Grill.Snorkel,
    ApplianceModel.Grill.Take5,
    ApplianceModel.Grill.Storm,
    ApplianceModel.Unknown -> null
  }

  // Probe fields return null for grills and Wasp
  @Suppress("DEPRECATION")
  fun temperatureForBatwoman(applianceModel: ApplianceModel): Temperature? = when (applianceModel) {
    // Gives the same last reading as temperatureForWasp; only the model that receives it differs.
    ApplianceModel.Portable.Batwoman -> lastTemperature
    ApplianceModel.Portable.Wasp -> null
    ApplianceModel.Grill.ConnectHub,
    ApplianceModel.Grill.Genesis,
    ApplianceModel.Grill.Gimlet,
    ApplianceModel.Grill.GoldenDollar.GenesisSmart,
    ApplianceModel.Grill.GoldenDollar.SpiritSmart,
    ApplianceModel.Grill.GoldenDollar.WeberQSmart,
    ApplianceModel.Grill.GreenDay,
    ApplianceModel.Grill.Lumin,
    ApplianceModel.Grill.Martini,
    ApplianceModel.Grill.Model2,
    ApplianceModel.Grill.Model3,
    ApplianceModel.Grill.Pulse.OneThousand,
    ApplianceModel.Grill.Pulse.TwoThousand,
    ApplianceModel.Grill.SmokeFire,
    ApplianceModel.Grill.Spirit,
    ApplianceModel.Grill.Snorkel,
    ApplianceModel.Grill.Take5,
    ApplianceModel.Grill.Storm,
    ApplianceModel.Unknown -> null
  }

  /**
   * Written by hand because this is not a data class; the parameter named sequence feeds
   * sequenceNumber, and probes, minTemperature and lastTemperature are recomputed from the new
   * list.
   */
  fun copy(
    rawTemperatureReading: ByteArray = this.rawTemperatureReading,
    messageReceivedAt: Instant = this.messageReceivedAt,
    batteryStatus: Double? = this.batteryStatus,
    sensorCount: Int? = this.sensorCount,
    rawTemperatures: List<Temperature> = this.rawTemperatures,
    bootCount: Int = this.bootCount,
    timeSinceBootMs: ULong = this.timeSinceBootMs,
    sequence: Long = this.sequenceNumber
  ): IncomingAmbientProbeSessionStatus {
    return IncomingAmbientProbeSessionStatus(
      rawTemperatureReading,
      messageReceivedAt,
      batteryStatus,
      sensorCount,
      rawTemperatures,
      bootCount,
      timeSinceBootMs,
      sequence
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Compares runtime classes; a null other gives a null class and false.
    if (IncomingAmbientProbeSessionStatus::class.java != other?.javaClass) return false

    other as IncomingAmbientProbeSessionStatus

    // Arrays are compared by content rather than reference, matching contentHashCode below.
    if (!rawTemperatureReading.contentEquals(other.rawTemperatureReading)) return false
    if (messageReceivedAt != other.messageReceivedAt) return false
    if (batteryStatus != other.batteryStatus) return false
    if (sensorCount != other.sensorCount) return false
    if (rawTemperatures != other.rawTemperatures) return false
    if (bootCount != other.bootCount) return false
    if (timeSinceBootMs != other.timeSinceBootMs) return false
    return sequenceNumber == other.sequenceNumber
  }

  /**
   * Folds the same fields as equals with multiplier 31, so equal messages hash alike.
   */
  override fun hashCode(): Int {
    var result = rawTemperatureReading.contentHashCode()
    result = 31 * result + messageReceivedAt.hashCode()
    result = 31 * result + (batteryStatus?.hashCode() ?: 0)
    result = 31 * result + (sensorCount ?: 0)
    result = 31 * result + rawTemperatures.hashCode()
    result = 31 * result + bootCount
    result = 31 * result + timeSinceBootMs.hashCode()
    result = 31 * result + sequenceNumber.hashCode()
    return result
  }

  /**
   * Leaves out the raw bytes and prints temperatures through toFahrenheitString.
   */
  override fun toString(): String {
    return buildString {
      append("IncomingAmbientProbeSessionStatus")
      append("(")
      append("bootCount=$bootCount,")
      append(" sequence=$sequenceNumber,")
      append(" batteryStatus=$batteryStatus,")
      append(" sensorCount=$sensorCount,")
      append(" rawTemperatures=${rawTemperatures.map { it.toFahrenheitString() }},")
      append(" timeSinceBootMs=$timeSinceBootMs,")
      append(" messageReceivedAt=$messageReceivedAt")
      append(")")
    }
  }
}
