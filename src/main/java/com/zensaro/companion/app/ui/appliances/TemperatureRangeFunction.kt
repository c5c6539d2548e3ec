package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.ProbeTarget

/** Combines a [String] and a [ProbeTarget] into a [Pair]. */
internal class TemperatureRangeFunction : suspend (String, ProbeTarget) -> Pair<String,  ProbeTarget> {

    /**
     * Only pairs the inputs, key first, so callers destructure in that order.
     */
    override suspend fun invoke(key: String, value: ProbeTarget) = Pair(key, value)

}
