/*
 * Singleton () -> Unit whose invoke returns without any effect.
 */
package com.zensaro.companion.app.ui.appliances

private object ApplianceDetailScreenNoOp : () -> Unit {
    override operator fun invoke() {
    }
}
