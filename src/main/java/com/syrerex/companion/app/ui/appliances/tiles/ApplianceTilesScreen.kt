/*
 * Shows the user's appliances, wireless probes, a pairing entry and saved recipes as one scrolling
 * grid, with a collapsible app bar that follows the grid's scroll position. The stateful entry
 * point collects the view model's flows and passes plain lists and callbacks to a stateless
 * overload, which builds the grid sections in a fixed order. Each section picks a tile for its
 * state, and a rescue or required OTA in progress takes priority over the inactive and offline
 * looks. ActiveApplianceTile builds the detailed card and hosts the OTA notice and dialog, whose
 * confirm reaches the startOtaUpdate lambda wired in the entry point. That lambda starts the
 * update in the view model and then navigates to the software update screen.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.theme.DarkThemeTextColor
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.theme.LightThemeTextColor
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.common.widgets.ApplianceStatusIcons
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.appliances.CookTargetInfoTileContent
import com.syrerex.companion.app.ui.appliances.GrillCavityInfo
import com.syrerex.companion.app.ui.appliances.HardwareErrorsOnDeviceTile
import com.syrerex.companion.app.ui.appliances.HardwareOTANotificationCard
import com.syrerex.companion.app.ui.appliances.TileCardImageType
import com.syrerex.companion.app.ui.appliances.TileCard
import com.syrerex.companion.app.ui.appliances.createImageInfo
import com.syrerex.companion.app.ui.appliances.ActivePortableTile
import com.syrerex.companion.app.ui.appliances.InactiveApplianceTile
import com.syrerex.companion.app.ui.appliances.InactiveRescueOrRequiredOtaApplianceTile
import com.syrerex.companion.app.ui.appliances.OfflineApplianceTile
import com.syrerex.companion.app.ui.appliances.OfflinePortableTile
import com.syrerex.companion.app.ui.appliances.ShuttingDownApplianceTile
import com.syrerex.companion.app.ui.widgets.rememberBluetoothPermissionChecker
import com.syrerex.companion.app.ui.widgets.SettingsIcon
import com.syrerex.companion.app.ui.widgets.collapsibleappbar.ShowCollapsibleAppBar
import com.syrerex.common.widgets.HorizontalRecipeList
import com.syrerex.common.widgets.HorizontalRecipeListType
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.defaultCardBorder
import com.syrerex.companion.util.defaultCardGradient
import com.syrerex.connect.R
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.CavityInfo
import com.syrerex.model.CloudConnStatus
import com.syrerex.model.CookMode
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.recipe.data.ErrorCode
import com.syrerex.util.PortableHelper
import com.syrerex.model.FuelPercent
import com.syrerex.model.FuelType
import com.syrerex.model.SimpleIntensity
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.ShortRecipeData

/**
 * Stateful entry point that turns each view model flow into Compose state and forwards it to the
 * stateless overload below. Keeping the layout in that overload lets it be called with fixed
 * lists, with no view model behind it.
 */
