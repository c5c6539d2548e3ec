/*
 * Builds the recipe details screen in Compose. RecipeDetailsScreen asks RecipeViewModel for the
 * recipe and observes the result. It also observes an optional category's image and switches
 * between a loading view, retry views and the recipe. ShowRecipe turns view-model state (selected
 * appliance, bookmark, temperature unit, update requirement) into arguments for
 * RecipeDetailsContent, and it owns the pairing and update dialogs. RecipeDetailsContent lays a
 * LazyColumn, filled by buildRecipeDetailsContent, under a start button pinned to the bottom. The
 * button's measured height is fed back as the list's last spacer, so the button never covers the
 * final items.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.common.recipe.RecipeMetadataBadges
import com.syrerex.common.recipe.RecipeHeader
import com.syrerex.common.recipe.RecipeTab
import com.syrerex.common.recipe.RecipeTabs
import com.syrerex.common.recipe.recipeOverviewSectionItems
import com.syrerex.common.recipe.recipeSection
import com.syrerex.common.recipe.alignToBottomWithClearance
import com.syrerex.common.recipe.buildPreviewRecipe
import com.syrerex.common.recipe.selectDimension
import com.syrerex.common.recipe.enumDimensionDefaultsMap
import com.syrerex.common.recipe.getThumbnailWidth
import com.syrerex.common.ui.PreviewHint
import com.syrerex.common.widgets.ShowRetry
import com.syrerex.common.widgets.ShowWaitingForData
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.companion.app.ui.fullMarketingName
import com.syrerex.companion.app.ui.appliances.ApplianceUpdateRequiredDialog
import com.syrerex.companion.app.ui.widgets.DonenessGuideRecipeHeader
import com.syrerex.companion.app.ui.widgets.PairingRequiredAlert
import com.syrerex.companion.app.ui.widgets.formatDimensionSummary
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeDimension
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.flow.flowOf

private val log = logging()

/**
 * Emits one header item, then either the tabbed section or the overview items, then a trailing
 * spacer item. Doneness guides get a header with the preset name and dimension summary instead of
 * badges and tabs.
 */
private fun LazyListScope.buildRecipeDetailsContent(
    recipe: Recipe,
    isDonenessGuide: Boolean,
    dimensionValues: Map<String, RecipeDimension.EnumValue>,
    dimensions: AppDimensions,
    paddingDp: Dp,
    dimensionSelector: @Composable () -> Unit,
    unit: TemperatureUnit,
    isSaved: Boolean,
    presetName: String?,
    dimensionText: String,
    onBookmarkChanged: (String, Boolean) -> Unit,
    selectedTab: MutableState<RecipeTab>,
    padding: MutableState<Dp>,
) {
    // This flag decides both whether tabs are drawn and which section builder runs below. A recipe
    // with no ingredient groups falls back to overview items even when it is not a doneness guide.
    val hasIngredients = recipe.ingredientGroups.isNotEmpty()

    item {
        if (isDonenessGuide) {
            DonenessGuideRecipeHeader(
                recipe,
                isSaved,
                presetName,
                dimensionText,
                onBookmarkChanged,
            )

        }  else {
            RecipeHeader(
                recipe,
                isSaved,
                onBookmarkChanged
            )


            RecipeMetadataBadges(recipe)



            if (hasIngredients) {
                // There are always two tabs. When the recipe has any tools, INGREDIENTS_AND_TOOLS
                // takes the place of INGREDIENTS.
                val tabs = if (recipe.tools.isEmpty()) {
                    listOf(
                        RecipeTab.OVERVIEW,
                        RecipeTab.INGREDIENTS
                    )
                } else {
                    listOf(
                        RecipeTab.OVERVIEW,
                        RecipeTab.INGREDIENTS_AND_TOOLS
                    )
                }

                // selectedTab is state owned by RecipeDetailsContent. Writing it here recomposes
                // the list, and recipeSection below reads the same value to choose what to show.
                RecipeTabs(
                    tabs = tabs,
                    selectedTab = selectedTab.value,
                    onTabSelected = { tab ->
                        selectedTab.value = tab
                    }
                )

                Spacer(Modifier.height(dimensions.sectionSpacing))
            }
        }
    }



    // This is the same condition that drew the tabs, so recipeSection is used only when a tab row
    // exists to drive it.
    if (!isDonenessGuide && hasIngredients) {
        recipeSection(
            selectedTab.value,
            recipe,
            dimensionValues,
            dimensions,
            paddingDp,
            dimensionSelector,
        )
    } else {
        recipeOverviewSectionItems(
            dimensions,
            recipe,
            dimensionValues,
            paddingDp,
            isDonenessGuide,
            unit,
            dimensionSelector,
        )
    }

    // Leaves room for the start button drawn over the end of the list
    item {
        // padding holds the height reported by the start button's layout modifier. It stays 0.dp
        // until the button has been measured, or for good if the button is hidden.
        Spacer(Modifier.height(padding.value))
    }
}


