package com.syrerex.sdk.tlvmodels

/**
 * Component firmware version record.
 */
data class ComponentFirmwareVersionTLV(
    /** TLV Tag 0x0001 — firmware version component type */
    val type: UByte,
    /** TLV Tag 0x0002 — firmware version */
    val version: String, val instanceId: UByte?,
    /** TLV Tag 0x0004 — bootloader version */
    val bootloaderVersion: String?
)
