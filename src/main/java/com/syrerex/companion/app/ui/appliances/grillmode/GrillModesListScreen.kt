/*
 * Shows a scrollable list of grill modes and, when there are any, a titled section of accessory
 * modes, with a stop button over the bottom of the list. The caller owns all state: the screen
 * reads the State values it is passed and reports clicks through callbacks without changing
 * anything itself. A row is highlighted when its mode equals the active grill mode. The button's
 * label comes from the shutdown behavior, and the button is enabled only while a cook mode is set
 * and the shutdown dialog is not shown. The preview builds the same screen from in-memory states.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.syrerex.common.theme.headlineFontFamily
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.CookMode
import com.syrerex.model.ShutDownBehavior
import com.syrerex.recipe.data.ApplianceAccessoryModes
import com.syrerex.recipe.data.ApplianceGrillMode

/**
 * These are composable getters because they read AppTheme.dimensions, so they can only be used inside
 * composition.
 */
private val itemPaddingHorizontal: Dp
    @Composable get() = AppTheme.dimensions.medium

private val itemPaddingVertical: Dp
    @Composable get() = AppTheme.dimensions.small

private val viewportPaddingBottom: Dp
    /**
     * The same value serves as the spacer at the end of the accessory section and as the stop
     * button's bottom padding.
     */
    @Composable get() = AppTheme.dimensions.medium

@Composable
fun GrillModesListScreen(
    accessoryModes: ApplianceAccessoryModes,
    grillModes: List<ApplianceGrillMode>,
    shutDownBehaviorState: State<ShutDownBehavior>,
    applianceCavityInfoState: State<ApplianceCavityInfo>,
    activeGrillModeState: State<ApplianceGrillMode?>,
    isShutdownDialogDisplayed: MutableState<Boolean>,
    onBackClicked: () -> Unit,
    onGrillModeClicked: (ApplianceGrillMode) -> Unit,
    onStopGrillButtonClicked: () -> Unit,
) {
    // This reads the cavity info at the top level of the screen, so any change to it recomposes
    // the whole screen, not just the button.
    val cookMode = applianceCavityInfoState.value.cookMode
    // The system back gesture goes to the same callback as the app bar's back arrow, so both paths
    // act the same.
    BackHandler { onBackClicked() }
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.grill_modes_primitive),
                onBack = onBackClicked,
            )
        },
    ) { padding ->
        val activeGrillMode by activeGrillModeState
        // The Box lets the button sit over the bottom center of the list, which fills the whole
        // Box, so the last rows can scroll under the button.
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are built by index with no key, so Compose identifies them by their
                // position in the list.
                items(grillModes.size) { index ->
                    val grillMode = grillModes[index]
                    // Selection uses ApplianceGrillMode equality; when the active mode is null, no
                    // row is highlighted.
                    GrillModeItem(
                        isSelected = grillMode == activeGrillMode,
                        grillMode = grillMode,
                        onGrillModeClicked = onGrillModeClicked,
                    )
                }
                // The header, accessory rows and spacer appear only together. For example, 3 main
                // modes and 2 accessory modes give 3 + 1 + 2 + 1 = 7 list items, while 3 main
                // modes and no accessory modes give just 3.
                if (accessoryModes.grillModes.isNotEmpty()) {
                    item {
                        Row(
                            modifier = Modifier.padding(
                                horizontal = itemPaddingHorizontal,
                                vertical = itemPaddingVertical,
                            ),
                        ) {
                            Text(
                                text = accessoryModes.title,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    items(accessoryModes.grillModes.size) { index ->
                        val grillMode = accessoryModes.grillModes[index]
                        GrillModeItem(
                            isSelected = grillMode == activeGrillMode,
                            grillMode = grillMode,
                            onGrillModeClicked = onGrillModeClicked,
                        )
                    }
                    // The trailing spacer is emitted only inside the accessory branch, so it
                    // follows the accessory rows.
                    item {
                        Spacer(modifier = Modifier.height(viewportPaddingBottom))
                    }
                }
            }
            // The button label depends on how the grill shuts down; no button when shutdown is unsupported.
            val stopButtonLabel = when (val value = shutDownBehaviorState.value) {
                ShutDownBehavior.Immediate -> R.string.stop_grill_mode_label
                is ShutDownBehavior.Slow -> R.string.grill_shut_down_primitive
                ShutDownBehavior.Unsupported -> null
            }
            // With Unsupported behavior no button is composed at all, rather than a disabled one.
            if (stopButtonLabel != null) {
                // A cook mode of NONE disables the button even when no dialog is shown. Otherwise
                // the button is disabled only while isShutdownDialogDisplayed is true.
                PrimaryButton(
                    text = stringResource(stopButtonLabel),
                    onClick = onStopGrillButtonClicked,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = itemPaddingHorizontal)
                        .padding(bottom = viewportPaddingBottom),
                    // Disabled while the shutdown dialog it opens is shown.
                    isEnabled = cookMode != CookMode.NONE && !isShutdownDialogDisplayed.value,
                )
            }
        }
    }
}