@Composable
internal fun RecipeDetailsScreen(
    recipeId: String,
    applianceId: String?,
    sessionId: String?,
    isDonenessGuide: Boolean,
    categoryId: String? = null,
    model: RecipeViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onGetStarted: (String) -> Unit,
    startPairing: () -> Unit,
    navigateToAppliancesTab: () -> Unit,
    ) {
    // Incremented by the retry actions to fetch the recipe again
    var retryCount by remember { mutableStateOf(0) }

    // Keyed on retryCount and recipeId. A change to either cancels the running fetch and starts a
    // new one, which is how the retry buttons work.
    LaunchedEffect(retryCount, recipeId) {
        model.fetchRecipeResults(
            recipeId,
            false,
        )
    }

    // The when block below renders from this state and has one branch per RecipeResult subtype.
    val recipeResult by model.recipeResults.collectAsState()

    // The flow is rebuilt only when categoryId or applianceId changes, so collection is not
    // restarted on each recomposition. With no category, one Empty is emitted and the category image stays
    // null.
    val result by remember(categoryId, applianceId) {
        if (categoryId != null) {
            model.getCategoryRecipeData(applianceId, categoryId)
        } else {
            flowOf(RecipeResult.Empty<CategoryRecipeData>())
        }
    }.collectAsState(
        initial = RecipeResult.Empty<CategoryRecipeData>()
    )
    // Holds the category's svgImageUrl when present, else its imageUrl. It is null unless the
    // category result is Data, and it is passed on as presetName.
    val title = (result as? RecipeResult.Data<CategoryRecipeData>)?.data?.run { svgImageUrl ?: imageUrl }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            AppBar(
                title = if (isDonenessGuide) {
                    // Only doneness guides get a title; every other recipe shows an empty title.
                    stringResource(R.string.doneness_guide_recipe_details_screen_title)
                } else {
                    ""
                },
                onBack = { backClicked() }
            )
            when (recipeResult) {
                is RecipeResult.Data<*> -> {
                    val recipe = (recipeResult as RecipeResult.Data<Recipe>).data
                    // Remembered per recipe.universalId, so a different recipe gets a fresh false
                    // flag and is tracked again.
                    val hasStarted = remember(recipe.universalId) { mutableStateOf(false) }
                    ShowRecipe(
                        recipe = recipe,
                        applianceId = applianceId,
                        isDonenessGuide = isDonenessGuide,
                        presetName = title,
                        model = model,
                        onGetStarted = onGetStarted,
                        startPairing = startPairing,
                        navigateToAppliancesTab = navigateToAppliancesTab
                    )

                    // The flag is set before tracking, so later recompositions with the same
                    // recipe skip trackRecipeViewed.
                    if (!hasStarted.value) {
                        hasStarted.value = true
                        model.trackRecipeViewed(
                            isDonenessGuide,
                            recipe,
                            sessionId
                        )
                    }
                }
                is RecipeResult.Empty<*> -> {
                    ShowWaitingForData()
                }
                is RecipeResult.Error.NetworkError<*> -> {
                    // Both retry buttons only bump retryCount, which restarts the fetch effect
                    // above.
                    ShowRetry(
                        errorStr = stringResource(R.string.check_network_connection_msg),
                        onRetryClicked = {
                            retryCount++
                        }
                    )
                }

                is RecipeResult.Error.SqliteError<*>,
                is RecipeResult.Error.OtherError<*>
                   -> {
                    // SqliteError and OtherError share the generic error message; only network
                    // errors get their own text.
                    ShowRetry(
                        errorStr = stringResource(R.string.other_error),
                        onRetryClicked = {
                            retryCount++
                        }
                    )
                }
            }
        }
    }
}


/**
 * Collects the view-model flows that RecipeDetailsContent needs and turns its callbacks into
 * view-model calls. It also shows the pairing or update dialog when those callbacks ask for one.
 */
