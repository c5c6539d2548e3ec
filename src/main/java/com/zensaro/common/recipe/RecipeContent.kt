/*
 * Shows a full-screen recipe card. A player widget fills the box, a gradient overlay darkens its
 * lower half, and a bottom-aligned column on top holds the uppercased cuisine, a bookmark icon,
 * meta info and two action buttons. The player reports its measured size into remembered state,
 * and the gradient's start and end points come from that size. So the first frame draws a
 * zero-height gradient, and the card recomposes once layout reports the real size. User actions go
 * back to the caller only through callbacks that carry the recipe's ids, and the previews feed it
 * a fixed sample recipe built from the private lists below.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaro.common.theme.CommonAppTheme
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.migrainFontFamily
import com.zensaro.common.ui.R
import com.zensaro.common.widgets.clickableWithPadding
import com.zensaro.recipe.DimensionType
import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.Ingredient
import com.zensaro.recipe.IngredientGroup
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipeCookMode
import com.zensaro.recipe.RecipeDimension
import com.zensaro.recipe.RecipeStep
import com.zensaro.recipe.SkillLevel
import com.zensaro.recipe.StepType
import com.zensaro.subscription.SubscriptionTier

/**
 * Preview data read only by sampleRecipe: a "Rub" group with seven entries and a "Main" group with
 * one.
 */
private val ingredientGroups: List<IngredientGroup> =
    listOf(
        IngredientGroup(
            "Rub",
            listOf(
                Ingredient(ingredient = "1 T paprika", qualifierSpec = null),
                Ingredient(ingredient = "1 T packed light brown sugar", qualifierSpec = null),
                Ingredient(ingredient = "1½ t ground chile", qualifierSpec = "finely chopped"),
                Ingredient(ingredient = "1½ t ground cumin", qualifierSpec = null),
                Ingredient(ingredient = "1 t coarsely ground black pepper", qualifierSpec = "finely chopped"),
                Ingredient(ingredient = "½ t ground cayenne pepper", qualifierSpec = null),
                Ingredient(ingredient = "Kosher salt", qualifierSpec = null),
            )
        ),
        IngredientGroup(
            "Main",
            listOf(
                Ingredient(ingredient = "1½ pound ground chuck (80% lean)", qualifierSpec = "grounded"),
            )
        )
    )

/**
 * Six steps passed positionally, so each argument's slot must follow RecipeStep's constructor
 * order. Steps 1 to 4 are PREPARATION in PREHEAT mode, steps 5 and 6 are COOK in GRILL mode, and
 * step 5 has an empty description.
 */
private val steps: List<RecipeStep> =
    listOf(
        RecipeStep(1, StepType.PREPARATION, "Grill Temp and Method", "", "Prepare the grill for direct cooking over high heat (450° to 550°F)", 0, RecipeCookMode.PREHEAT, false, false, null, "all", null, null, emptyList(), null, null, false),
        RecipeStep(2, StepType.PREPARATION, "Mix and Season", "", "Remove the meat from the refrigerator. The temperature should range between 35-40°F.\n\nIn a medium bowl, mix ground beef with your desired seasoning.", 0, RecipeCookMode.PREHEAT, false, false, null, "all", null, null, emptyList(), null, null, false),
        RecipeStep(3, StepType.PREPARATION, "Make the patties", "", "Gently shape the ground beef into patties of equal size, each about 3/4 inch thick.", 0, RecipeCookMode.PREHEAT, false, false, null, "all", null, null, emptyList(), null, null, false),
        RecipeStep(4, StepType.PREPARATION, "Dimple and refrigerate", "", "With your thumb or the back of a spoon, make a shallow indentation about 1 inch wide in the center of the patties to prevent them from forming a dome as they cook.\n\nRefrigerate the patties until ready to grill.", 0, RecipeCookMode.PREHEAT, false, false, null, "all", null, null, emptyList(), null, null, false),
        RecipeStep(5, StepType.COOK, "Monitor Cook", "", "", 0, RecipeCookMode.GRILL, false, false, null, "all", null, null, emptyList(), null, null, false),
        RecipeStep(6, StepType.COOK, "Flip the patties", "", "Flip the patties", 0, RecipeCookMode.GRILL, false, false, null, "all", null, null, emptyList(), null, null, false),
    )

