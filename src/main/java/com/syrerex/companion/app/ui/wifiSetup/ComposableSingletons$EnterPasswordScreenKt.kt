/*
 * Keeps composable lambdas for the password screen as shared instances in one object; each is a
 * var, so reassigning one affects every later reader.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

object `ComposableSingletons$EnterPasswordScreenKt` {

    var `emptyContent`: @Composable () -> Unit = {}
    /**
     * The label text comes from stringResource, so it follows the current locale.
     */
    var `helpButtonLabel`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.help_str))
    }
    var `screenContent`: @Composable () -> Unit = {
        EnterPasswordScreenPreview()
    }
}
