/*
 * Renders a recipe setup screen that loads a recipe, lets the user pick which paired appliance to
 * cook on and a value for each visible enum dimension, shows optional appliance tips, and then
 * starts the recipe. recipeDimensionsScreen collects the recipe result from RecipeViewModel and
 * switches between loading, retry and content. showDimensionInfo owns the selection state: a
 * MutableStateFlow map from dimension name to chosen EnumValue, plus the selected
 * AppliancePairing. It hands both to recipeDimensionContent along with callbacks that update them.
 * A chosen appliance is also written into that map under the system platform key and sent to the
 * model through setApplianceId. On start, the map is reduced to each EnumValue's getValue() and
 * passed to startRecipe2 with the selected appliance id.
 */
package com.zensaro.companion.app.ui.recipe

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zensaro.AppliancePairing
import com.zensaro.appliance.fromPairing
import com.zensaro.common.recipe.onHeightChanged
import com.zensaro.common.recipe.recipeButton
import com.zensaro.common.recipe.recipeImage
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.GrayText
import com.zensaro.common.theme.SelectionText
import com.zensaro.common.widgets.CircleCheckBox
import com.zensaro.common.widgets.CircleCheckboxDefaults
import com.zensaro.companion.app.ui.marketingName
import com.zensaro.companion.app.ui.widgets.applianceImage
import com.zensaro.companion.app.ui.widgets.loadingContent
import com.zensaro.companion.app.ui.widgets.recipeError
import com.zensaro.companion.appliance.cook.DisplayablePairedAppliance
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.appBar
import com.zensaro.recipe.DimensionType
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipeDimension
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.recipe.isSingleChoice
import com.zensaro.recipe.repository.RecipeResult
import com.syrerex.connect.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

/**
 * Dimension name under which the chosen appliance's platform is stored; dimensions with this name
 * are left out of the generic enum pickers and out of the start check, because grillSelection
 * handles them.
 */
private const val RECIPE_SYSTEM_PLATFORM = "system_platform"

private val log = logging()

@Suppress("LongMethod")
@Composable
fun recipeDimensionsScreen(
  recipeId: String,
  getMAM: String?,
  backClicked: () -> Unit,
  onStartPreparation: (Recipe) -> Unit,
  model: RecipeViewModel = viewModel()
) {
  val getModifier = Modifier.fillMaxSize()

  // Starts as null until the model's temperature unit flow emits.
  val temperatureUnit by remember { model.getTemperatureUnit() }.collectAsState(initial = null)
  // incremented to load the recipe again after an error
  val retryCount = remember { mutableStateOf(0) }
  // Only retryCount.value is a key, so the recipe flow is requested again only on retry; the
  // temperatureUnit passed is whatever had been collected when the block last ran, which is null
  // on the first composition.
  val recipeResult by remember(retryCount.value) {
    model.getRecipe(recipeId, true, temperatureUnit)
  }.collectAsState(initial = RecipeResult.Empty<Recipe>())
  // Local copy of the result that is reset whenever recipeResult changes; showRetry writes Empty
  // into it so the loading view appears at once, before the new flow emits.
  val recipeState = remember(recipeResult) { mutableStateOf(recipeResult) }
  var title by remember { mutableStateOf("") }
  Surface(modifier = getModifier) {
    Column {
      appBar(title, onBackClick = { backClicked() })
      // Data shows the content, a network error shows its own retry message, SQLite and other
      // errors share a generic message, Empty shows the loading view, and any other result draws
      // nothing below the app bar.
      when (recipeState.value) {
        is RecipeResult.Data -> {
          val recipe = (recipeState.value as RecipeResult.Data<Recipe>).data
          // Writing title here makes the app bar above show the recipe title on the following
          // recomposition; it stays empty while loading or after an error.
          title = recipe.getTitle()
          showDimensionInfo(recipe, getMAM, model, onStartPreparation)
        }
        is RecipeResult.Error.NetworkError -> showRetry(
          stringResource(R.string.check_network_connection_msg),
          retryCount,
          recipeState
        )
        is RecipeResult.Error.SqliteError, is RecipeResult.Error.OtherError ->
          showRetry(stringResource(R.string.other_error), retryCount, recipeState)
        is RecipeResult.Empty -> loadingContent(
          stringResource(R.string.dimensions_loading_str),
          Modifier.fillMaxSize().padding(horizontal = AppTheme.dimensions.getSliderWidth()),
          Alignment.CenterHorizontally,
          Arrangement.Center,
        )
        else -> {}
      }
    }
  }
}

