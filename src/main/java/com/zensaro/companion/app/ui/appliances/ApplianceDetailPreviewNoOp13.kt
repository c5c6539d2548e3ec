/*
 * Singleton () -> Unit callback; its invoke body is empty, so calls do nothing.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp13 : () -> Unit {
    override operator fun invoke() {
    }
}
