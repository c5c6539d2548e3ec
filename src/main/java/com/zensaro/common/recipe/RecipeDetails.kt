/*
 * Renders a recipe details screen with Jetpack Compose: a lazy list of tabs, overview, ingredients
 * or instructions, with a start button drawn in the same Box. RecipeDetailsContent holds the
 * selected tab and the loading flag, and passes the tab to the LazyListScope builders
 * recipeSection, recipeOverviewSectionItems and recipeInstructions, which emit items built from
 * the private composables. The ingredients tab uses IngredientGroups, a public composable that
 * takes a details-view flag and a per-ingredient slot that can switch a strike-through state.
 * RecipeTabs and CategoryTabIndicator draw the tab strip, and the previews wrap the screen in
 * CommonTheme. The file-level opt-in covers testTagsAsResourceId, which every test tag here sets.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.zensaro.common.recipe

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.AccentColor
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.MutedTextColor
import com.zensaro.common.ui.R
import com.zensaro.common.widgets.durationText
import com.zensaro.recipe.Ingredient
import com.zensaro.recipe.IngredientGroup
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipeStep

import fu.i_2

/**
 * Full details screen: the list content depends on whether the recipe has ingredient groups and
 * which tab is selected, and the start button reports through onGetStarted, whose Boolean result
 * drives the button's loading state.
 */
@Composable
fun RecipeDetailsContent(
    recipe: Recipe,
    onGetStarted: () -> Boolean
) {
    val dimensions = CommonTheme.dimensions
    // rememberSaveable keeps the chosen tab across activity recreation; isLoading and bottomHeight
    // use plain remember and reset to false and 0.dp.
    var selectedTab by rememberSaveable { mutableStateOf(RecipeTab.OVERVIEW) }
    // The MutableState object itself is passed to RecipeButton, so writes from the click lambda
    // recompose the button.
    val isLoading = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Computed once here and passed down so every instruction thumbnail in the list uses the same
    // width.
    val thumbWidth = instructionThumbWidth()
    // Height of the start button, reserved at the end of the list
    var bottomHeight by remember { mutableStateOf(0.dp) }

    // The button is layered in the Box rather than placed below the list, so the list fills the
    // whole screen and the trailing spacer keeps the last item from being hidden under the button.
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(dimensions.spacing)
        ) {
            // The tab strip only appears when ingredient groups exist; without them the overview
            // is shown no matter what selectedTab holds.
            val hasIngredients = recipe.ingredientGroups.isNotEmpty()
            // This item is emitted even when there are no ingredients, in which case it has no
            // content.
            item {
                if (hasIngredients) {
                    RecipeTabs(
                        tabs = RecipeTab.values().toList(),
                        selectedTab = selectedTab,
                        onTabSelected = { selectedTab = it }
                    )
                }
            }
            if (hasIngredients) {
                recipeSection(selectedTab, recipe, dimensions, thumbWidth)
            } else {
                recipeOverviewSectionItems(dimensions, recipe, thumbWidth)
            }
            // Its height is 0.dp until the button has been measured and onHeightChanged has
            // reported a value.
            item {
                Spacer(modifier = Modifier.height(bottomHeight))
            }
        }
        // The click stores onGetStarted's return value, so the loading state stays on only while
        // the callback returned true; the previews pass a callback returning false.
        RecipeButton(
            R.string.start_recipe,
            Modifier
                .padding(horizontal = dimensions.horizontalPadding)
                .onHeightChanged(dimensions.spacing) { bottomHeight = it },
            { isLoading.value = onGetStarted() },
            loading = isLoading,
            testTag = "btn-startRecipe"
        )
    }
}

/**
 * Maps a tab to list items: OVERVIEW gives the breakdown plus instructions, both ingredient tabs
 * give the same single ingredients item, INSTRUCTIONS gives only the steps, and any other value
 * adds nothing.
 */
