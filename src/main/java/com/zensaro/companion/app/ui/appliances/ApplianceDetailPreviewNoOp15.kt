/*
 * Singleton () -> Unit callback that performs no work when invoked.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp15 : () -> Unit {
    override operator fun invoke() {
    }
}
