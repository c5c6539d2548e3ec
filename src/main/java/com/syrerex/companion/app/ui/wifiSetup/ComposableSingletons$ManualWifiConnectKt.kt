/*
 * Holds shared composable lambdas for manual Wi-Fi connection, including a help button label that
 * reads its text through stringResource inside a RowScope.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

object `ComposableSingletons$ManualWifiConnectKt` {

    var `emptyContent`: @Composable () -> Unit = {}
    var `helpButtonLabel`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.help_str))
    }
}
