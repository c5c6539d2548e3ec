/*
 * Places the success-state content from ComposableSingletonsScanAndSetAcrScreenKt2 inside a
 * Surface so that it gets the theme's surface background.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal object ComposableSingletonsScanAndSetAcrScreenKt4 {

    @Composable
    operator fun invoke() {
        Surface {
            ComposableSingletonsScanAndSetAcrScreenKt2()
        }
    }
}
