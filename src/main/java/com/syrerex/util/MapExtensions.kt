/*
 * True when every value is null; an empty map also yields true.
 */
package com.syrerex.util

fun <K> Map<K, String?>.allValuesNull(): Boolean = values.all { it == null }
