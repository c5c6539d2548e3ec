package com.syrerex.sdk.cloud.cookengine.eta.repository.curves

import com.syrerex.sdk.cloud.cookengine.eta.core.MultiCurve

/**
 * No fitted curve is held for a whole turkey, so it is estimated with the universal curve.
 */
fun getTurkeyWholeCurve(): MultiCurve = defaultCurve
