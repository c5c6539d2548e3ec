package checksum

/**
 * Checksum of the appliance's provisioning record, as the appliance reports it (CRC-16/ARC).
 */
@JvmInline
value class Checksum(val value: UShort)
