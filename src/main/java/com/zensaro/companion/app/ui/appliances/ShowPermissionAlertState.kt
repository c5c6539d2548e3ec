/*
 * Returns whatever e1_2<Boolean> s2_2.i produces when called with false.
 */
package com.zensaro.companion.app.ui.appliances

import j0.e1_2
import j0.s2_2

internal object ShowPermissionAlertState : () -> e1_2<Boolean> {
    override fun invoke() = s2_2.i(false, null, 2, null)
}
