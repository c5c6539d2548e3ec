/*
 * Singleton () -> Unit callback whose invoke does nothing when called.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp10 : () -> Unit {
    override operator fun invoke() {
    }
}
