/*
 * Contract for a source that exposes TemperatureUnit values as an observable Flow.
 */
package com.syrerex.util

import com.syrerex.model.TemperatureUnit
import kotlinx.coroutines.flow.Flow

interface TemperatureUnitRepository {
    fun observeUnit(): Flow<TemperatureUnit>
}