@Composable
fun ApplianceTilesScreen(
    applianceTilesViewModel: ApplianceTilesViewModel = hiltViewModel(),
    onPairToAppliance: () -> Unit,
    onApplianceSelected: (String) -> Unit,
    onApplianceRunningForcedOtaSelected: (String) -> Unit,
    onRecipeSelected: (String) -> Unit,
    onShowMoreSavedRecipes: (String) -> Unit,
    onAppSettings: () -> Unit,
    navigateToSoftwareUpdate: (String) -> Unit
) {
    // Every list starts as emptyList(), so the first frames show only the fixed sections (title,
    // pairing tile, bookmarks row) until each flow emits its first value.
    val activeAppliances by applianceTilesViewModel.activeApplianceTiles.collectAsState(initial = emptyList())
    val inactiveAppliances by applianceTilesViewModel.inactiveAppliances.collectAsState(initial = emptyList())
    val shuttingDownAppliances by applianceTilesViewModel.shuttingDownAppliances.collectAsState(initial = emptyList())
    val disconnectedAppliances by applianceTilesViewModel.disconnectedAppliances.collectAsState(initial = emptyList())
    // Until the flow emits, temperatures are formatted in Fahrenheit. A user set to Celsius may
    // briefly see Fahrenheit values, which switch once the real unit arrives.
    val temperatureUnit by applianceTilesViewModel.temperatureUnit.collectAsState(initial = TemperatureUnit.FAHRENHEIT)
    val savedRecipes by applianceTilesViewModel.recipes.collectAsState(initial = emptyList())
    val activePortables by applianceTilesViewModel.activePortables.collectAsState(initial = emptyList())
    val offlinePortables by applianceTilesViewModel.offlinePortables.collectAsState(initial = emptyList())
    // The startOtaUpdate lambda calls startOta on the view model before it navigates, so the
    // update has been requested by the time the software update screen opens for that same
    // applianceId.
    ApplianceTilesScreen(
        activeAppliances = activeAppliances,
        inactiveAppliances = inactiveAppliances,
        shuttingDownAppliances = shuttingDownAppliances,
        disconnectedAppliances = disconnectedAppliances,
        activePortables = activePortables,
        offlinePortables = offlinePortables,
        temperatureUnit = temperatureUnit,
        savedRecipes = savedRecipes,
        onPairToAppliance = onPairToAppliance,
        onApplianceSelected = onApplianceSelected,
        onApplianceRunningForcedOtaSelected = onApplianceRunningForcedOtaSelected,
        onRecipeSelected = onRecipeSelected,
        onShowMoreSavedRecipes = onShowMoreSavedRecipes,
        onAppSettings = onAppSettings,
        startOtaUpdate = { applianceId ->
            applianceTilesViewModel.startOta(applianceId)
            navigateToSoftwareUpdate(applianceId)
        }
    )
}

/**
 * Stateless layout that renders the lists in the order given. Apart from splitting active
 * appliances by OTA state and splitting saved recipes by type, it does no sorting or filtering.
 */
