/*
 * Singleton () -> Unit callback whose empty invoke has no side effects.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp18A : () -> Unit {
    override operator fun invoke() {
    }
}
