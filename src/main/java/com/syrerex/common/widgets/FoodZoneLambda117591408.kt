/*
 * Wraps the stored two-BurnersView Row from FoodZoneLambda1010908725 in a default Material 3
 * Surface, passing that object's lambda as the content.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object FoodZoneLambda117591408 {
    val lambda: @Composable (() -> Unit) = {
        Surface(content = FoodZoneLambda1010908725.lambda)
    }
}
