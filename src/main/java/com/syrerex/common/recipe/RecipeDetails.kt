/*
 * Builds the recipe detail screen in Compose: a tab row, plus LazyListScope extensions that fill
 * one lazy list with the items for the selected tab. recipeSection picks the content by tab.
 * Overview adds a caller-supplied dimension picker, a timing card and the steps. Instructions add
 * the timing card and the steps. Both ingredient tabs add one item holding every group and tool.
 * The timing card flows from BreakDownItem through RecipeTimeBreakDown and TimeRow or
 * TemperatureRow down to InfoRow, with two layouts chosen by isAlternate. Dimension choices live
 * in a MutableState map that enumDimensionDefaultsMap seeds and selectDimension updates, and its
 * current value is passed down to read the doneness label.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CheckedIngredientColor
import com.syrerex.common.theme.ColorBlack
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.IngredientNoteColor
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.minutes
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Ingredient
import com.syrerex.recipe.IngredientGroup
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeDimension
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.formatProbeTempWithUnit
import com.syrerex.recipe.isSingleSelectEnum

/**
 * Draws one step: a numbered heading, an optional bold title, the description and an optional
 * square thumbnail on the right, then a divider. The index is the position in the filtered step
 * list from recipeStepItems, and it also feeds every test tag here.
 */
@Composable
fun InstructionItem(
    index: Int,
    step: RecipeStep,
    thumbWidth: Dp,
    dimensions: CommonDimensions
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensions.spacingM)
            .wrapContentHeight()
    ) {
        Text(
            modifier = Modifier.semantics {
                testTagsAsResourceId = true
                testTag = "txt-instructionSteps-$index"
            },
            text = stringResource(R.string.D0, index + 1),
            style = CommonTheme.typography.body.copy(color = ColorBlack)
        )

        Spacer(modifier = Modifier.height(dimensions.spacingS))

        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.Start)
        ) {
            // The text column takes weight(1f), so it gets whatever width is left after the fixed
            // thumbWidth thumbnail, or the full row when there is no photo.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .padding(end = dimensions.spacingBase)
            ) {
                // A blank title skips both the title and its spacer, so the description sits right
                // under the heading without an empty gap.
                if (step.title.isNotBlank()) {
                    Text(
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-instructionTitle-$index"
                        },
                        text = step.title,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(dimensions.spacingS))
                }

                Text(
                    modifier = Modifier.semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-instructionDescription-$index"
                    },
                    text = step.description,
                )
            }
            // Both null and an empty string leave the thumbnail out entirely, not as an empty box.
            if (!step.photoUrl.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .align(Alignment.Top)
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-instructionThumbnail-$index"
                        }
                ) {
                    ScaledAsyncThumbnail(
                        step.photoUrl,
                        null,
                        Modifier
                            .width(thumbWidth)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(10.dp))
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensions.spacingBase))
        HorizontalDivider()
    }
}

@Composable
fun RecipeIngredientsSection(
    dimensions: CommonDimensions,
    recipe: Recipe
) {
    Column(
        modifier = Modifier.padding(horizontal = dimensions.spacingM)
    ) {
        // isAlternate is false, so each ingredient gets a bullet. No trailingContent is passed, so
        // the default does nothing, the check setter is never called, and no ingredient is ever
        // struck through here.
        IngredientGroups(
            false,
            recipe.ingredientGroups,
            recipe.tools
        )
    }
}

/**
 * selectedTab must be one of tabs. indexOf gives -1 otherwise, and tabPositions[-1] in the
 * indicator would throw.
 */
@Composable
fun RecipeTabs(
    tabs: List<RecipeTab>,
    selectedTab: RecipeTab,
    onTabSelected: (RecipeTab) -> Unit,
    modifier: Modifier = Modifier
) {
    val selectedIndex = tabs.indexOf(selectedTab)
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        indicator = { tabPositions ->
            CategoryTabIndicator(
                modifier = with(TabRowDefaults) {
                    // Moves the custom indicator to the selected tab's position, so it slides as
                    // selectedIndex changes.
                    Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
                }
            )
        },
        divider = {}
    ) {
        tabs.forEachIndexed { index, tab ->
            Tab(
                modifier = Modifier
                    .semantics {
                        testTagsAsResourceId = true
                        // The when is used as a value, so it must cover every RecipeTab. Adding an
                        // enum constant will not compile until a tag name is added here.
                        val testTag = when (tab) {
                            RecipeTab.OVERVIEW -> "Overview"
                            RecipeTab.INGREDIENTS_AND_TOOLS -> "IngredientsAndTools"
                            RecipeTab.INGREDIENTS -> "Ingredients"
                            RecipeTab.INSTRUCTIONS -> "Instructions"
                        }
                        // this is needed because the local val testTag shadows the semantics
                        // property of the same name. Without it the line would reassign the local
                        // val.
                        this.testTag = "tab-$testTag"
                    }
                    .padding(horizontal = CommonTheme.dimensions.spacingM),
                selected = index == selectedIndex,
                onClick = { onTabSelected(tab) },
                text = RecipeTabLabel(tab)
            )
        }
    }
}