@Composable
private fun showDimensionInfo(
  recipe: Recipe,
  retryId: String?,
  retry: RecipeViewModel,
  startPreparation: (Recipe) -> Unit
) {
  val selectedPlatform = remember { mutableStateOf<AppliancePairing?>(null) }
  // Remembered without keys, so dimension defaults are put into the map only once, on the first
  // composition of this recipe view.
  val selectedDimensions = remember {
    MutableStateFlow<Map<String, RecipeDimension.EnumValue>>(emptyMap()).also { state ->
      recipe.getDimensions().forEach { dimension ->
        dimension.getDefaultValue()?.let { defaultValue ->
          putSelectedDimension(state, dimension.getName(), defaultValue)
        }
      }
    }
  }
  // a dimension with a single choice is always selected
  recipe.getDimensions().forEach { dimension ->
    if (dimension.isSingleChoice()) {
      // This runs on every recomposition; setting a StateFlow to a map equal to the current one
      // emits nothing, so repeating it does not loop.
      putSelectedDimension(selectedDimensions, dimension.getName(), dimension.getEnumValues()[0])
    }
  }

  val id = retryId
  // The incoming id preselects a platform only when it matches an active paired appliance. Because
  // this runs on each recomposition, it only applies while no platform has been selected yet.
  if (id != null) {
    val activePairedAppliances by retry.getActivePairedAppliances().collectAsState(emptyList())
    val appliance = activePairedAppliances.firstOrNull { it.getPairing().getId() == id }
    if (appliance != null && selectedPlatform.value == null) {
      log.d { "SYSTEM_PLATFORM_DIMENSION is preselected for --> ${appliance.getPairing().getId()}" }
      // The model is told the appliance id before the local selection changes, which matches the
      // order used by the setSelectedPlatform callback below.
      retry.setApplianceId(id)
      selectedPlatform.value = appliance.getPairing()
      // The platform entry is built from the pairing's model platform with an empty label and a
      // null third argument; only getValue() of it is later sent to startRecipe2.
      putSelectedDimension(
        selectedDimensions,
        RECIPE_SYSTEM_PLATFORM,
        RecipeDimension.EnumValue(appliance.getPairing().getModel().getPlatform(), "", null)
      )
    }
  }

  // recipeDimensionContent only reads state and calls back; the selection state and the writes to
  // the model stay in this function.
  recipeDimensionContent(
    recipe = recipe,
    scrollState = rememberScrollState(),
    modifier = Modifier,
    applianceInfoState = retry.getApplianceInfoState().collectAsState(initial = null),
    allPairedAppliancesState = retry.getAllPairedAppliances().collectAsState(emptyList()),
    activePairedAppliancesState = retry.getActivePairedAppliances().collectAsState(emptyList()),
    selectedPlatform = selectedPlatform,
    setSelectedPlatform = {
      retry.setApplianceId(it.getId())
      selectedPlatform.value = it
      log.d { "setSelectedPlatform($it) model: ${it.getModel()}" }
      putSelectedDimension(
        selectedDimensions,
        RECIPE_SYSTEM_PLATFORM,
        RecipeDimension.EnumValue(it.getModel().getPlatform(), "", null)
      )
    },
    setSelectedEnumDimension = { name, value -> putSelectedDimension(selectedDimensions, name, value) },
    selectedDimensionsState = selectedDimensions,
    onStartPreparation = {
      val dimens = selectedDimensions.value.mapValues { (_, value) -> value.getValue() }
      val selected = selectedPlatform.value?.getId()
      log.d { "onStartPreparation dimens: $dimens recipe: ${recipe.getTitle()} applianceId: $selected" }
      selected?.let {
        // Nothing starts when no appliance is selected, because the let above is skipped; the
        // recipe handed back by startRecipe2 is passed to startPreparation.
        retry.startRecipe2(recipe, it, dimens) { result ->
          startPreparation(result)
        }
      }
    }
  )
}

