/*
 * Shows a settings screen with two sections: a notifications row that hands off to another screen,
 * and a privacy row with an analytics switch. A stateful entry point reads the analytics choice
 * from SettingsViewModel and passes it, with the callbacks, to a stateless overload that does all
 * the layout. The previews call that overload directly. The switch keeps a local copy of the
 * stored value, so a tap moves it at once, and the copy is rebuilt whenever the stored value
 * changes. The notifications row only calls showNotifications and stores nothing itself.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.MutedGray
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeWrapper
import com.zensaro.companion.widgets.TopAppBar
import com.syrerex.connect.R

/**
 * Entry point for use with a Hilt-provided view model. It only adapts the model to the stateless
 * overload below, so that overload stays usable without dependency injection, as the previews
 * show.
 */
@Composable
fun NotificationsAndPrivacyScreen(
    model: SettingsViewModel = hiltViewModel(),
    showNotifications: () -> Unit,
    onBack: () -> Unit,
) {
    // collectAsState starts at true, so the switch shows as on until the model's source first
    // emits. Each toggle calls updateAnalyticsSetting with shouldTrack fixed at true and the new
    // switch value as analytics.
    NotificationsAndPrivacyScreen(
        model.hasOptedForAnalytics.collectAsState(initial = true),
        showNotifications,
        onBack,
        { model.updateAnalyticsSetting(shouldTrack = true, analytics = it) }
    )
}

/**
 * The opt-in is needed for testTagsAsResourceId on the switch below. The screen only reads
 * hasOptedForAnalytics to seed and re-key its local switch state and never writes to it, so stored
 * changes must come back through that State from whatever handles updateAnalyticsSetting.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NotificationsAndPrivacyScreen(
    hasOptedForAnalytics: State<Boolean>,
    showNotifications: () -> Unit,
    onBack: () -> Unit,
    updateAnalyticsSetting: (Boolean) -> Unit,
) {
    // The top bar's back action calls onBack, and the Scaffold's inner padding is applied to the
    // Box so the content does not sit under the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = stringResource(R.string.settings_title_app_notifications),
                onBack = onBack
            )
        }
    ) { padding ->
        // Local copy so the switch follows the user at once; reset whenever the stored value changes
        var analyticsEnabled by remember(hasOptedForAnalytics.value) { mutableStateOf(hasOptedForAnalytics.value) }

        Box(
            Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Scrolling comes before padding in the chain, so the padding scrolls with the content
            // instead of forming a fixed frame around it.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(AppTheme.spacing.medium)
                    .align(Alignment.TopCenter)
            ) {
                Text(
                    text = stringResource(R.string.settings_notifications),
                    style = AppTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(Modifier.height(CommonTheme.spacing.small))

                // weight(1f) gives the label all the width left after the button, which pushes the
                // button to the end of the row; a long label wraps instead of pushing the button
                // off screen.
                Row {
                    Text(
                        text = stringResource(R.string.settings_receive_notifications),
                        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                        style = AppTheme.typography.body1.copy(fontStyle = FontStyle.Normal)
                    )
                    OutlinedButton(
                        onClick = showNotifications,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    ) {
                        // The arrow icon reuses the row label as its content description, so
                        // screen readers announce the same text for the button.
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_right_alt),
                            contentDescription = stringResource(R.string.settings_receive_notifications)
                        )
                    }
                }
                Spacer(Modifier.height(AppTheme.spacing.small))

                Text(
                    text = stringResource(R.string.settings_app_notifications_description),
                    modifier = Modifier.align(Alignment.Start),
                    style = AppTheme.typography.caption.copy(
                        color = MutedGray,
                        fontStyle = FontStyle.Normal
                    )
                )
                Spacer(Modifier.height(AppTheme.spacing.medium))

                // A full-width Spacer, 0.5 dp tall with a grey background, draws the divider
                // between the two sections.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(MutedGray)
                )
                Spacer(Modifier.height(AppTheme.spacing.medium))

                Text(
                    text = stringResource(R.string.settings_privacy),
                    style = AppTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.height(4.dp))

                Row {
                    Text(
                        text = stringResource(R.string.settings_app_analytics),
                        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
                        style = AppTheme.typography.body1.copy(fontStyle = FontStyle.Normal)
                    )
                    // On a change, the new value is sent up first and then copied into the local
                    // state, so the switch flips before the stored value catches up. If the store
                    // later emits a different value, the remember key changes and the switch snaps
                    // to that value.
                    Switch(
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = AppTheme.colors.switchThumb,
                            checkedTrackColor = AppTheme.colors.switchTrackChecked,
                            uncheckedThumbColor = AppTheme.colors.switchThumb,
                            uncheckedTrackColor = AppTheme.colors.switchTrackUnchecked,
                        ),
                        checked = analyticsEnabled,
                        modifier = Modifier
                            .align(Alignment.CenterVertically).semantics {
                                // Exposes the test tag as a resource id so UI automation outside
                                // Compose can find the switch.
                                testTagsAsResourceId = true
                                // The tag follows the local state, so a test can tell whether the
                                // switch is on from its tag alone; for example, after a tap from
                                // off it reads btn-analyticsToggleEnabled.
                                testTag =
                                    if (analyticsEnabled) "btn-analyticsToggleEnabled"
                                    else "btn-analyticsToggleDisabled"
                            },
                        onCheckedChange = {
                            updateAnalyticsSetting(it)
                            analyticsEnabled = it
                        }
                    )
                }
                Spacer(modifier = Modifier.height(AppTheme.spacing.small))

                Text(
                    text = stringResource(R.string.request_analytics_tracking_description),
                    modifier = Modifier.align(Alignment.Start),
                    style = AppTheme.typography.caption.copy(
                        color = MutedGray,
                        fontStyle = FontStyle.Normal
                    )
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun NotificationsAndPrivacyScreenPreviewLight() = ThemeWrapper(false) {
    // The preview passes a remembered State of true and empty callbacks, so taps flip only the
    // local copy and nothing is stored.
    NotificationsAndPrivacyScreen(remember { mutableStateOf(true) }, {}, {}, {})
}

@Preview(showBackground = true)
@Composable
fun NotificationsAndPrivacyScreenPreviewDark() = ThemeWrapper(true) {
    // Same content as the light preview, drawn with the dark theme flag set.
    NotificationsAndPrivacyScreen(remember { mutableStateOf(true) }, {}, {}, {})
}
