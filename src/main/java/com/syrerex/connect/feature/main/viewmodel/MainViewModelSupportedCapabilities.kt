/*
 * Logs supported capability lists at info level, before and after filtering, with distinct
 * messages.
 */
package com.syrerex.connect.feature.main.viewmodel

import timber.log.Timber

internal fun logSupportedCapabilities(it: List<*>) = Timber.i("supportedCapabilities update: $it")

internal fun logFilteredCapabilities(it: List<*>) = Timber.i("supportedCapabilities filtered to: $it")
