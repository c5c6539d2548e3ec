/*
 * Returns the first cook-target list when useFirst is true, otherwise the second, without merging
 * or filtering.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.CookTarget

internal fun historicalApplianceCookTargets(
    useFirst: Boolean,
    first: List<CookTarget>,
    second: List<CookTarget>,
): List<CookTarget> =
    if (!useFirst) {
        second
    } else {
        first
    }
