package com.syrerex.connect.feature.main.viewmodel

import w.a.a.d

/**
 * These only log. Each list is printed through its toString.
 */
internal fun logSupportedCapabilities(it: List<*>) = d.f("supportedCapabilities update: $it")

internal fun logFilteredCapabilities(it: List<*>) = d.f("supportedCapabilities filtered to: $it")
