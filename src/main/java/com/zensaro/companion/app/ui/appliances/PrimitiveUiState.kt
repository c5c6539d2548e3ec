/*
 * Supplies the e1_2<PrimitiveType> holder that s2_2.i returns when passed PrimitiveType.NONE.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import j0.e1_2
import j0.s2_2

internal object PrimitiveUiState : () -> e1_2<PrimitiveType> {
    override fun invoke() = s2_2.i(PrimitiveType.NONE, null, 2, null)
}
