/*
 * A (CookTarget) -> Unit function object whose invoke forwards to an empty method.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.CookTarget

private object ApplianceDetailPreviewCookTargetChange : (CookTarget) -> Unit {
    override operator fun invoke(value: CookTarget) = onCookTargetChange(value)
    fun onCookTargetChange(value: CookTarget) {}
}
