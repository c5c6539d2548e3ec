/*
 * Holds shared composable lambdas that show the active APK style. The surface hosts the label,
 * which reads the style kept across recreation by rememberApkStyle.
 */
package com.syrerex.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.Surface
import androidx.compose.material3.Text

internal object ComposableSingletonsApkStyleKt {
    @JvmField
    val apkStyleLabel: @Composable (() -> Unit) = {
        Box(modifier = Modifier) {
            // The string template prints the enum constant's name, such as APPLIANCE.
            Text("We are presenting for the ${rememberApkStyle()}")
        }
    }

    @JvmField
    val apkStyleSurface: @Composable (() -> Unit) = {
        Surface(content = apkStyleLabel)
    }
}