/**
 * onViewSteps, onStartRecipe and onViewDetails receive recipe.assetId, while onBookmark receives
 * recipe.id plus the negation of darkMode. The opt-in covers the testTagsAsResourceId semantics
 * used on the first button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun RecipeContent(
    recipe: Recipe,
    darkMode: Boolean,
    modifier: Modifier,
    onViewSteps: (asset_id: String) -> Unit,
    onViewDetails: (asset_id: String) -> Unit,
    onStartRecipe: (asset_id: String) -> Unit,
    onBookmark: (asset_id: String, inDarkMode: Boolean) -> Unit
    ) {
    val commonDimensions = CommonTheme.currentDimensions
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the semantics block that picks between them.
    val lightBgColor = stringResource(R.string.bookmarked)
    val darkBgColor = stringResource(R.string.not_bookmarked)
    // Holds the player's last measured size in pixels, starting at IntSize.Zero. For example, a
    // height of 1000 gives a gradient running from startY 500 to endY 1000, transparent above the
    // midpoint and black at the bottom edge.
    var bgColor by remember {
        mutableStateOf(IntSize.Zero)
    }
    // Darkens the lower half of the player so the text on top stays readable
    val bgColorBrush = Brush.verticalGradient(
        colors = listOf(Color.Transparent, Color.Black),
        startY = bgColor.height.toFloat() / 2,
        endY = bgColor.height.toFloat()
    )
    // Children draw in order, so the overlay sits above the player and the column sits above both.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The onGloballyPositioned callback writes the layout size into bgColor after each layout
        // pass. A new size triggers recomposition, which rebuilds the brush.
        RecipePlayerWidget(
            recipe.title,
            recipe.primaryMedia,
            Modifier
                .fillMaxSize()
                .onGloballyPositioned { bgColor = it.size },
        )
        // matchParentSize gives the overlay the Box's final size without letting the overlay
        // affect that size.
        Box(modifier = Modifier
            .matchParentSize()
            .background(brush = bgColorBrush)
        )
        Column(
            modifier = Modifier.padding(commonDimensions.large)
        ) {
            // The weighted spacer takes the height left in the column, which pushes all following
            // content to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) lets the cuisine text take the row width not used by the icon,
                // wrapping up to four lines before it is ellipsized.
                Text(
                    text = recipe.cuisine.uppercase(),
                    fontWeight = FontWeight.W600,
                    fontFamily = migrainFontFamily,
                    fontSize = 43.sp,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    modifier = Modifier.weight(1f)
                )
                // darkMode picks both the icon (filled when true, outline when false) and its
                // spoken description.
                Icon(
                    painter = painterResource(if (darkMode) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_outline),
                    contentDescription = stringResource(if (darkMode) R.string.remove_bookmark else R.string.add_bookmark),
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .padding(start = 4.dp)
                        .clickableWithPadding(
                            PaddingValues(12.dp),
                            RoundedCornerShape(CommonTheme.currentDimensions.cornerRadius)
                        ) {
                            // Only the requested new value is reported. Nothing is stored here, so
                            // the icon changes only when the caller recomposes with a different
                            // darkMode.
                            onBookmark(recipe.id, !darkMode)
                        }
                        .semantics {
                            // When darkMode is true, the state text comes from
                            // R.string.bookmarked; otherwise it comes from
                            // R.string.not_bookmarked.
                            stateDescription = if (darkMode) lightBgColor else darkBgColor
                        },
                    tint = Color.White
                )
            }
            // The meta info is drawn in white so it reads against the darkened gradient.
            RecipeMetaInfoSection(recipe, Color.White)
            Spacer(modifier = Modifier.height(commonDimensions.medium))
            // Each button has weight(1f), so the two split the row width equally after the medium
            // gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(commonDimensions.medium),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            ) {
                // isPlayerCanvasEnabled picks both the callback here and the label below, so the
                // two conditions must stay in step.
                Button(
                    onClick = {
                        if (recipe.isPlayerCanvasEnabled) {
                            onStartRecipe(recipe.assetId)
                        } else {
                            onViewSteps(recipe.assetId)
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                ) {
                    Text(
                        text = stringResource(if (recipe.isPlayerCanvasEnabled) R.string.start_recipe else R.string.view_steps),
                        color = Color.White,
                        style = CommonTheme.currentTypography.button,
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .semantics {
                                // This exposes the tag as a resource id so UI automation can find
                                // this text node.
                                testTagsAsResourceId = true
                                testTag = "btn-previewSteps"
                            }
                    )
                }
                val buttonColors = ButtonDefaults.buttonColors()
                Button(
                    onClick = {
                        onViewDetails(recipe.assetId)
                    },
                    colors = buttonColors,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("btn-startRecipe")
                ) {
                    // This label uses MaterialTheme's body1 at W600, unlike the first button,
                    // which uses CommonTheme's button style and white text.
                    Text(
                        text = stringResource(R.string.view_details),
                        style = MaterialTheme.typography.body1,
                        fontWeight = FontWeight.W600,
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 8.dp)
                    )
                }
            }
            // Adds bottom spacing below the button row inside the column's padding.
            Spacer(modifier = Modifier.height(commonDimensions.medium))
        }
    }
}

/**
 * Light preview: the theme and darkMode are both false, so the outline bookmark icon shows.
 */
