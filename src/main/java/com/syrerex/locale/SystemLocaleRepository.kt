package com.syrerex.locale

import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * Dispatcher to emit system locale changes.
 */
interface SystemLocaleRepository {
    /**
     * The current system locale exposed as a StateFlow.
     */
    val systemLocale: StateFlow<Locale>
}
