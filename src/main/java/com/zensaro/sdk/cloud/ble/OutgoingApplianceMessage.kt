/*
 * Base for outgoing appliance messages. Each one carries an ApplianceHeader built from its version
 * and type, a sequence number, and flags for encryption and an expected reply. Subclasses supply
 * encodeBody, and encodePayload puts the header bytes before it.
 */
package com.zensaro.sdk.cloud.ble

import java.util.concurrent.atomic.AtomicLong

sealed class OutgoingApplianceMessage(
  commandName: String,
  messageVersion: Int,
  private val type: ApplianceHeader.Type,
  val sequence: Long = nextSequence(),
  val requiresEncryption: Boolean = true,
  isResponseExpected: Boolean = false
): OutgoingPayloadMessage(commandName) {

  // options for setting the outgoing message sequence.
  // Default uses the default (atomic long)
  // Custom specifies the provided sequence should be sent
  sealed class SequenceScheme {
    object Default: SequenceScheme()
    data class Custom(val sequence: Long): SequenceScheme()
  }

  constructor(
    commandName: String,
    messageVersion: Int,
    type: ApplianceHeader.Type,
    sequenceScheme: SequenceScheme,
    requiresEncryption: Boolean = true,
    isResponseExpected: Boolean = false
  ): this(
    commandName,
    messageVersion,
    type,
    when (sequenceScheme) {
      // Default takes the next value from the shared counter, while Custom uses the given number
      // and leaves the counter untouched.
      SequenceScheme.Default -> nextSequence()
      is SequenceScheme.Custom -> sequenceScheme.sequence
    },
    requiresEncryption,
    isResponseExpected
  )

  /**
   * The reply flag is not passed to the superclass, so it is kept here for the override below.
   */
  private val expectsResponse = isResponseExpected

  private companion object {
    // Sequence counter
    val sequenceCounter = AtomicLong(0)
    /**
     * getAndIncrement returns the value before adding one, so the first message gets 0 and the
     * next gets 1. Because it is atomic, concurrent constructors never share a number.
     */
    fun nextSequence() = sequenceCounter.getAndIncrement()
  }

  override val isResponseExpected: Boolean
    get() = expectsResponse

  val header = ApplianceHeader(messageVersion, type)

  override fun encodePayload(): ByteArray {
    return header.toBytes() + encodeBody()
  }

  abstract fun encodeBody(): ByteArray

  override fun toString(): String {
    return "OutgoingApplianceMessage(type=$type, requiresEncryption=$requiresEncryption, isResponseExpected=$isResponseExpected)"
  }
}