fun LazyListScope.recipeSection(
    section: RecipeTab,
    recipe: Recipe,
    dimensions: CommonDimensions,
    thumbWidth: Dp
) {
    when (section) {
        RecipeTab.OVERVIEW -> recipeOverviewSectionItems(dimensions, recipe, thumbWidth)
        // The whole ingredient list is one lazy item, so all of its rows and their checked states
        // are composed together.
        RecipeTab.INGREDIENTS, RecipeTab.INGREDIENTS_AND_TOOLS -> item {
            RecipeIngredientsSection(recipe = recipe)
        }
        RecipeTab.INSTRUCTIONS -> recipeInstructions(recipe, thumbWidth, dimensions)
        else -> Unit
    }
}

/**
 * Overview content: the time breakdown card, a divider and an "instructions" header, then the same
 * step items that the instructions tab shows.
 */
fun LazyListScope.recipeOverviewSectionItems(
    dimensions: CommonDimensions,
    recipe: Recipe,
    thumbWidth: Dp
) {
    item {
        BreakDownItem(recipe, dimensions)
    }
    // The spacers, divider and header share one item so spacedBy does not add list spacing between
    // them.
    item {
        Spacer(modifier = Modifier.height(dimensions.smallSpacing))
        Divider()
        Spacer(modifier = Modifier.height(dimensions.smallSpacing))
        Text(
            text = stringResource(R.string.instructions),
            modifier = Modifier.semantics {
                testTagsAsResourceId = true
                testTag = "txt-instructionsHeader"
            },
            fontWeight = FontWeight.Bold
        )
    }
    recipeInstructions(recipe, thumbWidth, dimensions)
}

/**
 * Emits one item per step that has a non-blank description; step numbers and test tags use the
 * position after filtering.
 */
private fun LazyListScope.recipeInstructions(recipe: Recipe, thumbWidth: Dp, dimensions: CommonDimensions) {
    // Steps without a description are not shown
    val steps = recipe.steps.filter { !it.description.isBlank() }
    // Keys are positions in the filtered list: steps [A, blank, C] give keys 0 and 1 and are
    // labelled Step 1 and Step 2.
    itemsIndexed(steps, key = { index, _ -> index }) { index, step ->
        InstructionItem(index, step, thumbWidth, dimensions)
    }
}

/**
 * Draws nothing unless hasTimeBreakdown is true; otherwise a heading and a card listing the
 * durations in this fixed order, each TimeRow hiding itself when it has nothing to show.
 */
@Composable
private fun BreakDownItem(recipe: Recipe, dimensions: CommonDimensions) {
    if (recipe.hasTimeBreakdown) {
        Text(
            text = stringResource(R.string.time_breakdown),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensions.spacing),
            shape = RoundedCornerShape(10.dp),
            elevation = CommonTheme.dimensions.cardElevation
        ) {
            Column {
                // Total time is passed isFirst = true, so no divider is drawn above it.
                TimeRow(recipe.totalTime, R.string.total_time, true)
                TimeRow(recipe.prepTime, R.string.prep_time)
                TimeRow(recipe.cookTime, R.string.cook_time)
                TimeRow(recipe.activeTime, R.string.active_time)
                TimeRow(recipe.preheatTime, R.string.preheat_time)
                TimeRow(recipe.marinateTime, R.string.marinate_time)
                TimeRow(recipe.restTime, R.string.rest_time)
                TimeRow(recipe.bakeTime, R.string.bake_time)
                TimeRow(recipe.chillTime, R.string.chill_time)
                TimeRow(recipe.riseTime, R.string.rise_time)
                TimeRow(recipe.soakTime, R.string.soak_time)
                TimeRow(recipe.coolTime, R.string.cool_time)
                TimeRow(recipe.freezeTime, R.string.freeze_time)
            }
        }
    }
}

/**
 * One step: a 1-based accent "Step N" label, then a row with the optional title and description on
 * the left and an optional square thumbnail on the right, closed by a divider.
 */