@Composable
private fun ShowRecipe(
    recipe: Recipe,
    applianceId: String?,
    isDonenessGuide: Boolean,
    presetName: String?,
    model: RecipeViewModel,
    onGetStarted: (String) -> Unit,
    startPairing: () -> Unit,
    navigateToAppliancesTab: () -> Unit,
) {
    // Set by onGetStarted when a start needs pairing, and cleared by either alert button.
    val showAlert = remember { mutableStateOf(false) }

    val selectedAppliance = model.selectedAppliance.collectAsState()

    // Has no remember key, so the defaults are built once for the life of this ShowRecipe. After
    // that they change only through selectDimension.
    val dimensionValues = remember { enumDimensionDefaultsMap(recipe.dimensions) }

    val systemPlatform = selectedAppliance.value?.info?.platform

    // When the selected appliance reports a platform, that platform is written into the
    // "system_platform" dimension. The effect runs again each time the platform changes.
    systemPlatform?.let {
        LaunchedEffect(systemPlatform) {
            selectDimension(
                dimensionValues,
                "system_platform",
                RecipeDimension.EnumValue(
                    it,
                    "",
                    null
                )
            )
        }
    }

    // let returns the LaunchedEffect's Unit, which is non-null, so the elvis branch runs only when
    // applianceId is null. In that case the model picks a default appliance for this recipe.
    applianceId?.let {
        log.d { "applianceId: $applianceId" }
        LaunchedEffect(applianceId) {
            log.d { "SYSTEM_PLATFORM_DIMENSION is preselected for --> $applianceId" }
            model.selectApplianceIfReadyToCook(it)

        }
    } ?: LaunchedEffect(Unit) {
        model.selectDefaultAppliance(recipe)
    }

    // The bookmark flow is rebuilt only per universalId and reads as false until its first
    // emission.
    val isSaved by remember(recipe.universalId) { model.observeBookmark(recipe.universalId) }
        .collectAsState(initial = false)

    // model.temperatureUnit is shown until settings emits its first value.
    val unit = model.settings.collectAsState(initial = model.temperatureUnit)
    val updateRequired by model.isApplianceUpdateRequired.collectAsState()
    val showUpdateDialog = remember { mutableStateOf(false) }
    val applianceName by model.applianceDisplayName.collectAsState()
    val applianceModel by model.applianceModel.collectAsState()

    RecipeDetailsContent(
        recipe = recipe,
        isSaved = isSaved,
        requiresPairing = model.hasNoPairedAppliances(),
        isDonenessGuide = isDonenessGuide,
        presetName = presetName,
        dimensionValues = dimensionValues.value,
        unit = unit.value,
        updateRequired = updateRequired,
        onGetStarted = {
            val values = dimensionValues.value.mapValues { it.value.value }
            if (model.hasNoPairedAppliances() && !recipe.isClassicGuidance) {
                // Returning false keeps the start button's spinner off while the pairing alert is
                // up. Classic-guidance recipes skip this check and go straight to tryStartRecipe.
                showAlert.value = true
                false
            } else {
                model.tryStartRecipe(isDonenessGuide, recipe, values, onGetStarted)
            }
        },
        onUpdateRequired = {
            showUpdateDialog.value = true
        },
        onBookmarkChanged = { recipeUniversalId, bookmarked ->
            if (bookmarked) {
                // Turning the bookmark on saves the recipe with the Bookmark type; turning it off
                // removes the bookmark.
                model.saveRecipe(recipeUniversalId, SavedRecipe.Type.Bookmark)
            } else {
                model.removeBookmark(recipeUniversalId)
            }
        },
    ) {
        // This selector is drawn inside the list. Choosing a pairing changes the model's appliance
        // id, which can change selectedAppliance and so the system_platform effect above.
        val pairings = model.appliances.collectAsState()
        DimensionsSelection(
            recipe,
            pairings,
            dimensionValues,
            selectedAppliance,
            { pairing ->
                model.setApplianceId(pairing.data.applianceId)
            },
            { name, enumValue ->
                selectDimension(dimensionValues, name, enumValue)
                // This runs after selectDimension, so the model gets the flattened map with the
                // new choice already in it.
                model.updateRecipeDimensions(dimensionValues.value.mapValues { it.value.value })
            },
        )
    }


    // Confirm closes the alert and starts pairing; dismiss only closes it.
    if (showAlert.value) {
        PairingRequiredAlert(
            {
                showAlert.value = false
                startPairing()
            },
            {
                showAlert.value = false
            }
        )
    }

    if (showUpdateDialog.value) {
        // Falls back to the model's full marketing name when the appliance has no display name.
        val name = applianceName ?: applianceModel.fullMarketingName()
        ApplianceUpdateRequiredDialog(name) {
            showUpdateDialog.value = false
            navigateToAppliancesTab()
        }
    }
}

