/*
 * Marker annotation for classes, kept in source only and discarded at compile time.
 */
package com.syrerex.tlv.annontations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class TLV
