/*
 * Supplies the e1_2<Boolean> holder that s2_2.i returns when passed false.
 */
package com.zensaro.companion.app.ui.appliances

import j0.e1_2
import j0.s2_2

internal object AreRuntimePermissionsGranted : () -> e1_2<Boolean> {
    override fun invoke() = s2_2.i(false, null, 2, null)
}