@Composable
fun ApplianceTilesScreen(
    activeAppliances: List<ActiveApplianceTileModel>,
    inactiveAppliances: List<InactiveApplianceTileModel>,
    shuttingDownAppliances: List<ShuttingDownApplianceTileModel>,
    disconnectedAppliances: List<OfflineApplianceTileModel>,
    activePortables: List<ActivePortableTileModel>,
    offlinePortables: List<OfflinePortableTileModel>,
    temperatureUnit: TemperatureUnit,
    savedRecipes: List<SavedRecipe>,
    onPairToAppliance: () -> Unit,
    onApplianceSelected: (String) -> Unit,
    onApplianceRunningForcedOtaSelected: (String) -> Unit,
    onRecipeSelected: (String) -> Unit,
    onShowMoreSavedRecipes: (String) -> Unit,
    onAppSettings: () -> Unit,
    startOtaUpdate: (String) -> Unit,
) {
    val dimensions = AppTheme.dimensions
    // The grid state is remembered, so the scroll position survives recomposition and can be read
    // by the app bar's derived states.
    val gridState = rememberLazyGridState()
    // The app bar collapses according to the scroll position of the grid
    val firstVisibleItemIndex = remember { derivedStateOf { gridState.firstVisibleItemIndex } }
    // Each derivedStateOf is created once inside remember. Readers are then invalidated only when
    // the derived index or offset changes, not on every recomposition of this function.
    val firstVisibleItemScrollOffset = remember { derivedStateOf { gridState.firstVisibleItemScrollOffset } }

    // The same R.string.grills text is used for the collapsed bar title and for the scrollable
    // header shown while expanded.
    ShowCollapsibleAppBar(
        firstVisibleItemIndexState = firstVisibleItemIndex,
        firstVisibleItemOffsetState = firstVisibleItemScrollOffset,
        title = stringResource(R.string.grills),
        scrollableHeader = {
            ScreenHeader(
                text = stringResource(R.string.grills),
                start = dimensions.spaceL,
                end = dimensions.spaceL
            )
        },
        actionButton = {
            SettingsIcon({ onAppSettings() })
        }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The grid has two fixed columns, but every item below spans both of them, so each
            // tile fills a full row and the grid lays out as a single column.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(bottom = dimensions.spacingBase),
                verticalArrangement = Arrangement.spacedBy(dimensions.spacingS),
                horizontalArrangement = Arrangement.spacedBy(dimensions.spacingS)
            ) {
                // The title is always the first grid item, even when every appliance list is
                // empty.
                item(span = { GridItemSpan(2) }) {
                    ApplianceTilesTitle()
                }

                // The two filters on activeAppliances are exact opposites, so each active
                // appliance appears exactly once: as a full tile here, or as a progress tile in
                // the next section. For example, three active appliances with one running a forced
                // OTA give two full tiles, then one progress tile.
                items(activeAppliances.filter { !it.isRescueOrRequiredOtaRunning }, span = { GridItemSpan(2) }) { appliance ->
                    ActiveApplianceTile(
                        applianceId = appliance.applianceId,
                        displayName = appliance.displayName,
                        model = appliance.model,
                        applianceInfo = appliance.info,
                        batteryLevel = appliance.batteryLevel,
                        bleConnectivity = appliance.bleConnectivity,
                        cavityInfo = appliance.cavityInfo,
                        cookTargetsInfo = appliance.cookTargetsInfo,
                        cloudConnectionStatus = appliance.cloudConnStatus,
                        fuelType = appliance.fuelType,
                        fuelPercent = appliance.fuelPercent,
                        isCharging = appliance.isCharging,
                        temperatureUnit = temperatureUnit,
                        wifiConnectionStatus = appliance.wifiConnectionStatus,
                        cookMode = appliance.cookMode,
                        simpleIntensity = appliance.simpleIntensity,
                        activeGrillMode = appliance.activeGrillMode,
                        isPortable = appliance.isPortable,
                        errorCodes = appliance.hardwareErrors,
                        offlineLinkedTargets = appliance.offlineLinkedTargets,
                        otaStatus = appliance.otaStatus,
                        shouldRunOta = appliance.showSiLabsOtaPill,
                        startOtaUpdate = startOtaUpdate,
                        onApplianceSelected = onApplianceSelected
                    )
                }

                // Appliances running a forced OTA are listed after the other active ones
                items(activeAppliances.filter { it.isRescueOrRequiredOtaRunning }, span = { GridItemSpan(2) }) { appliance ->
                    InactiveRescueOrRequiredOtaApplianceTile(
                        modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                        applianceId = appliance.applianceId,
                        displayName = appliance.displayName,
                        imageName = appliance.info?.smallImageUrl,
                        progress = appliance.otaProgress,
                        onApplianceSelected = onApplianceRunningForcedOtaSelected
                    )
                }

                // An inactive appliance running a rescue or required OTA shows its progress and opens
                // the update instead.
                items(inactiveAppliances, span = { GridItemSpan(2) }) { appliance ->
                    if (appliance.isRescueOrRequiredOtaRunning) {
                        // The progress tile sends its click to onApplianceRunningForcedOtaSelected
                        // rather than onApplianceSelected, so selecting it opens the update flow
                        // instead of the appliance.
                        InactiveRescueOrRequiredOtaApplianceTile(
                            modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                            applianceId = appliance.applianceId,
                            displayName = appliance.displayName,
                            imageName = appliance.info?.smallImageUrl,
                            progress = appliance.otaProgress,
                            onApplianceSelected = onApplianceRunningForcedOtaSelected
                        )
                    } else {
                        // An inactive appliance with no update in progress shows only its name and
                        // image, and its click goes to the normal appliance selection.
                        InactiveApplianceTile(
                            modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                            applianceId = appliance.applianceId,
                            displayName = appliance.displayName,
                            imageName = appliance.info?.smallImageUrl,
                            onSelected = onApplianceSelected
                        )
                    }
                }

                // Appliances that are shutting down have no OTA branch. They always use the
                // shutting-down tile and the normal selection callback.
                items(shuttingDownAppliances, span = { GridItemSpan(2) }) { appliance ->
                    ShuttingDownApplianceTile(
                        modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                        applianceId = appliance.applianceId,
                        displayName = appliance.displayName,
                        imageName = appliance.info?.smallImageUrl,
                        onSelected = onApplianceSelected
                    )
                }

                // Disconnected appliances follow the same rule as inactive ones: a rescue or
                // required OTA in progress shows the progress tile, and otherwise the offline tile
                // is shown.
                items(disconnectedAppliances, span = { GridItemSpan(2) }) { disconnectedAppliance ->
                    if (disconnectedAppliance.isRescueOrRequiredOtaRunning) {
                        // Progress here comes from otaProgress on the disconnected model, so an
                        // update that is underway is still shown while the appliance is offline.
                        InactiveRescueOrRequiredOtaApplianceTile(
                            modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                            applianceId = disconnectedAppliance.applianceId,
                            displayName = disconnectedAppliance.displayName,
                            imageName = disconnectedAppliance.info?.smallImageUrl,
                            progress = disconnectedAppliance.otaProgress,
                            onApplianceSelected = onApplianceRunningForcedOtaSelected
                        )
                    } else {
                        // The offline tile uses onApplianceSelected, so a disconnected appliance
                        // can still be opened from the list.
                        OfflineApplianceTile(
                            modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                            applianceId = disconnectedAppliance.applianceId,
                            displayName = disconnectedAppliance.displayName,
                            imageName = disconnectedAppliance.info?.smallImageUrl,
                            onSelected = onApplianceSelected
                        )
                    }
                }

                // The wireless probes header and both probe lists are added only when at least one
                // list has entries. If both are empty, the whole section, header included, is left
                // out.
                if (activePortables.isNotEmpty() || offlinePortables.isNotEmpty()) {
                    item(span = { GridItemSpan(2) }) {
                        ScreenHeader(
                            text = stringResource(R.string.wireless_probes),
                            start = dimensions.spacingBase,
                            end = dimensions.spacingBase
                        )
                    }

                    // Active probes show live cook targets, connectivity, battery and errors,
                    // using the screen-wide temperature unit. Their click uses the same
                    // onApplianceSelected callback as grills.
                    items(activePortables, span = { GridItemSpan(2) }) { portableAppliance ->
                        ActivePortableTile(
                            modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                            applianceId = portableAppliance.applianceId,
                            displayName = portableAppliance.displayName,
                            imageUrl = portableAppliance.info?.smallImageUrl,
                            cookTargetsInfo = portableAppliance.cookTargetsInfo,
                            bleConnectivity = portableAppliance.bleConnectivity,
                            batteryLevel = portableAppliance.batteryLevel,
                            temperatureUnit = temperatureUnit,
                            errorCodes = portableAppliance.errors,
                            onPortableClick = onApplianceSelected
                        )
                    }

                    // Offline probes show only their name and image, and they open through
                    // onApplianceSelected just like offline grills.
                    items(offlinePortables, span = { GridItemSpan(2) }) { disconnectedPortable ->
                        OfflinePortableTile(
                            modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                            applianceId = disconnectedPortable.applianceId,
                            displayName = disconnectedPortable.displayName,
                            imageName = disconnectedPortable.info?.smallImageUrl,
                            onSelected = onApplianceSelected
                        )
                    }
                }

                // The pairing tile is always present. It sits after every appliance and probe
                // section and before the recipe rows.
                item(span = { GridItemSpan(2) }) {
                    PairApplianceTile(
                        modifier = Modifier.padding(horizontal = dimensions.spacingBase),
                        startScan = onPairToAppliance
                    )
                }

                // Saved recipes of any other type are dropped, and so are entries whose
                // recipe is null. Order within each type follows savedRecipes.
                val bookmarkedRecipes = savedRecipes.mapNotNull {
                    // mapNotNull drops both non-bookmark entries and bookmarks with a null recipe.
                    // For example, entries [Bookmark(r1), RecentlyUsed(r2), Bookmark(null)] give
                    // [r1] here.
                    if (it.type == SavedRecipe.Type.Bookmark) it.recipe else null
                }
                val recentlyUsedRecipes = savedRecipes.mapNotNull {
                    // The same pass over savedRecipes keeps only RecentlyUsed recipes. With the
                    // example above this gives [r2].
                    if (it.type == SavedRecipe.Type.RecentlyUsed) it.recipe else null
                }

                // The bookmarks row is always added, even with an empty list. How it looks when
                // empty is left to HorizontalRecipeList. Its show-all action passes the enum name
                // "Bookmark" as a string.
                item(span = { GridItemSpan(2) }) {
                    HorizontalRecipeList(
                        type = HorizontalRecipeListType.BOOKMARKS,
                        recipeList = bookmarkedRecipes,
                        title = stringResource(R.string.my_recipes),
                        onRecipeClicked = onRecipeSelected,
                        subtitle = showAllTitleIfCountExceedsThreshold(bookmarkedRecipes.size),
                        onShowAllClicked = { onShowMoreSavedRecipes(SavedRecipe.Type.Bookmark.name) },
                        horizontalPadding = dimensions.spacingBase
                    )
                }

                // Unlike bookmarks, the recently used row is added only when it has at least one
                // recipe. Its show-all action passes the name "RecentlyUsed".
                if (recentlyUsedRecipes.isNotEmpty()) {
                    item(span = { GridItemSpan(2) }) {
                        HorizontalRecipeList(
                            type = HorizontalRecipeListType.RECENT_RECIPES,
                            recipeList = recentlyUsedRecipes,
                            title = stringResource(R.string.Recently_Used_Recipes),
                            onRecipeClicked = onRecipeSelected,
                            subtitle = showAllTitleIfCountExceedsThreshold(recentlyUsedRecipes.size),
                            onShowAllClicked = { onShowMoreSavedRecipes(SavedRecipe.Type.RecentlyUsed.name) },
                            horizontalPadding = dimensions.spacingBase
                        )
                    }
                }
            }
        }
    }
}

