package com.zensaro.locale

import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the locale as a flow so observers see changes without polling.
 */
interface SystemLocaleRepository {
    /**
     * The current system locale.
     */
    val systemLocale: StateFlow<Locale>
}