@Preview
@Composable
fun RecipePreview() {
    CommonAppTheme(false) {
        RecipeContent(
            recipe = sampleRecipe(),
            darkMode = false,
            modifier = Modifier,
            onViewSteps = { _ -> },
            onViewDetails = { _ -> },
            onStartRecipe = { _ -> },
            onBookmark = { _, _ -> },
        )
    }
}
/**
 * Dark preview: both the theme and darkMode are true, which switches the icon to the filled
 * drawable and its description to remove_bookmark.
 */
@Preview
@Composable
fun RecipeDarkPreview() {
    CommonAppTheme(true) {
        RecipeContent(
            recipe = sampleRecipe(),
            darkMode = true,
            modifier = Modifier,
            onViewSteps = { _ -> },
            onViewDetails = { _ -> },
            onStartRecipe = { _ -> },
            onBookmark = { _, _ -> },
        )
    }
}

/**
 * Several arguments are positional, so they must follow the order of Recipe's constructor
 * parameters. In the previews the buttons report "preview" as assetId and the bookmark reports
 * "id".
 */
fun sampleRecipe(): Recipe {
    // This is the only enum value of the doneness dimension, and its id also serves as the
    // dimension's default, so the default always names a listed value.
    val wellDone = RecipeDimension.EnumValue(
        id = "well_done",
        label = "Well Done",
        labelLong = "(Long Label) Well Done"
    )
    // The cuisine "Hamburgers" is what the card shows uppercased in large text, while the title
    // goes only to the player widget.
    return Recipe(
        id = "id",
        uid = "uid",
        assetId = "preview",
        title = "Hollywood Hamburgers with Mushrooms and Brie",
        cuisine = "Hamburgers",
        skillLevel = SkillLevel.INTERMEDIATE,
        guidanceType = GuidanceType.SMART_NO_MEDIA,
        reqInfoTier = SubscriptionTier.PREMIUM,
        null,
        null,
        servingSize = 4,
        ingredientGroups = ingredientGroups,
        emptyList(),
        steps,
        emptyList(),
        recipeDimensions = listOf(
            RecipeDimension(
                id = "system_doneness",
                label = "Doneness",
                type = DimensionType.ENUM,
                defaultValue = wellDone.id,
                enumValues = listOf(wellDone),
                null,
                false
            )
        ),
        Recipe.defaultEntries(),
        0,
        minYield = 5..10,
        maxYield = 30..35,
        notes = "",
    )
}