/**
 * Plain title text on a Surface, placed as the first grid item.
 */
@Composable
fun ApplianceTilesTitle() {
    Surface {
        Text(text = stringResource(R.string.grills))
    }
}

/**
 * The pairing tile never calls startScan directly. The callback is handed to the Bluetooth
 * permission checker, and the tile's click only triggers checkPermissions.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PairApplianceTile(
    modifier: Modifier,
    startScan: () -> Unit
) {
    // The checker is remembered with startScan, so what happens after the permission check is
    // decided by the checker, not by this tile.
    val permissionChecker = rememberBluetoothPermissionChecker(startScan)

    // The label is read into a local once, so the content lambda below can use it without calling
    // stringResource again.
    val newApplianceText = stringResource(R.string.add_new_grill)
    // The theme is read once here and captured by the content lambda to choose the text color.
    val isDarkTheme = isSystemInDarkTheme()
    // The arguments are positional, in the order TileCard declares: modifier, image info, label,
    // colors, a flag, the click handler, and the content lambda that draws the label column.
    TileCard(
        modifier,
        createImageInfo(
            resourceId = R.drawable.ic_red_add_circle,
            imageType = TileCardImageType.ButtonIcon
        ),
        stringResource(R.string.add_new_grill),
        CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
        true,
        permissionChecker::checkPermissions,
        { _ ->
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {
                // The label carries a fixed test tag, so UI tests find the add button by the same
                // identifier in every theme.
                Text(
                    text = newApplianceText,
                    modifier = Modifier.semantics {
                        // Setting testTagsAsResourceId exposes the testTag below as an Android
                        // resource id, so UI Automator style tests can find the text.
                        testTagsAsResourceId = true
                        testTag = "btn-connectGrillOrDevice"
                    },
                    color = if (isDarkTheme) DarkThemeTextColor else LightThemeTextColor
                )
            }
        }
    )
}

/**
 * Confirmation dialog for a SiLabs OTA. Its wording depends on whether the current status is an
 * error, and confirming starts the update for this applianceId.
 */
