/*
 * Invoking it calls the adapter's action listener, skipped when unset.
 */
package com.syrerex.connect.feature.cooksetup.redesign

class OnActionRequest(private val adapter: CookSetupAdapter)  : () -> Unit {

    override fun invoke() {
        adapter.actionListener?.onAction()
    }
}