@Composable
fun RecipeTimeBreakDown(
    modifier: Modifier = Modifier,
    recipe: Recipe,
    recipeDimensions: Map<String, RecipeDimension.EnumValue>,
    isAlternate: Boolean = false,
    unit: TemperatureUnit? = null
) {
    Column(modifier = modifier) {
        // The alternate layout shows bold prep time, then probe temperature (only when the recipe
        // has a probe selection step), then resting time, then the doneness label if one is
        // selected. The default layout lists a bold total followed by every individual time.
        if (isAlternate) {
            // Reads the entry under the system_doneness key in the current selections. No entry
            // gives null, and the doneness row is then skipped.
            val donenessLabel = recipeDimensions.systemDonenessLabel()
            TimeRow(recipe.prepTime, R.string.p, true)
            if (recipe.hasProbeSelectionStep) {
                TemperatureRow(
                    label = stringResource(id = R.string.L0),
                    value = recipe.formatProbeTempWithUnit(unit),
                )
            }
            TimeRow(recipe.restingTime, R.string.N0)
            donenessLabel?.let { TemperatureRow(
                label = stringResource(id = R.string.F),
                value = donenessLabel
            ) }
        } else {
            // Total comes only from prep and cook ranges, e.g. prep 10..15 and cook 20..30 give
            // 30..45. The other times shown below are not added in.
            TimeRow(recipe.totalTime, R.string.k0, true)
            TimeRow(recipe.prepTime, R.string.T)
            TimeRow(recipe.marinatingTime, R.string.j)
            TimeRow(recipe.smokingTime, R.string.Z)
            TimeRow(recipe.cookTime, R.string.Q0)
            TimeRow(recipe.chillingTime, R.string.I0)
            TimeRow(recipe.steamingTime, R.string.b1)
            TimeRow(recipe.bakingTime, R.string.d)
            TimeRow(recipe.boilingTime, R.string.g)
            TimeRow(recipe.standingTime, R.string.a1)
            TimeRow(recipe.risingTime, R.string.f1)
            TimeRow(recipe.refrigerationTime, R.string.l)
            TimeRow(recipe.restingTime, R.string.N0)
        }
    }
}

/**
 * Only passes through to InfoRow. Both callers leave isBold false, so temperature rows always get
 * a divider above them.
 */
@Composable
private fun TemperatureRow(
    label: String,
    value: String,
    isBold: Boolean = false
) {
    InfoRow(
        label = label,
        value = value,
        isBold = isBold
    )
}

@Composable
private fun TimeRow(
    timeValue: IntRange?, labelRes: Int, isBold: Boolean = false
) {
    // Example: 5..10 shows a row, 0..0 shows nothing. A range like 5..0 also shows nothing,
    // because only last is checked.
    timeValue?.let {
        // A null time, or one whose longest time is 0, adds no row at all, so the card lists only times
        // that apply.
        if (it.last != 0) {
            InfoRow(
                label = stringResource(id = labelRes),
                value = minutes(timeValue),
                isBold = isBold
            )
        }
    }
}

/**
 * Returns null when the key is missing. getDisplayLabel may also yield null, and callers treat
 * both cases alike.
 */
private fun Map<String, RecipeDimension.EnumValue>.systemDonenessLabel(): String? =
    this["system_doneness"]?.getDisplayLabel()

/**
 * The total time runs from the sum of the shortest prep and cook times to the sum of the longest.
 */
private val Recipe.totalTime: IntRange
    get() = (prepTime.first + cookTime.first)..(prepTime.last + cookTime.last)

/**
 * Shared by the overview and instructions sections, so both show the same step list with the same
 * numbering.
 */
private fun LazyListScope.recipeStepItems(
    recipe: Recipe,
    thumbWidth: Dp,
    dimensions: CommonDimensions
) {
    // Blank-description steps are dropped before indexing. With steps A, blank, C, step C is shown
    // as number 2 and its tags use index 1.
    val steps = recipe.steps.filter { it.description.isNotBlank() }
    // Lazy list keys must be unique, so two kept steps with the same stepId would fail at runtime.
    // Keys also let a step's item state follow it when the list changes.
    itemsIndexed(
        items = steps,
        key = { _, step -> step.stepId }
    ) { index, step ->
        InstructionItem(index, step, thumbWidth, dimensions)
    }
}