@Composable
fun ShowSoftwareUpdateNotificationDialog(
    applianceId: String,
    displayName: String,
    otaStatus: OtaStatus,
    onDismiss: () -> Unit,
    startOtaUpdate: (applianceId: String) -> Unit
) {
    // Only OtaStatus.Error selects the error wording. Every other status uses the disruptive
    // update wording.
    val isError = otaStatus is OtaStatus.Error
    // Only the three resource ids are remembered, keyed on isError and displayName; the strings
    // themselves are resolved below. For example, an Error status gives ota_error_msg,
    // software_update_error_msg and restart_update_txt.
    val (titleRes, descriptionRes, confirmRes) = remember(isError, displayName) {
        if (isError) {
            Triple(R.string.ota_error_msg, R.string.software_update_error_msg, R.string.restart_update_txt)
        } else {
            Triple(
                R.string.disruptive_ota_dialog_title,
                R.string.disruptive_ota_dialog_description,
                R.string.ok_button_text
            )
        }
    }
    // Only the non-error description is formatted with displayName. The error description takes no
    // arguments. On confirm, startOtaUpdate runs before onDismiss, so the dialog closes after the
    // update has been requested.
    WeberAlertDialog(
        title = stringResource(titleRes),
        message = if (isError) stringResource(descriptionRes) else stringResource(descriptionRes, displayName),
        confirmText = stringResource(confirmRes),
        dismissText = stringResource(id = R.string.dismiss_action_text),
        onConfirm = {
            startOtaUpdate(applianceId)
            onDismiss()
        },
        onDismiss = onDismiss
    )
}

