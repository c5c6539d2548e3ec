package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.CookMode

/**
 * Discards the CookMode it receives; nothing is recorded or forwarded anywhere.
 */
private object ApplianceDetailPreviewCookModeChange : (CookMode) -> Unit {
    override operator fun invoke(p1: CookMode) = onCookModeChange(p1)
    fun onCookModeChange(value: CookMode) {}
}