/**
 * Renders the content with a built preview recipe, no dimension values, Fahrenheit and callbacks
 * that do nothing. onGetStarted returns true, so pressing the button shows the spinner.
 */
@Composable
private fun PreviewRecipeDetailsContent(isDonenessGuide: Boolean) {
    RecipeDetailsContent(
        recipe = buildPreviewRecipe(),
        isSaved = true,
        requiresPairing = false,
        isDonenessGuide = isDonenessGuide,
        presetName = "",
        dimensionValues = emptyMap(),
        unit = TemperatureUnit.FAHRENHEIT,
        updateRequired = false,
        onGetStarted = { true },
        onUpdateRequired = {},
        onBookmarkChanged = { _, _ -> },
        dimensionSelector = {},
    )
}

/**
 * Stateless apart from UI state: tab, spinner, list position and button height. Everything the
 * recipe needs comes in through parameters, which is what lets the preview call it directly.
 */
@Composable
private fun RecipeDetailsContent(
    recipe: Recipe,
    isSaved: Boolean,
    requiresPairing: Boolean,
    isDonenessGuide: Boolean,
    presetName: String?,
    dimensionValues: Map<String, RecipeDimension.EnumValue>,
    unit: TemperatureUnit,
    updateRequired: Boolean,
    onGetStarted: () -> Boolean,
    onUpdateRequired: () -> Unit,
    onBookmarkChanged: (String, Boolean) -> Unit,
    dimensionSelector: @Composable () -> Unit,
) {

    val dimensions = AppTheme.dimensions

    // rememberSaveable keeps the chosen tab across activity recreation, while isStarting resets to
    // false.
    val selectedTab = rememberSaveable { mutableStateOf(RecipeTab.OVERVIEW) }
    val isStarting = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val paddingDp = getThumbnailWidth()
    // Written by the button's layout callback and read by the list's trailing spacer. This shared
    // state is what ties the two together.
    val touchableHeight: MutableState<Dp> = remember { mutableStateOf(0.dp) }

    // The button is hidden only for classic-guidance recipes while pairing is required. Without
    // pairing, a non-classic recipe still shows the button, but onGetStarted opens the pairing
    // alert instead.
    val showGetStarted = !(recipe.isClassicGuidance && requiresPairing)
    val dimensionText = formatDimensionSummary(dimensionValues)

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(dimensions.itemSpacing),
        ) {
            buildRecipeDetailsContent(
                recipe,
                isDonenessGuide,
                dimensionValues,
                dimensions,
                paddingDp,
                dimensionSelector,
                unit,
                isSaved,
                presetName,
                dimensionText,
                onBookmarkChanged,
                selectedTab,
                touchableHeight,
            )
        }

        if (showGetStarted) {
            // alignToBottomWithClearance reports the height through its lambda, and that height
            // becomes the list's bottom spacer.
            ProgressButton(
                text = stringResource(R.string.recipe_get_started),
                onClick = {
                    if (updateRequired) {
                        // When an update is required the start callback is never called and
                        // isStarting keeps its value.
                        onUpdateRequired()
                    } else {
                        // The spinner follows the callback's result: true keeps it loading, and
                        // false, such as when the pairing alert opens, keeps it off.
                        isStarting.value = onGetStarted()
                    }
                },
                modifier = Modifier
                    .padding(horizontal = dimensions.horizontalPadding)
                    .fillMaxWidth()
                    .alignToBottomWithClearance(dimensions.itemSpacing) { height ->
                        touchableHeight.value = height
                    },
                isLoading = isStarting.value,
                testTag = "btn-startRecipe"
            )
        }
    }
}


/**
 * Wraps the content in MaterialTheme with a hint line that prints params, and passes only
 * isDonenessGuide through to the content.
 */
@Composable
internal fun RecipeDetailsPreview(params: PreviewParams) {
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            Column {
                PreviewHint(params.toString())
                PreviewRecipeDetailsContent(params.isDonenessGuide)
            }
        }
    }
}