/**
 * Shows the OTA notification card inside an active tile and opens the confirmation dialog when
 * that card is clicked. It renders nothing when shouldRunOta is false.
 */
@Composable
fun SiLabsOtaNotificationWithDialog(
    applianceId: String,
    displayName: String,
    otaStatus: OtaStatus,
    shouldRunOta: Boolean,
    modifier: Modifier = Modifier,
    startOtaUpdate: (applianceId: String) -> Unit,
) {
    // Because this return comes before remember, the modal flag is not kept while the notice is
    // hidden. It starts at false again when shouldRunOta turns true.
    if (!shouldRunOta) return
    // Destructuring a MutableState gives its current value and a setter. Calling the setter
    // changes the state and recomposes this function.
    val (shouldShowModal, setShouldShowModal) = remember {
        mutableStateOf(false)
    }
    // The card's trailing lambda is its click action, which only opens the dialog. Nothing starts
    // until the dialog is confirmed.
    HardwareOTANotificationCard(
        modifier = modifier,
        otaStatus = otaStatus
    ) { setShouldShowModal(true) }

    // The dialog is composed only while the flag is true. Both its dismiss and its confirm go
    // through onDismiss, which clears the flag.
    if (shouldShowModal)
        ShowSoftwareUpdateNotificationDialog(
            applianceId = applianceId,
            displayName = displayName,
            otaStatus = otaStatus,
            onDismiss = { setShouldShowModal(false) },
            startOtaUpdate = startOtaUpdate
        )
}