@Composable
private fun InstructionItem(index: Int, step: RecipeStep, thumbWidth: Dp, dimensions: CommonDimensions) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Text(
            text = stringResource(R.string.step_number, index + 1),
            modifier = Modifier.semantics {
                testTagsAsResourceId = true
                testTag = "txt-instructionSteps-$index"
            },
            style = CommonTheme.typography.body.copy(color = AccentColor)
        )
        Spacer(modifier = Modifier.height(dimensions.smallSpacing))
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.Start)
        ) {
            // weight(1f) gives the text column whatever width the fixed-width thumbnail leaves,
            // and the end padding keeps text off the image.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f)
                    .padding(end = dimensions.spacing)
            ) {
                // The title and its spacer are skipped when the title is blank, leaving only the
                // description.
                if (!step.title.isBlank()) {
                    Text(
                        text = step.title,
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-instructionTitle-$index"
                        },
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(dimensions.smallSpacing))
                }
                Text(
                    text = step.description,
                    modifier = Modifier.semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-instructionDescription-$index"
                    }
                )
            }
            // The safe call with == true treats a null URL the same as an empty one, so neither
            // shows a thumbnail.
            if (step.thumbnailUrl?.isNotEmpty() == true) {
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .align(Alignment.Top)
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-instructionThumbnail-$index"
                        }
                ) {
                    RecipeImage(
                        step.thumbnailUrl,
                        null,
                        Modifier
                            .width(thumbWidth)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(10.dp))
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensions.spacing))
        Divider()
    }
}

/**
 * One labelled duration row; nothing is drawn when duration is null or when its n() returns 0.
 */