// Preselects each dimension's default value, or the only value of a single-select dimension
fun enumDimensionDefaultsMap(dimensions: List<RecipeDimension>): MutableState<Map<String, RecipeDimension.EnumValue>> {
    // Created with plain mutableStateOf and not remember, so the caller must keep the returned
    // state across recompositions. Otherwise the selections reset to defaults.
    val selectedDimensionsState = mutableStateOf(mapOf<String, RecipeDimension.EnumValue>())
    dimensions.forEach { dimension ->
        val defaultEnumValue = dimension.findDefaultEnumValue()
        // A dimension's marked default wins. Dimensions with neither a default nor single-select
        // status are left out of the map.
        when {
            defaultEnumValue != null -> {
                selectDimension(
                    selectedDimensionsState = selectedDimensionsState,
                    name = dimension.name,
                    enumValue = defaultEnumValue
                )
            }

            // With no marked default, a single-select dimension gets its first enum value.
            dimension.isSingleSelectEnum() -> {
                selectDimension(
                    selectedDimensionsState = selectedDimensionsState,
                    name = dimension.name,
                    enumValue = dimension.enumValues[0]
                )
            }
        }
    }
    return selectedDimensionsState
}

private fun LazyListScope.recipeInstructions(
    recipe: Recipe,
    recipeDimensions: Map<String, RecipeDimension.EnumValue>,
    thumbWidth: Dp,
    dimensions: CommonDimensions
) {
    // The timing card is always called in its default layout here. It may still emit nothing when
    // the recipe has no timing.
    item {
        BreakDownItem(
            recipe,
            dimensions,
            recipeDimensions
        )
    }
    recipeStepItems(recipe, thumbWidth, dimensions)
}

fun LazyListScope.recipeOverviewSectionItems(
    dimensions: CommonDimensions,
    recipe: Recipe,
    recipeDimensions: Map<String, RecipeDimension.EnumValue>,
    thumbWidth: Dp,
    isAlternate: Boolean = false,
    unit: TemperatureUnit? = null,
    dimensionSelection: @Composable () -> Unit
) {
    // Order matters: picker, timing card, an optional divider, the step heading, then the steps.
    // Each item is a separate lazy item, so only the ones on screen are composed.
    item { dimensionSelection() }
    item {
        BreakDownItem(recipe, dimensions, recipeDimensions, isAlternate, unit)
    }
    if (isAlternate) {
        item { HorizontalDivider() }
    }
    // The spacer and the heading share one item, so they scroll together and the gap sits above
    // the heading.
    item {
        Spacer(modifier = Modifier.height(dimensions.spacingS))
        Text(
            text = stringResource(id = R.string.F0),
            modifier = Modifier
                .padding(horizontal = dimensions.spacingM)
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txt-recipeStepOverview"
                },
            fontWeight = FontWeight.Bold
        )
    }
    recipeStepItems(recipe, thumbWidth, dimensions)
}

fun LazyListScope.recipeSection(
    section: RecipeTab,
    recipe: Recipe,
    recipeDimensions: Map<String, RecipeDimension.EnumValue>,
    dimensions: CommonDimensions,
    thumbWidth: Dp,
    dimensionSelection: @Composable () -> Unit
) {
    // Only the overview passes the picker. The ingredient tabs ignore recipeDimensions, thumbWidth
    // and dimensionSelection.
    when (section) {
        RecipeTab.OVERVIEW -> recipeOverviewSectionItems(
            dimensions,
            recipe,
            recipeDimensions,
            thumbWidth,
            dimensionSelection = dimensionSelection
        )

        // The whole ingredients list is a single lazy item, so all groups are composed at once,
        // not item by item.
        RecipeTab.INGREDIENTS, RecipeTab.INGREDIENTS_AND_TOOLS -> item {
            RecipeIngredientsSection(
                dimensions,
                recipe
            )
        }

        RecipeTab.INSTRUCTIONS -> recipeInstructions(
            recipe,
            recipeDimensions,
            thumbWidth,
            dimensions
        )
    }
}

/**
 * Adds or replaces the one entry for name. For example, {size to small} plus (size to large) gives
 * {size to large}.
 */
fun selectDimension(
    selectedDimensionsState: MutableState<Map<String, RecipeDimension.EnumValue>>,
    name: String,
    enumValue: RecipeDimension.EnumValue
) {
    // A new map is assigned, not the old one changed, so readers of the state see a new value and
    // recompose.
    selectedDimensionsState.value = selectedDimensionsState.value + (name to enumValue)
}

