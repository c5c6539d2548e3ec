/*
 * Stateless () -> Unit object; each call returns at once, doing nothing.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp18B : () -> Unit {
    override operator fun invoke() {
    }
}
