/*
 * Keeps fixed composable lambdas for the remote display setup screen as fields of one object, so
 * each lambda is built once and the same instance is reused. Two of them run in a lazy list item
 * scope: one shows the description, a learn-more item and the grill-selection subtitle, and the
 * other shows the no-grills-found item. The rest supply button labels and a screen call.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

internal object ComposableSingletonsRemoteDisplaySetupScreen {

    /**
     * The two medium spacers, sized from the theme, keep the learn-more item apart from the
     * description above it and from the subtitle below it.
     */
    val descriptionLambda: @Composable LazyItemScope.() -> Unit = {
        ScreenDescriptionText(
            res = R.string.remote_display_description,
        )
        Spacer(Modifier.height(AppTheme.dimensions.medium))
        LearnMoreItem(
            modifier = Modifier.clickable(onClick = {}),
        )
        Spacer(Modifier.height(AppTheme.dimensions.medium))
        Text(
            text = stringResource(R.string.remote_display_select_grill),
            style = AppTheme.typography.subtitle,
        )
    }

    val sectionLambda: @Composable LazyItemScope.() -> Unit = {
        NoGrillsFoundItem()
    }

    val confirmButtonLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.confirm_button))
    }

    val stopButtonLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.remote_display_stop_remote_display))
    }

    val placeholderLambda: @Composable () -> Unit = {
        RemoteDisplaySetupScreen("")
    }

}