@Composable
fun GrillModeItem(
    isSelected: Boolean,
    grillMode: ApplianceGrillMode,
    onGrillModeClicked: (ApplianceGrillMode) -> Unit,
) {
    // Because clickable comes before padding, the padded area is part of the touch target, and a
    // click reports this row's mode.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onGrillModeClicked(grillMode) }
            .padding(horizontal = itemPaddingHorizontal, vertical = itemPaddingVertical),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A selected row tints both its title and its icon with the primary color.
        val titleColor = if (isSelected) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurface
        }
        // With a null filter the icon keeps the colors it was loaded with.
        val iconColorFilter = if (isSelected) ColorFilter.tint(MaterialTheme.colorScheme.primary) else null
        Column {
            // This shifts the 24dp icon 6dp down inside its own column, while the Row centers the
            // columns vertically.
            Spacer(modifier = Modifier.height(6.dp))
            // Coil loads the icon from its URL, and the mode title serves as the accessibility
            // description.
            AsyncImage(
                model = grillMode.iconUrl,
                contentDescription = grillMode.title,
                modifier = Modifier.size(24.dp),
                colorFilter = iconColorFilter,
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(
                text = grillMode.title,
                color = titleColor,
                fontSize = 30.sp,
                fontFamily = headlineFontFamily,
            )
            Text(
                text = grillMode.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Renders the screen with data from the parameter providers; each callback is a no-op, so clicks
 * change nothing.
 */
@Preview
@Composable
private fun PreviewGrillModeList(
    @PreviewParameter(GrillModePreviewParameterProvider::class) grillModes: List<ApplianceGrillMode>,
    @PreviewParameter(AccessoryModePreviewParameterProvider::class) accessoryModes: List<ApplianceGrillMode>,
) {
    // first() throws if the provider gives an empty list. Here it makes the first main mode the
    // active one, so that row is highlighted.
    val initialMode = grillModes.first()
    // The cavity info has CookMode.NONE, so the stop button appears disabled in the preview.
    val applianceCavityState = remember { mutableStateOf<ApplianceCavityInfo>(ApplianceCavityInfo(null, emptyList(), CookMode.NONE, false, null)) }
    AppTheme {
        Surface {
            val selectedMode = remember { mutableStateOf(initialMode) }
            // Despite its name, this state holds a ShutDownBehavior and is passed as the shutdown
            // behavior. Immediate selects the stop_grill_mode_label text.
            val activeGrillModeState = remember { mutableStateOf<ShutDownBehavior>(ShutDownBehavior.Immediate) }
            val isShutdownDialogDisplayed = remember { mutableStateOf(false) }
            GrillModesListScreen(
                accessoryModes = ApplianceAccessoryModes(
                    title = "Accessory Modes",
                    displayHint = "",
                    grillModes = accessoryModes,
                ),
                grillModes = grillModes,
                shutDownBehaviorState = activeGrillModeState,
                applianceCavityInfoState = applianceCavityState,
                activeGrillModeState = selectedMode,
                isShutdownDialogDisplayed = isShutdownDialogDisplayed,
                onBackClicked = {},
                onGrillModeClicked = { },
                onStopGrillButtonClicked = {},
            )
        }
    }
}
