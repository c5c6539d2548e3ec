/*
 * Keeps two composable lambdas, each showing a progress dialog whose message is the disconnecting
 * string resource, looked up from the current resources during composition.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.companion.widgets.ProgressDialog

object ComposableSingletons_ProgressDialogKt {
    var `lambda-1`: @Composable () -> Unit = {
        ProgressDialog(
            message = stringResource(R.string.disconnecting)
        )
    }

    var `lambda-2`: @Composable () -> Unit = {
        ProgressDialog(
            message = stringResource(R.string.disconnecting)
        )
    }
}
