/*
 * Shows the onboarding step that asks for permission to post notifications. It passes
 * POST_NOTIFICATIONS to GrantPermissionScreen, which decides whether to show the system dialog or
 * send the user to settings, and it supplies the explanation layout as that screen's content. The
 * layout's button is the only control that starts the request. The system back press and the app
 * bar arrow both lead to onBackClick, while skip leads to onSkip. The outcome reaches the caller
 * only through onFinished.
 */
package com.syrerex.companion.app.ui.onboarding

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.connect.R
import com.syrerex.util.PermissionRequestHistory

@Composable
fun GrantNotificationPermissionScreen(
    history: PermissionRequestHistory,
    onFinished: (PermissionResult) -> Unit,
    onBackClick: () -> Unit,
    onSkip: () -> Unit,
) {
    // Intercepts the system back press so that it behaves the same as the app bar arrow.
    BackHandler(onBack = onBackClick)

    // The layout receives a plain lambda that calls invoke on the RequestPermission it is given,
    // so the layout never deals with the permission types.
    GrantPermissionScreen(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        history = history,
        onFinished = onFinished,
    ) { requestPermission ->
        RequestNotificationsPermissionLayout({ requestPermission.invoke() }, onBackClick, onSkip)
    }

}

/**
 * Holds no state of its own; every user action goes out through the three callbacks.
 */
@Composable
fun RequestNotificationsPermissionLayout(
    requestPermission: () -> Unit,
    onBackClick: () -> Unit,
    onSkip: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBarWithSkip(
                navigationIcon = Icons.Default.ArrowBack,
                onBackClick = onBackClick,
                onSkip = onSkip
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // The text column, the image and the button are all children of one Box and are placed
            // with separate alignments: top, centre and bottom.
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(AppTheme.dimensions.padding)
                    .align(Alignment.TopCenter),
            ) {
                // The title is uppercased in code, not in the string resource.
                Text(
                    text = stringResource(R.string.request_notification_permission_title)
                        .uppercase(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(
                    text = stringResource(R.string.request_notification_permission_description),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // Decorative only, so contentDescription is null. It is tinted with the theme's
            // primary colour.
            Image(
                painter = painterResource(R.drawable.ic_notification_bell),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary)
            )
            // Tapping here runs the RequestPermission logic, which either launches the system
            // dialog or moves the flow to system settings.
            PrimaryButton(
                text = stringResource(R.string.request_notification_permission_button),
                onClick = requestPermission,
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(AppTheme.dimensions.padding)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
