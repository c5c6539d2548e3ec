/*
 * Uppercases strings with Locale.ROOT, so results don't vary with the device's default locale.
 */
package com.syrerex.util

import java.util.Locale

internal fun String.toUpperCaseRoot() = uppercase(Locale.ROOT)
