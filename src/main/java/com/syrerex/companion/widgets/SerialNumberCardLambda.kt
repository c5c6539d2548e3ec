/*
 * Places the serial number clipboard row inside a Material Surface.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun SerialNumberCardLambda() {
    Surface { SerialNumberLambda() }

}