/**
 * A Box holds a scrolling column (image, appliance picker, enum pickers, tips, spacer) with the
 * start button drawn over its bottom edge.
 */
@Suppress("LongParameterList")
@Composable
fun recipeDimensionContent(
  recipe: Recipe,
  scrollState: ScrollState,
  modifier: Modifier,
  applianceInfoState: State<ApplianceInfo?>,
  allPairedAppliancesState: State<List<DisplayablePairedAppliance>>,
  activePairedAppliancesState: State<List<DisplayablePairedAppliance>>,
  selectedPlatform: MutableState<AppliancePairing?>,
  setSelectedPlatform: (AppliancePairing) -> Unit,
  setSelectedEnumDimension: (dimensionName: String, value: RecipeDimension.EnumValue) -> Unit,
  selectedDimensionsState: StateFlow<Map<String, RecipeDimension.EnumValue>>,
  onStartPreparation: () -> Unit
) {
  val dimen = AppTheme.dimensions
  // Collected here so that startEnabled is recomputed whenever any dimension selection changes.
  val selectedDimensions by selectedDimensionsState.collectAsState()

  Box(modifier = Modifier.fillMaxSize()) {
    // Begins at 0.dp and is set from the button's onHeightChanged callback, so the spacer at the
    // end of the column grows after the button is laid out.
    var bottomSpace by remember { mutableStateOf(0.dp) }
    Column(modifier = modifier.fillMaxSize().verticalScroll(scrollState)) {
      recipeImage(
        url = recipe.getPhotoUrl(),
        contentDescription = stringResource(R.string.recipe_image_str),
        modifier = Modifier.fillMaxWidth().aspectRatio(1F),
        contentScale = ContentScale.Crop,
      )

      grillSelection(
        recipe = recipe,
        activePairedAppliancesState = activePairedAppliancesState,
        allPairedAppliancesState = allPairedAppliancesState,
        selectedPlatform = selectedPlatform,
        setSelectedPlatform = setSelectedPlatform,
      )

      // other dimensions go here
      showOtherEnumDimensions(
        recipe = recipe,
        setSelected = selectedDimensionsState,
        onChange = setSelectedEnumDimension
      )
      // tips
      applianceInfoState.value?.let { applianceInfo -> showTips(applianceInfo) }

      // keeps the end of the content clear of the start button
      Spacer(modifier = Modifier.height(bottomSpace))
    }

    // Worked out on each recomposition from the current selections rather than stored, so it
    // cannot go out of step with them.
    val startEnabled = isStartPreparationEnabled(
      recipe = recipe,
      allPairedAppliancesState = allPairedAppliancesState,
      selectedPlatform = selectedPlatform.value,
      selectedDimensions = selectedDimensions
    )

    // Start Preparation button
    recipeButton(
      resId = R.string.start_preparation_str,
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(horizontal = dimen.getContentPadding())
        .onHeightChanged(dimen.getSliderWidth()) { bottomSpace = it + dimen.getSliderWidth() },
      onClick = { onStartPreparation() },
      enabled = startEnabled,
      tag = "btn-startPreparation",
    )
  }
}

/**
 * Start is allowed when at least one appliance is paired, every visible, non-platform enum
 * dimension has a selection and, if more
 * than one appliance is paired, a platform is chosen. For example, two paired grills, none picked,
 * and all dimensions set gives false.
 */
