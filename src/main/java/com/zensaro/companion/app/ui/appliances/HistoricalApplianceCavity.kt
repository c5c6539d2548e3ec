/*
 * Returns first when useFirst is true, else second; either may be null.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.CavityInfo

internal fun historicalApplianceCavity(
    useFirst: Boolean,
    first: CavityInfo?,
    second: CavityInfo?,
): CavityInfo? =
    if (!useFirst) {
        second
    } else {
        first
    }
