/*
 * Stateless () -> Unit singleton; invoking it changes nothing and returns Unit.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp16 : () -> Unit {
    override operator fun invoke() {
    }
}