private fun isStartPreparationEnabled(
  recipe: Recipe,
  allPairedAppliancesState: State<List<DisplayablePairedAppliance>>,
  selectedPlatform: AppliancePairing?,
  selectedDimensions: Map<String, RecipeDimension.EnumValue?>
): Boolean {
  val showMultiPlatformDimension = hasMultiplePairedAppliances(allPairedAppliancesState.value)
  // The same filter as showOtherEnumDimensions, so only dimensions that have a picker on screen
  // can block the start button.
  val otherDimensionsSelected = recipe.getDimensions().filter {
    it.getType() == DimensionType.ENUM && it.getEnumValues().isNotEmpty() && it.getName() != RECIPE_SYSTEM_PLATFORM && !it.isHidden()
  }.all { it.getEnumValues().isEmpty() || selectedDimensions[it.getName()] != null }
  // With zero paired appliances this is false. With exactly one paired appliance, a null
  // selectedPlatform is still accepted, because grillSelection selects that appliance on its own.
  return otherDimensionsSelected && allPairedAppliancesState.value.isNotEmpty() &&
    !(showMultiPlatformDimension && selectedPlatform == null)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showTips(applianceInfo: ApplianceInfo) {
  if (applianceInfo.getGrillingTips().isNotEmpty()) {
    val verticalPadding = CommonTheme.dimensions.getPaddingVertical()
    val spacing = CommonTheme.dimensions.getSpacing()
    val horizontalPadding = CommonTheme.dimensions.getPaddingHorizontal()
    val tips = applianceInfo.getGrillingTips()
    // Kept only in composition, so the tips section reopens collapsed whenever this leaves and
    // re-enters composition.
    val expanded = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    Spacer(modifier = Modifier.height(spacing))
    Divider(modifier = Modifier.padding(horizontal = CommonTheme.dimensions.getPaddingHorizontal()))
    Spacer(modifier = Modifier.height(spacing))
    // The whole header row is the toggle target, and its role is announced as a dropdown list to
    // accessibility services.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .toggleable(
          value = expanded.value,
          role = Role.DropdownList,
          onValueChange = { expanded.value = it }
        )
        .padding(horizontal = horizontalPadding, vertical = verticalPadding)
    ) {
      Text(
        text = stringResource(R.string.tips_for_appliance, applianceInfo.getName()),
        modifier = Modifier.weight(1F),
        style = AppTheme.typography.getHeading()
      )
      expandableIndicatorIcon(expanded.value)
    }

    if (expanded.value) {
      // One requester is attached to the tips column and to every opened description, and it is
      // used to scroll newly opened content into view inside the parent's verticalScroll.
      val bringIntoViewRequester = remember { BringIntoViewRequester() }
      Column(
        modifier = Modifier
          .padding(horizontal = horizontalPadding)
          .bringIntoViewRequester(bringIntoViewRequester)
      ) {
        // Tips with an empty title or an empty description are skipped.
        tips.forEach { tip ->
          if (tip.getTitle().isNotEmpty() && tip.getDescription().isNotEmpty()) {
            // Remembered by its position in this loop, so each tip's open flag stays with its
            // index across recompositions.
            val tipExpanded = remember { mutableStateOf(false) }
            Row(
              modifier = Modifier
                .toggleable(
                  value = tipExpanded.value,
                  role = Role.DropdownList,
                  onValueChange = { tipExpanded.value = it }
                )
                .padding(vertical = spacing)
            ) {
              Text(
                text = tip.getTitle(),
                modifier = Modifier.weight(1F),
                style = AppTheme.typography.getBody()
              )
              expandableIndicatorIcon(tipExpanded.value)
            }
            if (tipExpanded.value) {
              Text(
                text = tip.getDescription(),
                modifier = Modifier
                  .padding(vertical = spacing)
                  .bringIntoViewRequester(bringIntoViewRequester),
                style = AppTheme.typography.getBody()
              )
              // Keyed on the flag, so the scroll request runs when a tip is opened and is not
              // repeated on later recompositions while it stays open.
              LaunchedEffect(tipExpanded.value) {
                if (tipExpanded.value) {
                  scope.launch { bringIntoViewRequester.bringIntoView() }
                }
              }
            }
          }
        }
      }
      // Scrolls the whole tips column into view once, when the section is opened.
      LaunchedEffect(expanded.value) {
        if (expanded.value) {
          scope.launch { bringIntoViewRequester.bringIntoView() }
        }
      }
    }
  }
}

