package com.zensaro.tlv.annontations

/**
 * Marks a field whose value is unpacked from parsed TLV data.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD)
annotation class TLVField
