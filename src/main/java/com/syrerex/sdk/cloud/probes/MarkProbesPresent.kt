/*
 * Sets the probe-present flag on one map entry's engine adapter; the cook target key is unused.
 */
package com.syrerex.sdk.cloud.probes

import com.syrerex.model.CookTarget
import com.syrerex.sdk.cloud.MicroCookEngineAdapter

internal fun markProbesPresent(
    entry: Map.Entry<CookTarget, MicroCookEngineAdapter>
) = entry.value.setProbePresent(true)
