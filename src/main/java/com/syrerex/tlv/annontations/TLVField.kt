/*
 * Marker annotation for fields, kept in source only and discarded at compile time.
 */
package com.syrerex.tlv.annontations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class TLVField
