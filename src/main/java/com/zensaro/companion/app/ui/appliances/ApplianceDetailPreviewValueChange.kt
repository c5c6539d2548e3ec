/*
 * An (Int) -> Unit function object whose calls forward to an empty method.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewValueChange : (Int) -> Unit {
    override operator fun invoke(value: Int) = onValueChange(value)
    fun onValueChange(value: Int) {}
}
