/*
 * Shared () -> Unit object whose invoke returns without doing anything.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailPreviewNoOp14 : () -> Unit {
    override operator fun invoke() {
    }
}