@Composable
private fun grillSelection(
  recipe: Recipe,
  activePairedAppliancesState: State<List<DisplayablePairedAppliance>>,
  allPairedAppliancesState: State<List<DisplayablePairedAppliance>>,
  selectedPlatform: MutableState<AppliancePairing?>,
  setSelectedPlatform: (AppliancePairing) -> Unit,
) {
  val grills by allPairedAppliancesState
  if (!hasMultiplePairedAppliances(allPairedAppliancesState.value)) { // not a multi platform so don't show selection
    grills.firstOrNull()?.let {
      setSelectedPlatform.invoke(it.getPairing())
    }
    return
  }
  // multi platform so add selection ui
  Column {
    // resolve local UI states
    val showContent = remember { mutableStateOf(selectedPlatform.value == null) }
    val owner = selectedPlatform.value?.getId()
    val model = remember { mutableStateOf("") }
    LaunchedEffect(grills, owner) {
      // The collapsed header shows the selected appliance's display name, or an empty string when
      // the selected id is not in the paired list.
      model.value = grills.firstOrNull { it.getPairing().getId() == owner }?.getDisplayName() ?: ""
    }

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .toggleable(
          value = showContent.value,
          role = Role.DropdownList,
          onValueChange = {
            if (selectedPlatform.value != null) {
              // The list can only be collapsed once a platform is chosen, so with nothing selected
              // the choices stay on screen.
              showContent.value = it
            }
          }
        )
        .padding(
          horizontal = CommonTheme.dimensions.getPaddingHorizontal(),
          vertical = CommonTheme.dimensions.getPaddingVertical()
        )
    ) {
      Row(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.weight(1F)) {
          Text(stringResource(R.string.grill_str), style = AppTheme.typography.getHeading())

          if (!showContent.value) {
            Text(
              text = model.value,
              modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
              style = AppTheme.typography.getBody().copy(color = SelectionText)
            )
          }
        }
        expandableIndicatorIcon(showContent.value)
      }
    }

    if (showContent.value) {
      showAppliancesSelectionContent(
        recipe = recipe,
        activePairedAppliancesState = activePairedAppliancesState,
        allPairedAppliancesState = allPairedAppliancesState,
        showContent = showContent,
        selectedPlatform = selectedPlatform,
        setSelectedPlatform = setSelectedPlatform
      )
    }
  }
}

/**
 * The retry action first shows loading through the Empty result and then bumps retryCount, which
 * rekeys the remember in recipeDimensionsScreen so the recipe is fetched again.
 */
@Composable
private fun showRetry(
  message: String,
  retryCount: MutableState<Int>,
  recipeResult: MutableState<RecipeResult<Recipe>>
) {
  recipeError(
    message,
    Modifier.fillMaxSize().padding(horizontal = AppTheme.dimensions.getSliderWidth()),
    Alignment.CenterHorizontally,
    Arrangement.Center,
  ) {
    recipeResult.value = RecipeResult.Empty()
    retryCount.value = retryCount.value + 1
  }
}

/**
 * Lists every paired appliance whose model platform appears in recipe.getPlatforms(); others are
 * only logged. Picking a row selects it and collapses the list.
 */