@Composable
fun BreakDownItem(
    recipe: Recipe,
    dimensions: CommonDimensions,
    recipeDimensions: Map<String, RecipeDimension.EnumValue>,
    isAlternate: Boolean = false,
    unit: TemperatureUnit? = null
) {
    // Returns before the column, so a recipe without timing shows no title or card at all.
    if (!recipe.hasAnyTiming) return
    Column(
        modifier = Modifier.padding(horizontal = dimensions.spacingM)
    ) {
        // The title resource follows the same isAlternate flag that picks the layout inside the
        // card.
        val title = if (isAlternate) stringResource(id = R.string.t) else stringResource(id = R.string.G0)
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.spacingBase),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = CommonTheme.colors.cardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = CommonTheme.dimensions.cardElevation)
        ) {
            RecipeTimeBreakDown(
                recipe = recipe,
                recipeDimensions = recipeDimensions,
                isAlternate = isAlternate,
                unit = unit
            )
        }
    }
}


/**
 * Draws a 2dp bar in color, inset on each side by spacingBase within the width that the given
 * modifier sets.
 */
@Composable
fun CategoryTabIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary
) {
    Spacer(
        modifier = modifier
            .padding(horizontal = CommonTheme.dimensions.spacingBase)
            .height(2.dp)
            .background(color)
    )
}

/**
 * Shows a label that fills the spare width and a right-aligned value of up to two lines, both
 * ending in an ellipsis when too long.
 */
@Composable
private fun InfoRow(
    label: String,
    value: String,
    isBold: Boolean = false
) {
    val dimensions = CommonTheme.dimensions
    // Bold rows get no line above them. The bold first row of each layout sits flush under the
    // card top, and every later row is set off by a divider.
    if (!isBold) {
        HorizontalDivider(
            modifier = Modifier.padding(start = dimensions.spacingM, end = dimensions.spacingM),
            color = CommonTheme.colors.silver
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(9.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = dimensions.spacingBase,
                    top = dimensions.spacingS,
                    bottom = dimensions.spacingS
                ),
            text = label,
            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
            overflow = TextOverflow.Ellipsis
        )

        Text(
            modifier = Modifier.padding(horizontal = dimensions.spacingBase, vertical = dimensions.spacingS),
            text = value,
            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Renders ingredient groups and then tool groups as one run. Each entry has a tappable-free layout
 * whose checked look is driven only through trailingContent.
 */
@Composable
fun IngredientGroups(
    isAlternate: Boolean,
    ingredientGroups: List<IngredientGroup>,
    tools: List<IngredientGroup>,
    trailingContent: @Composable RowScope.(Ingredient, (Boolean) -> Unit) -> Unit = { _, _ -> }
) {
    val dimensions = CommonTheme.dimensions
    val defaultStyle = LocalTextStyle.current
    val checkedStyle = defaultStyle.copy(
        color = CheckedIngredientColor,
        textDecoration = TextDecoration.LineThrough
    )
    // Tools go after ingredients in the same list, so dividers and the running tag index continue
    // across both.
    val groupsToShow = buildList {
        addAll(ingredientGroups)
        addAll(tools)
    }
    // Running index over all groups, used for the ingredient test tags
    var ingredientIndex = 0
    groupsToShow.forEachIndexed { index, it ->
        if (index > 0) {
            Spacer(modifier = Modifier.height(dimensions.spacingS))
            HorizontalDivider()
            Spacer(modifier = Modifier.height(dimensions.spacingS))
        }
        // A group with a blank name shows no header, and its items follow the divider directly.
        if (it.name.isNotBlank()) {
            Text(
                text = it.name,
                modifier = Modifier.padding(vertical = dimensions.spacingS),
                style = CommonTheme.typography.body.copy(fontSize = 18.sp)
            )
        }
        it.ingredients.forEach { ingredient ->
            val selectedState = remember { mutableStateOf(false) }
            // Post-increment gives the current number, then advances it, so tags count 0, 1, 2
            // across all groups in order.
            val tagIndex = ingredientIndex++
            Row(modifier = Modifier.fillMaxWidth()) {
                // Bullets are drawn only in the non-alternate look.
                if (!isAlternate) {
                    Text(
                        text = "  \u2022  ",
                        modifier = Modifier
                            .padding(vertical = dimensions.spacingS)
                            .align(Alignment.Top)
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(vertical = dimensions.spacingS)
                        .weight(1f)
                        .align(Alignment.Top)
                ) {
                    Text(
                        text = ingredient.name,
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-ingredientList-$tagIndex"
                        },
                        style = if (selectedState.value) checkedStyle else defaultStyle
                    )
                    // Notes inherit the struck-through style when checked, but their color is set
                    // separately. Unchecked notes use the note color, checked ones use the checked
                    // color.
                    if (!ingredient.notes.isNullOrEmpty()) {
                        Text(
                            text = ingredient.notes.toString(),
                            color = if (selectedState.value) CheckedIngredientColor else IngredientNoteColor,
                            style = if (selectedState.value) checkedStyle else defaultStyle
                        )
                    }
                }
                // The caller's trailing content gets the ingredient and a setter. Calling the
                // setter with true strikes through the name and notes of that row.
                trailingContent(ingredient) { checked -> selectedState.value = checked }
            }
        }
    }
}
