/*
 * Builds the notifications and privacy settings screen. A stateful entry point collects the
 * analytics opt-in flow from the view model and passes it, with the navigation callbacks, to a
 * stateless content composable. The content shows a notifications row whose arrow button calls
 * showNotifications, a divider line, and an analytics switch. Toggling the switch sends the new
 * value upward and also writes a local state, so the switch flips at once. That local state is
 * rebuilt whenever the collected value changes.
 */
package com.syrerex.companion.app.ui.settings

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.NeutralGray
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.WeberSwitchItem
import com.syrerex.connect.R

/**
 * The default model comes from Hilt through its assisted factory, created with a null argument.
 */
@Composable
fun NotificationsAndPrivacyScreen(
    model: SettingsViewModel = hiltViewModel<SettingsViewModel, SettingsViewModel.Factory> { it.create(null) },
    showNotifications: () -> Unit,
    onBack: () -> Unit,
) {
    // The initial value of true makes the switch show as opted in until the flow emits its first
    // value.
    val hasOptedForAnalytics = model.analyticsSetting.collectAsState(initial = true)
    // The trailing lambda always passes true as the first argument and the switch's new value as
    // the second.
    NotificationsAndPrivacyContent(
        hasOptedForAnalytics,
        showNotifications,
        onBack,
    ) { model.updateAnalyticsSetting(true, it) }
}

/**
 * Holds no view-model dependency, so callers supply both the opt-in State and the update callback.
 */
@Composable
fun NotificationsAndPrivacyContent(
    hasOptedForAnalytics: State<Boolean>,
    showNotifications: () -> Unit,
    onBack: () -> Unit,
    updateAnalyticsSetting: (Boolean) -> Unit,
) {
    Scaffold(topBar = {
        AppBar(title = stringResource(R.string.settings_title_app_notifications), onBack = onBack)
    }) { padding ->
        // Local copy so the switch reflects the change immediately; reset when the source value changes
        val hasOptedForAnalyticsState = remember(hasOptedForAnalytics.value) {
            mutableStateOf<Boolean>(hasOptedForAnalytics.value)
        }
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(padding)) {
            // Padding is applied after verticalScroll, so it sits inside the scrolled content and
            // moves with it.
            Column(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(AppTheme.dimensions.screenPadding)
                    .align(Alignment.TopCenter)) {
                Text(
                    text = stringResource(id = R.string.settings_notifications),
                    style = AppTheme.typography.heading.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(modifier = Modifier.height(CommonTheme.dimens.titleSpacing))
                Row {
                    Text(
                        text = stringResource(id = R.string.settings_receive_notifications),
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        style = AppTheme.typography.heading.copy(fontStyle = FontStyle.Normal),
                    )
                    // Only this arrow button is tappable; the label beside it has no click
                    // handler, so tapping the text does nothing.
                    TextButton(
                        onClick = showNotifications,
                        modifier = Modifier.align(Alignment.CenterVertically),
                    ) {
                        // The icon has no content description, and it is the button's only
                        // content.
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                    }
                }
                Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
                Text(
                    text = stringResource(id = R.string.settings_app_notifications_description),
                    modifier = Modifier.align(Alignment.Start),
                    style = AppTheme.typography.body.copy(color = NeutralGray, fontStyle = FontStyle.Normal),
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))
                // A full-width Spacer 0.5 dp high with a gray background draws the divider between
                // the notifications and privacy sections.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(NeutralGray)
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.screenPadding))
                Text(
                    text = stringResource(id = R.string.settings_privacy),
                    style = AppTheme.typography.heading.copy(fontWeight = FontWeight.Bold),
                )
                Spacer(modifier = Modifier.height(4.dp))
                // On toggle, the callback runs first and then the local state is set. The switch
                // description is read from that local state, so switching off shows
                // "btn-analyticsToggleDisabled" immediately, before the flow emits false.
                WeberSwitchItem(
                    R.string.settings_app_analytics,
                    checked = hasOptedForAnalyticsState.value,
                    onCheckedChange = {
                        updateAnalyticsSetting(it)
                        hasOptedForAnalyticsState.value = it
                    },
                    switchDescription = if (hasOptedForAnalyticsState.value) "btn-analyticsToggleEnabled" else "btn-analyticsToggleDisabled",
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.itemSpacing))
                Text(
                    text = stringResource(id = R.string.request_analytics_tracking_description),
                    modifier = Modifier.align(Alignment.Start),
                    style = AppTheme.typography.body.copy(color = NeutralGray, fontStyle = FontStyle.Normal),
                )
            }
        }
    }
}
