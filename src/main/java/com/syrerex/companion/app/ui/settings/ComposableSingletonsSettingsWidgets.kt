/*
 * Holds one composable lambda that draws the chat drawable as an icon.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.syrerex.connect.R

// Shared composable lambdas for the settings widgets.
internal object ComposableSingletonsSettingsWidgets {

    /**
     * Unlike the tune icon, this icon has the ada_support string as its content description, so
     * screen readers announce it.
     */
    val chatIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_chat),
            stringResource(R.string.ada_support),
        )
    }
}
