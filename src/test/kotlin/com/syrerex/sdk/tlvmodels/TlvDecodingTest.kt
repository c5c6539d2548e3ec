/*
 * Tests the TLV decoders on messages built with record(). Each record is one tag byte, a length
 * and the value bytes; records may nest inside values, and a tag may repeat. The tests cover
 * nested linked-probe records, the widths and signedness of appliance status fields, extended
 * lengths, truncated input and a missing required tag.
 */
package com.syrerex.sdk.tlvmodels

import com.syrerex.tlv.common.parseTlv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TlvDecodingTest {

    /**
     * Lengths below 255 take one byte. Longer values get a 0xFF marker followed by the length, low
     * byte first, so 300 is written as FF 2C 01.
     */
    private fun record(tag: Int, value: ByteArray): ByteArray =
        if (value.size < 0xFF) byteArrayOf(tag.toByte(), value.size.toByte()) + value
        else byteArrayOf(tag.toByte(), 0xFF.toByte(), (value.size and 0xFF).toByte(), (value.size shr 8).toByte()) + value

    /**
     * Tag 1 holds the serial, tag 2 the SKU and tag 3 a one-byte slot. A slot of 200 is written as
     * the signed byte -56 and must read back as UByte 200.
     */
    private fun probe(serial: String, sku: String, slot: Int) =
        record(1, serial.toByteArray()) + record(2, sku.toByteArray()) + record(3, byteArrayOf(slot.toByte()))

    @Test
    fun linkedProbesResponseDecodesNestedRecords() {
        val message = record(1, probe("P-1", "SKU-A", 0)) + record(1, probe("P-2", "SKU-B", 200))

        val probes = message.parseLinkedProbesResponseTLV().probes!!

        assertEquals(listOf("P-1", "P-2"), probes.map { it.serialNumber })
        assertEquals(200.toUByte(), probes[1].slotIndex)
        // Empty input gives null probes, not an empty list.
        assertNull(ByteArray(0).parseLinkedProbesResponseTLV().probes)
    }

    @Test
    fun applianceStatusReadsLittleEndianWidthsAndRepeatedFirmwareTag() {
        // Tag 10's bytes 2C 01 00 00 read little-endian as 0x012C = 300, and tag 29's 34 12 reads
        // as 0x1234. Tag 34 appears twice, each time holding nested tags 1 and 2.
        val message = record(1, byteArrayOf(0xFA.toByte())) +                  // batteryLevel, unsigned
            record(6, byteArrayOf(-1)) +                                         // tempUnit, signed
            record(10, byteArrayOf(0x2C, 0x01, 0, 0)) +                          // wifiSignalStrength 300
            record(29, byteArrayOf(0x34, 0x12)) +                                // tankScaleFillWeight
            record(34, record(1, byteArrayOf(2)) + record(2, "1.2.3".toByteArray())) +
            record(34, record(1, byteArrayOf(3)) + record(2, "4.5".toByteArray()))

        val body = message.parseApplianceStatusMessageBody()

        assertEquals(250.toUByte(), body.batteryLevel)
        assertEquals((-1).toByte(), body.tempUnit)
        assertEquals(300, body.wifiSignalStrength)
        assertEquals(0x1234.toUShort(), body.tankScaleFillWeight)
        assertEquals(listOf("1.2.3", "4.5"), body.componentsFirmwareVersions!!.map { it.version })
        // No record carries displayName, so it stays null.
        assertNull(body.displayName)
    }

    @Test
    fun extendedLengthAndTruncatedInput() {
        val long = ByteArray(300) { 7 }
        assertEquals(300, record(5, long).parseTlv()[5]!!.single().size)

        // one record cut short drops the whole map
        val truncated = record(1, byteArrayOf(1)) + byteArrayOf(2, 4, 1)
        // The second record claims tag 2 with length 4, but only one byte follows it.
        assertTrue(truncated.parseTlv().isEmpty())
    }

    @Test(expected = IllegalStateException::class)
    fun missingRequiredTagFails() {
        (record(1, "P-1".toByteArray()) + record(3, byteArrayOf(1))).parseLinkedProbeTLV()
    }
}
