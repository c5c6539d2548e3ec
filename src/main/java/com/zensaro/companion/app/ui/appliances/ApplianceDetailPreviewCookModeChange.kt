/*
 * A (CookMode) -> Unit function object; each call forwards to an empty method.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.CookMode

private object ApplianceDetailPreviewCookModeChange : (CookMode) -> Unit {
    override operator fun invoke(value: CookMode) = onCookModeChange(value)
    fun onCookModeChange(value: CookMode) {}
}