@Composable
private fun TimeRow(
    duration: i_2?,
    labelRes: Int,
    isFirst: Boolean = false
) {
    if (duration != null && duration.n() != 0) {
        val dimensions = CommonTheme.dimensions
        // Rows after the first are separated by a divider
        if (!isFirst) {
            Divider(
                modifier = Modifier.padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding),
                color = CommonTheme.colors.divider
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(9.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the label take the free width, pushing the duration text to the
            // row's end.
            Text(
                text = stringResource(labelRes),
                modifier = Modifier
                    .padding(start = dimensions.spacing, bottom = dimensions.smallSpacing)
                    .weight(1f),
                fontSize = CommonTheme.typography.label.fontSize
            )
            Text(
                text = durationText(duration),
                modifier = Modifier.padding(horizontal = dimensions.spacing, vertical = dimensions.smallSpacing),
                fontSize = CommonTheme.typography.label.fontSize
            )
        }
    }
}

/**
 * Uses the list view (isDetailsView = false), which draws bullets, and the default no-op slot, so
 * ingredients here are never marked checked.
 */
@Composable
fun RecipeIngredientsSection(recipe: Recipe) {
    Column {
        IngredientGroups(false, recipe.ingredientGroups, recipe.tools)
    }
}

/**
 * Lists ingredient groups followed by tool groups, with optional group names, a divider between
 * groups, and per-ingredient name and amount that switch to a muted strike-through style when the
 * caller's slot sets checked.
 */
@Composable
fun IngredientGroups(
    isDetailsView: Boolean,
    ingredientGroups: List<IngredientGroup>,
    tools: List<IngredientGroup>,
    onIngredientClick: @Composable RowScope.(Ingredient, (Boolean) -> Unit) -> Unit = { _, _ -> }
) {
    val dimensions = CommonTheme.dimensions
    val textStyle = LocalTextStyle.current
    val checkedTextStyle = textStyle.copy(
        color = MutedTextColor,
        textDecoration = TextDecoration.LineThrough
    )
    // Tool groups are appended after ingredient groups and rendered with identical layout and
    // styling.
    val groups = mutableListOf<IngredientGroup>()
    groups.addAll(ingredientGroups)
    groups.addAll(tools)
    // Running counter across all groups for test tags: groups of 3 and 2 ingredients are tagged 0
    // to 4; it restarts at 0 on each recomposition.
    var ingredientIndex = 0
    // The divider goes only between groups, never before the first.
    groups.forEachIndexed { index, group ->
        if (index > 0) {
            Spacer(modifier = Modifier.height(dimensions.smallSpacing))
            Divider()
            Spacer(modifier = Modifier.height(dimensions.smallSpacing))
        }
        if (!group.name.isBlank()) {
            Text(
                text = group.name,
                modifier = Modifier.padding(vertical = dimensions.smallSpacing),
                style = CommonTheme.typography.body.copy(fontSize = 18.sp)
            )
        }
        for (ingredient in group.ingredients) {
            // Checked state is remembered by position in the composition, not by ingredient, and
            // is not saved across recreation.
            var checked by remember { mutableStateOf(false) }
            // Post-increment captures the current value for this row before advancing the shared
            // counter.
            val tagIndex = ingredientIndex++
            Row(modifier = Modifier.fillMaxWidth()) {
                // The bullet is shown only outside the details view.
                if (!isDetailsView) {
                    Text(
                        text = "  \u2022  ",
                        modifier = Modifier
                            .padding(vertical = dimensions.smallSpacing)
                            .align(Alignment.Top)
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(vertical = dimensions.smallSpacing)
                        .weight(1f)
                        .align(Alignment.Top)
                ) {
                    Text(
                        text = ingredient.name,
                        modifier = Modifier.semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-ingredientList-$tagIndex"
                        },
                        style = if (checked) checkedTextStyle else textStyle
                    )
                    // The amount line is omitted when amount is null or empty.
                    if (!ingredient.amount.isNullOrEmpty()) {
                        Text(
                            text = ingredient.amount.toString(),
                            color = if (checked) MutedTextColor else CommonTheme.colors.secondaryText,
                            style = if (checked) checkedTextStyle else textStyle
                        )
                    }
                }
                // The slot receives the ingredient and a setter for checked; only the caller's
                // slot decides when checked changes.
                onIngredientClick(ingredient) { checked = it }
            }
        }
    }
}

/**
 * Tab strip where selection comes from selectedTab's position in tabs; clicks are reported through
 * onTabSelected and the caller updates selectedTab.
 */
@Composable
fun RecipeTabs(
    tabs: List<RecipeTab>,
    selectedTab: RecipeTab,
    onTabSelected: (RecipeTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same index marks the selected Tab and positions the indicator over its tab.
    val selectedIndex = tabs.indexOfFirst { it == selectedTab }
    val indicator = @Composable { tabPositions: List<TabPosition> ->
        CategoryTabIndicator(Modifier.tabIndicatorOffset(tabPositions[selectedIndex]))
    }
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.background,
        indicator = indicator,
        divider = {}
    ) {
        tabs.forEachIndexed { index, tab ->
            val tabTestTagModifier = Modifier.semantics {
                testTagsAsResourceId = true
                // The test tag and the visible tab label both use the enum constant's name as it
                // is.
                testTag = "tab-${tab.name}"
            }
            Tab(
                selected = index == selectedIndex,
                onClick = { onTabSelected(tab) },
                modifier = tabTestTagModifier,
                text = { Text(text = tab.name) }
            )
        }
    }
}

/**
 * Selection indicator: a 2.dp bar in the given color, inset horizontally by the theme spacing.
 */
@Composable
fun CategoryTabIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary
) {
    Spacer(
        modifier = modifier
            .padding(horizontal = CommonTheme.dimensions.spacing)
            .height(2.dp)
            .background(color)
    )
}

/**
 * The previews pass an onGetStarted that returns false, so the start button never enters the
 * loading state.
 */
@Preview
@Composable
private fun RecipeDetailsPreview() {
    CommonTheme(false) {
        RecipeDetailsContent(recipe = previewRecipe, onGetStarted = { false })
    }
}

@Preview
@Composable
private fun RecipeDetailsDarkPreview() {
    CommonTheme(true) {
        RecipeDetailsContent(recipe = previewRecipe, onGetStarted = { false })
    }
}

@Preview
@Composable
private fun RecipeIngredientsSectionLightPreview() {
    CommonTheme(false) {
        RecipeIngredientsSection(recipe = previewRecipe)
    }
}

@Preview
@Composable
private fun RecipeIngredientsSectionDarkPreview() {
    CommonTheme(false) {
        RecipeIngredientsSection(recipe = previewRecipe)
    }
}
