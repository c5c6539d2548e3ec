/*
 * Singleton () -> Unit callback whose invoke body is empty and effect-free.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp9 : () -> Unit {
    override operator fun invoke() {
    }
}
