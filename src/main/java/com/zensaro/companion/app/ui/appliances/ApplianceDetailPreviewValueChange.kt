/*
 * Singleton (Int) -> Unit callback that drops any integer passed in.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewValueChange : (Int) -> Unit {
    override operator fun invoke(p1: Int) = onValueChange(p1)
    fun onValueChange(value: Int) {}
}
