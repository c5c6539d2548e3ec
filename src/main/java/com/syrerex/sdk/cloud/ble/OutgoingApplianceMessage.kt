package com.syrerex.sdk.cloud.ble

import java.util.concurrent.atomic.AtomicLong

/***
 * The base class for appliance messages going from the mobile device to the appliance.  Known subclasses are:
 *
 * * [OutgoingProvisioningRecordMessage]
 * * [OutgoingProxyResponseMessage]
 *
 * @param commandName the name of the outgoing message type (used for logging, etc).
 * @param type the [ApplianceHeader.Type] of the outgoing message.
 * @param sequence the sequence number of the outgoing appliance message (we will set it to the next available sequence number if one is not provided).
 */
sealed class OutgoingApplianceMessage(
    commandName: String,
    messageVersion: Int,
    val type: ApplianceHeader.Type,
    val sequence: Long = nextSequence(),
    requiresEncryption: Boolean = true,
    override val isResponseExpected: Boolean = false
) : OutgoingPayloadMessage(commandName, requiresEncryption) {
    /**
     * Sequence schemes for outgoing messages.
     */
    sealed class SequenceScheme {
        /**
         * The default sequence scheme, which uses a dedicated counter to generate unique sequence numbers
         * for an instance of [OutgoingApplianceMessage].
         */
        object Default : SequenceScheme()

        /**
         * A sequence scheme that allows an explicit sequence number to be supplied for an instance of [OutgoingApplianceMessage].
         *
         * @param sequence the explicit sequence number for the outgoing message.
         */
        data class Custom(val sequence: Long) : SequenceScheme()
    }

    /**
     * Creates a new [OutgoingApplianceMessage].
     *
     * @param commandName the name of the outgoing message type (used for logging, etc).
     * @param type the [ApplianceHeader.Type] of the outgoing message.
     * @param sequenceScheme the [SequenceScheme] that should be used to supply a sequence number for the outgoing message.
     */
    constructor(
        commandName: String,
        messageVersion: Int,
        type: ApplianceHeader.Type,
        sequenceScheme: SequenceScheme,
        requiresEncryption: Boolean = true,
        isResponseExpected: Boolean = false,
    ): this(
        commandName,
        messageVersion,
        type,
        sequence = when (sequenceScheme) {
            // The Default scheme takes a number from the shared counter when the message is
            // constructed, not when it is sent. A Custom sequence skips the counter, so nothing
            // here stops it from repeating a number the counter has already handed out.
            SequenceScheme.Default -> nextSequence()
            is SequenceScheme.Custom -> sequenceScheme.sequence
        },
        requiresEncryption = requiresEncryption,
        isResponseExpected = isResponseExpected,
    )

    /**
     * The header is built only from messageVersion and type. The sequence is not part of the bytes
     * this class produces.
     */
    val header: ApplianceHeader = ApplianceHeader(messageVersion, type)

    /**
     * Encodes the message into an array of bytes.
     */
    override fun encode(): ByteArray =
        header.toBytes() + payloadBytes()

    /**
     * The payload bytes of the outgoing message.  Rather than override the [encode] function, subclasses are expected
     * to provide only the payload bytes.
     */
    abstract fun payloadBytes(): ByteArray

    override fun toString(): String =
        "OutgoingApplianceMessage(type=${type}, requiresEncryption=${requiresEncryption}, isResponseExpected=${isResponseExpected})"

    private companion object {
        /**
         * One counter is shared by every subclass in the process, starting at 1. getAndIncrement
         * is atomic, so messages constructed concurrently still get distinct numbers.
         */
        private val sequenceCounter = AtomicLong(1)

        /**
         * Returns the next unique sequence number.
         */
        fun nextSequence(): Long =
            sequenceCounter.getAndIncrement()
    }
}
