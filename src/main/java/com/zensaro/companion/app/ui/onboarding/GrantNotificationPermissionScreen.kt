/*
 * Builds the onboarding screen that asks for permission to post notifications. The entry function
 * passes POST_NOTIFICATIONS, the request history and the finish callback to GrantPermissionScreen,
 * which hands its content lambda a requestPermission function. The layout ties that function to
 * its bottom button. Back and skip go straight to the app bar. A preview draws the layout with
 * empty callbacks.
 */
package com.zensaro.companion.app.ui.onboarding

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.companion.helpers.PermissionRequestHistory
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.darkColors
import com.zensaro.companion.widgets.AppBarWithSkip
import com.zensaro.companion.widgets.JuneButton
import com.syrerex.connect.R

/**
 * The outcome reaches the caller only through onFinished, which goes to GrantPermissionScreen and
 * not to the layout. The layout just starts the request by calling the function it is given.
 */
@Composable
fun GrantNotificationPermissionScreen(
    history: PermissionRequestHistory,
    onFinished: (PermissionResult) -> Unit,
    onBackClick: () -> Unit,
    onSkip: () -> Unit
) =
    GrantPermissionScreen(
        Manifest.permission.POST_NOTIFICATIONS,
        history = history,
        onFinished = onFinished
    ) { requestPermission ->
        RequestNotificationsPermissionLayout(
            requestPermission = { requestPermission() },
            onBackClick = onBackClick,
            onSkip = onSkip
        )
    }

/**
 * Stateless: it keeps no permission state and only calls the callbacks it receives, so the preview
 * below can pass empty lambdas.
 */
@Composable
fun RequestNotificationsPermissionLayout(
    requestPermission: () -> Unit,
    onBackClick: () -> Unit,
    onSkip: () -> Unit
) = Scaffold(
    topBar = {
        AppBarWithSkip(
            navigationIcon = Icons.Default.ArrowBack,
            onCancelClick = onBackClick,
            onSkip = onSkip
        )
    }
) { paddingValues ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // Box places each child on its own, so the centred column, the top image and the bottom
        // button are aligned separately rather than stacked one after another.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(AppTheme.dimens.screenPadding)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is upper-cased after the resource lookup, so the text shows in capitals
            // whatever case the string resource uses.
            Text(
                stringResource(R.string.request_notification_permission_title).uppercase(),
                style = MaterialTheme.typography.h5,
                fontWeight = FontWeight.Bold
            )
            Text(
                stringResource(R.string.request_notification_permission_description),
                style = MaterialTheme.typography.body1,
            )
        }
        // A null contentDescription marks the bell as decorative for accessibility services. The
        // tint takes its colour from the theme's primary colour.
        Image(
            painter = painterResource(id = R.drawable.ic_notification_bell),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter),
            colorFilter = ColorFilter.tint(AppTheme.colors.primary)
        )
        // This button is the only control in the layout that starts the permission request.
        JuneButton(
            textRes = R.string.request_notification_permission_button,
            onClick = requestPermission,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(AppTheme.dimens.screenPadding)
                .align(Alignment.BottomCenter)
        )
    }
}

@Preview
@Composable
fun RequestNotificationsPermissionLayoutPreview() = darkColors(false) {
    // Only here are the callbacks no-ops, so the layout renders without any permission flow behind
    // it.
    RequestNotificationsPermissionLayout(
        requestPermission = {},
        onBackClick = {},
        onSkip = {}
    )
}