@Composable
private fun showAppliancesSelectionContent(
  recipe: Recipe,
  activePairedAppliancesState: State<List<DisplayablePairedAppliance>>,
  allPairedAppliancesState: State<List<DisplayablePairedAppliance>>,
  showContent: MutableState<Boolean>,
  selectedPlatform: MutableState<AppliancePairing?>,
  setSelectedPlatform: (AppliancePairing) -> Unit,
) {
  val dimen = CommonTheme.dimensions
  // Rows are compared by getUniqueId(), so a pairing counts as selected even when it is a
  // different object with the same unique id.
  val isItemSelected = { item: AppliancePairing -> selectedPlatform.value?.getUniqueId() == item.getUniqueId() }
  val onItemSelection = { item: AppliancePairing ->
    setSelectedPlatform.invoke(item)
    showContent.value = false
  }

  val activeAppliances by activePairedAppliancesState
  val grills by allPairedAppliancesState
  grills.forEach { appliance ->
    val model = fromPairing(appliance.getPairing())
    recipe.getPlatforms().firstOrNull {
      it == model.getPlatform()
    }.also { match ->
      if (match != null) {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .selectable(
              selected = isItemSelected(appliance.getPairing()),
              role = Role.RadioButton,
              onClick = { onItemSelection(appliance.getPairing()) }
            )
            .padding(
              start = 14.dp,
              top = dimen.getSpacing(),
              end = dimen.getPaddingHorizontal(),
              bottom = dimen.getSpacing()
            ),
          verticalAlignment = Alignment.CenterVertically
        ) {
          applianceImage(appliance.getInfo(), modifier = Modifier)
          Column(modifier = Modifier.padding(start = 8.dp)) {
            // appliances that are not active are shown greyed out
            val nameStyle = if (activeAppliances.contains(appliance)) {
              AppTheme.typography.getBody()
            } else {
              AppTheme.typography.getBody().copy(color = GrayText)
            }
            Text(text = appliance.getDisplayName(), style = nameStyle)
            Text(
              text = appliance.getInfo()?.getName() ?: marketingName(model),
              style = AppTheme.typography.getCaption().copy(color = GrayText)
            )
          }
          Spacer(modifier = Modifier.weight(1F))
          // onCheckedChange is null, so clicks reach the row's selectable modifier and the
          // checkbox only shows the state.
          CircleCheckBox(
            isChecked = isItemSelected(appliance.getPairing()),
            onCheckedChange = null
          )
        }
      } else {
        log.d { "${appliance.getPairing().getModel()} is not supported in recipe. Supported ${recipe.getPlatforms()}" }
      }
    }
  }
}