/**
 * Detailed card for a connected appliance. It is laid out top to bottom as a header with image,
 * name and status icons, then cavity info, then optional cook targets, then hardware errors, then
 * the OTA notice. Clicking the card selects the appliance by its id.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ActiveApplianceTile(
    applianceId: String,
    displayName: String,
    model: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    batteryLevel: Int?,
    bleConnectivity: ApplianceConnectivity,
    cavityInfo: CavityInfo?,
    cookTargetsInfo: List<CookTargetInfo>,
    cloudConnectionStatus: CloudConnStatus?,
    fuelType: FuelType,
    fuelPercent: FuelPercent,
    isCharging: Boolean?,
    temperatureUnit: TemperatureUnit,
    wifiConnectionStatus: WifiConnectionStatus?,
    cookMode: CookMode,
    simpleIntensity: SimpleIntensity?,
    activeGrillMode: ApplianceGrillMode?,
    isPortable: Boolean,
    errorCodes: List<ErrorCode>,
    offlineLinkedTargets: List<ProbeTargetInfo>,
    otaStatus: OtaStatus,
    shouldRunOta: Boolean,
    startOtaUpdate: (applianceId: String) -> Unit,
    onApplianceSelected: (applianceId: String) -> Unit,
) {
    // The dimensions, shape and theme are read once and shared by the card and all of its inner
    // rows.
    val dimensions = AppTheme.dimensions
    val isDarkTheme = isSystemInDarkTheme()
    val shape = WeberShapes.large
    // In dark theme the container is transparent so the gradient modifier below shows through.
    // Light theme keeps the default card colors.
    val colors = if (isDarkTheme) {
        CardDefaults.cardColors(containerColor = Color.Transparent)
    } else {
        CardDefaults.cardColors()
    }
    // Elevation is zero in dark theme, so no shadow is drawn around the gradient and border. Light
    // theme uses the common card elevation.
    val elevation = CardDefaults.cardElevation(
        defaultElevation = if (isDarkTheme) 0.dp else JuneCommonDimensions.cardElevation
    )
    // In dark theme the card is transparent and shows a gradient background with a border instead
    val backgroundModifier = if (isDarkTheme) {
        // The gradient and border are given the same large shape as the card, so their edges line
        // up with its corners.
        Modifier
            .defaultCardGradient(WeberShapes.large)
            .defaultCardBorder(shape = WeberShapes.large)
    } else {
        Modifier
    }

    // The card is tagged with applianceId, so tests can find a specific appliance's tile. The
    // whole card is clickable, and its click reports that id.
    Card(
        onClick = { onApplianceSelected(applianceId) },
        modifier = Modifier
            .padding(horizontal = dimensions.spacingBase)
            .then(backgroundModifier)
            .testTag(applianceId),
        shape = shape,
        colors = colors,
        elevation = elevation
    ) {
        Column(
            modifier = Modifier.padding(bottom = dimensions.spacingS)
        ) {
            // The header row puts the image and name on the left, in a weighted row, and the
            // status icons on the right. lowBattery is checked only for portables with a non-null
            // level, so PortableHelper.isLowBattery never receives null.
            Row(
                modifier = Modifier.padding(
                    start = dimensions.spacingS,
                    top = dimensions.spacingS,
                    end = dimensions.spacingS
                )
            ) {
                // The weight lets the image and name take whatever width the status icons leave
                // free, which is what allows the name to shrink.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ApplianceImage(applianceInfo?.smallImageUrl, modifier = Modifier)
                    Spacer(modifier = Modifier.width(4.dp))
                    // A long name is cut to one line with an ellipsis instead of wrapping and
                    // pushing the status icons aside.
                    Text(
                        text = displayName,
                        modifier = Modifier
                            .weight(1f)
                            .semantics {
                                testTagsAsResourceId = true
                                testTag = "txt-grillName"
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))

                // Only a portable's battery can run low; its low level shows as the icon alone.
                ApplianceStatusIcons(
                    applianceModel = model,
                    batteryPercent = batteryLevel,
                    bleConnectivity = bleConnectivity,
                    cloudStatus = cloudConnectionStatus,
                    fuelType = fuelType,
                    fuelPercent = fuelPercent,
                    charging = isCharging,
                    wifiStatus = wifiConnectionStatus,
                    lowBattery = isPortable && batteryLevel != null && PortableHelper.isLowBattery(batteryLevel),
                )
            }

            Box(modifier = Modifier.padding(horizontal = dimensions.spacingS)) {
                // When cavityInfo is null, both temperatures are passed as null. The first is
                // converted through getTemperature with the screen's unit, while targetCavityTemp
                // is passed as stored.
                GrillCavityInfo(
                    mode = activeGrillMode,
                    temperature = cavityInfo?.getTemperature(temperatureUnit),
                    secondTemperature = cavityInfo?.targetCavityTemp,
                    cookMode = cookMode,
                    temperatureUnit = temperatureUnit,
                    intensity = simpleIntensity
                )
            }

            // The cook target section and its spacer appear only when there are targets, so a tile
            // without targets has no extra gap.
            if (cookTargetsInfo.isNotEmpty()) {
                Spacer(modifier = Modifier.height(dimensions.spacingS))

                CookTargetInfoTileContent(
                    paddingSide = PaddingValues(horizontal = dimensions.spacingS),
                    cookTargetInfoList = cookTargetsInfo,
                    temperatureUnit = temperatureUnit,
                    offlineLinkedTargets = offlineLinkedTargets
                )
            }

            // The error row is always composed. The errorCodes list, which may be empty, decides
            // what it shows.
            HardwareErrorsOnDeviceTile(
                errorCodes = errorCodes
            )
            Spacer(modifier = Modifier.height(dimensions.spacingS))

            // The OTA notice comes last in the card. It draws nothing unless shouldRunOta is true,
            // and its confirm action uses the startOtaUpdate passed in from the screen.
            SiLabsOtaNotificationWithDialog(
                applianceId = applianceId,
                displayName = displayName,
                otaStatus = otaStatus,
                shouldRunOta = shouldRunOta,
                modifier = Modifier.padding(horizontal = dimensions.spacingS),
                startOtaUpdate = startOtaUpdate
            )
        }
    }
}

// The "see all" title is only offered when there are more than five entries
@Composable
fun showAllTitleIfCountExceedsThreshold(count: Int): String? =
    if (count > 5) stringResource(R.string.category_see_all) else null
