/*
 * Stateless () -> Unit object; calling it has no effect at all.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp11 : () -> Unit {
    override operator fun invoke() {
    }
}