@Composable
private fun showInactiveAppliances(recipe: Recipe, appliances: List<DisplayablePairedAppliance>) {
  appliances.forEach { appliance ->
    val model = fromPairing(appliance.getPairing())
    val platform = recipe.getPlatformDimension()?.getEnumValues()?.firstOrNull {
      it.getValue() == model.getPlatform()
    }
    if (platform != null) {
      Row(
        modifier = Modifier.padding(start = 14.dp, top = 16.dp, end = 23.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        applianceImage(
          appliance.getInfo(),
          appliance.getInfo()?.getName() ?: marketingName(model),
          modifier = Modifier
        )
        Column(modifier = Modifier.padding(start = 8.dp)) {
          Text(
            text = appliance.getDisplayName(),
            style = AppTheme.typography.getBody().copy(color = GrayText)
          )
          Text(
            text = appliance.getInfo()?.getName() ?: marketingName(model),
            style = AppTheme.typography.getCaption().copy(color = GrayText)
          )
        }
      }
    }
  }
}

@Composable
private fun showOtherEnumDimensions(
  recipe: Recipe,
  setSelected: StateFlow<Map<String, RecipeDimension.EnumValue>>,
  onChange: (dimensionName: String, value: RecipeDimension.EnumValue) -> Unit,
) {
  // Keeps only visible enum dimensions that have values and are not the system platform. For
  // example, a hidden "size" enum is skipped here, and it is also ignored by
  // isStartPreparationEnabled.
  val showOtherDimensions = recipe.getDimensions().filter {
    it.getType() == DimensionType.ENUM && it.getEnumValues().isNotEmpty() && it.getName() != RECIPE_SYSTEM_PLATFORM && !it.isHidden()
  }

  showOtherDimensions.forEach { dimension ->
    stringDimensionSelection(
      title = dimension.getTitle(),
      dimension = dimension,
      setSelected = setSelected,
      onChange = onChange
    )
  }
}

@Suppress("LongParameterList")
@Composable
private fun stringDimensionSelection(
  title: String,
  dimension: RecipeDimension,
  setSelected: StateFlow<Map<String, RecipeDimension.EnumValue>>,
  onChange: (dimensionName: String, value: RecipeDimension.EnumValue) -> Unit,
) {
  val dimen = CommonTheme.dimensions

  if (dimension.getEnumValues().isEmpty()) return
  // resolve dimension selected value
  val selectedDimensions by setSelected.collectAsState()

  Column {
    val selected: RecipeDimension.EnumValue? = selectedDimensions[dimension.getName()]

    // resolve local UI states
    val showContent = remember { mutableStateOf(dimension.getEnumValues().size > 1) }

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .toggleable(
          value = showContent.value,
          role = Role.DropdownList,
          onValueChange = { showContent.value = it }
        )
        .padding(horizontal = dimen.getPaddingHorizontal(), vertical = dimen.getPaddingVertical())
    ) {
      Row {
        Column(modifier = Modifier.weight(1F)) {
          Text(title, style = AppTheme.typography.getHeading())

          if (!showContent.value) {
            Text(
              text = selected?.getLabel() ?: "",
              modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
              style = AppTheme.typography.getBody().copy(color = SelectionText)
            )
          }
        }
        expandableIndicatorIcon(showContent.value)
      }
    }

    if (showContent.value) {
      // Options are compared by getValue(), so the default chosen at setup still matches an option
      // even when it is a different object.
      val isSelectedItem = { item: RecipeDimension.EnumValue -> selected?.getValue() == item.getValue() }
      // Reports the choice upward and collapses the picker; the header label updates when the
      // StateFlow emits the new map.
      val onDimensionSelected = { item: RecipeDimension.EnumValue ->
        onChange.invoke(dimension.getName(), item)
        showContent.value = false
      }
      // render all options
      dimension.getEnumValues().forEach { option ->
        Row(
          modifier = Modifier
            .selectable(
              selected = isSelectedItem(option),
              role = Role.RadioButton,
              onClick = { onDimensionSelected(option) }
            )
            .padding(horizontal = dimen.getPaddingHorizontal(), vertical = dimen.getPaddingVertical()),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = option.getLabel(),
            modifier = Modifier.weight(1F),
            style = AppTheme.typography.getBody()
          )
          CircleCheckBox(
            isChecked = isSelectedItem(option),
            onCheckedChange = null
          )
        }
      }
    }
  }
}

/**
 * True only for two or more appliances. This decides whether the picker is shown and whether a
 * platform must be chosen before starting.
 */
private fun hasMultiplePairedAppliances(displayablePairedAppliances: List<DisplayablePairedAppliance>): Boolean =
  displayablePairedAppliances.size > 1

/**
 * Replaces the whole map instead of changing it in place, because StateFlow only emits when the
 * new value differs from the old one. For example, {size=S} with key size and value M becomes a
 * new map {size=M}.
 */
private fun putSelectedDimension(
  state: MutableStateFlow<Map<String, RecipeDimension.EnumValue>>,
  key: String,
  value: RecipeDimension.EnumValue
) {
  val next = state.value.toMutableMap().apply { put(key, value) }
  state.value = next
}

@Composable
private fun RowScope.expandableIndicatorIcon(expanded: Boolean) {
  Icon(
    painter = if (expanded) painterResource(R.drawable.ic_chevron_down) else painterResource(R.drawable.ic_chevron_right),
    contentDescription = null,
    modifier = Modifier.align(Alignment.CenterVertically),
    tint = if (expanded) CommonTheme.colors.primary else CircleCheckboxDefaults.primaryUnchecked()
  )
}
