/*
 * Builds the recipe browsing grid and the recipe cards, bookmark buttons, headers and badges it
 * shows. RecipesWidget lays out a two-column LazyVerticalGrid and, for each category section, adds
 * items through the private LazyGridScope helpers. Which helpers it uses depends on the
 * RecipesType. addRecipeList keeps every section's card count even with a filler cell, so each
 * section starts again in the left column. Each card is drawn by the data-level RecipeItem, which
 * fills the generic RecipeItem slot layout with cook time, a guidance badge and an optional
 * bookmark overlay. Bookmark changes are never stored here; they are reported upward through
 * callbacks keyed by the recipe's universalId.
 */
package com.syrerex.common.recipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.headlineFontFamily
import com.syrerex.common.ui.R
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.RecipeItemCard
import com.syrerex.common.widgets.clickableWithPadding
import com.syrerex.common.widgets.minutes
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.isSmart

// Lets a grid item take the full width of the two-column grid
private val roundedShapeFactory: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(2) }

/**
 * Shared by GuidanceBadge and SpacerBadge so a spacer row keeps the same vertical padding as a
 * real badge.
 */
private val badgeHorizontalPadding = 8.dp
private val badgeVerticalPadding = 4.dp
private val spacerBadgeHeight = 13.dp

/**
 * A getter rather than a stored value, because the theme can only be read inside composition; each
 * read builds a fresh copy from the current theme.
 */
private val badgeTextStyle: TextStyle
    @Composable get() = CommonTheme.typography.body.copy(fontSize = 12.sp)

@Composable
fun RecipesWidget(
    modifier: Modifier = Modifier,
    lazyGridState: LazyGridState,
    recipesType: RecipesType,
    recipeCategoryList: List<CategorySection>,
    categoryImageUrl: String?,
    categoryVideoUrl: String?,
    categoryDescription: String?,
    bookmarkedRecipes: List<SavedRecipe>,
    contentPadding: PaddingValues,
    openRecipe: (String) -> Unit,
    onBookmark: (String, Boolean) -> Unit,
) {
    // The same spacingXXL value is used for the row and column gaps, so the space between cards
    // matches the space between rows.
    val dimensions = CommonTheme.dimensions
    val spacing = dimensions.spacingXXL
    // Turned into a set once per composition, so each card's saved check is a set lookup rather
    // than a scan of bookmarkedRecipes.
    val savedRecipeUniversalIds = bookmarkedRecipes.map { it.recipe.universalId }.toSet()
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensions.spacingXS)
            .semantics {
                testTagsAsResourceId = true
                testTag = "dgd-featuredRecipes"
            },
        state = lazyGridState,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // The index is the section's position in the whole list, including empty sections that
        // CATEGORY_RECIPES later skips; both isLastSection and the header's top spacing depend on
        // it.
        recipeCategoryList.forEachIndexed { index, section ->
            val isLastSection = index == recipeCategoryList.lastIndex
            when (recipesType) {
                // Every section gets its own media block and header, using the shared category
                // image, video and description, followed by its recipes.
                RecipesType.PROMOTED_RECIPES -> {
                    addPromotedContent(
                        categoryTitle = section.title,
                        categoryDescription = categoryDescription,
                        categoryImageUrl = categoryImageUrl,
                        categoryVideoUrl = categoryVideoUrl,
                        contentPadding = contentPadding,
                    )
                    addRecipeList(
                        categoryRecipes = section.recipes,
                        savedRecipeUniversalIds = savedRecipeUniversalIds,
                        isLastSection = isLastSection,
                        openRecipe = openRecipe,
                        onBookmark = onBookmark,
                        contentPadding = contentPadding,
                    )
                }
                RecipesType.CATEGORY_RECIPES -> {
                    // An empty section adds nothing, not even its header. If it is the last
                    // section, no card gets the bottom content padding, because isLastSection is
                    // never true for a section that is drawn.
                    if (section.recipes.isNotEmpty()) {
                        addRecipeHeader(
                            categoryTitle = section.title,
                            index = index,
                            contentPadding = contentPadding,
                        )
                        addRecipeList(
                            categoryRecipes = section.recipes,
                            savedRecipeUniversalIds = savedRecipeUniversalIds,
                            isLastSection = isLastSection,
                            openRecipe = openRecipe,
                            onBookmark = onBookmark,
                            contentPadding = contentPadding,
                        )
                    }
                }
                RecipesType.CATEGORY_ESSENTIALS_RECIPES -> {
                    // An empty full-width item placed ahead of each section's recipes; in the grid
                    // it still takes up a row of the vertical spacing.
                    item(span = roundedShapeFactory) { }
                    addRecipeList(
                        categoryRecipes = section.recipes,
                        savedRecipeUniversalIds = savedRecipeUniversalIds,
                        isLastSection = isLastSection,
                        openRecipe = openRecipe,
                        onBookmark = onBookmark,
                        contentPadding = contentPadding,
                    )
                }
            }
        }
    }
}

/**
 * Adds two full-width items: the category media on top, then the title and description.
 */
private fun LazyGridScope.addPromotedContent(
    categoryTitle: String,
    categoryDescription: String?,
    categoryImageUrl: String?,
    categoryVideoUrl: String?,
    contentPadding: PaddingValues,
) {
    item(span = roundedShapeFactory) {
        Column(Modifier.fillMaxWidth()) {
            // A video is shown only for a non-empty URL; otherwise the image is shown, with the
            // placeholder used in all three painter slots of ScaledAsyncImage.
            if (!categoryVideoUrl.isNullOrEmpty()) {
                MediaView(
                    categoryImageUrl,
                    categoryVideoUrl,
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                )
            } else {
                ScaledAsyncImage(
                    categoryImageUrl,
                    null,
                    Modifier.fillMaxSize(1f),
                    painterResource(R.drawable.recipe_placeholder),
                    painterResource(R.drawable.recipe_placeholder),
                    painterResource(R.drawable.recipe_placeholder),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
    }
    // The header passes zero start and end padding to ScreenHeader, while the description below
    // takes its side and bottom padding from contentPadding.
    item(span = roundedShapeFactory) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            ScreenHeader(
                categoryTitle,
                start = 0.dp,
                end = 0.dp,
            )
            // A null description becomes empty text, so the padded Text item is still laid out.
            Text(
                text = categoryDescription ?: "",
                modifier = Modifier.padding(
                    start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                    end = contentPadding.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = contentPadding.calculateBottomPadding(),
                ),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Adds one full-width title item ahead of a category's recipes.
 */
private fun LazyGridScope.addRecipeHeader(
    categoryTitle: String,
    index: Int,
    contentPadding: PaddingValues,
) {
    item(span = roundedShapeFactory) {
        val dimensions = CommonTheme.dimensions
        val style = CommonTheme.typography.header
        // Only sections after the first in the list get the extra top gap. The first section sits
        // flush with the grid's top padding.
        val headerModifier = if (index > 0) {
            Modifier.padding(
                start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                top = dimensions.spacingXXL,
            )
        } else {
            Modifier.padding(start = contentPadding.calculateStartPadding(LocalLayoutDirection.current))
        }
        Text(
            text = categoryTitle,
            modifier = headerModifier,
            style = style,
        )
    }
}

/**
 * The section's recipes are added as grid cells. Because each section starts in the left column,
 * recipeIndex % 2 tells which column a card lands in.
 */
private fun LazyGridScope.addRecipeList(
    categoryRecipes: List<ShortRecipeData>,
    savedRecipeUniversalIds: Set<String>,
    isLastSection: Boolean,
    openRecipe: (String) -> Unit,
    onBookmark: (String, Boolean) -> Unit,
    contentPadding: PaddingValues,
) {
    // Computed once per section, outside the item lambda, and reused by every card to decide
    // whether it is in the bottom row.
    val lastRowRange = recipeIndexRange(categoryRecipes.size)
    itemsIndexed(categoryRecipes) { recipeIndex, recipe ->
        val isRecipeSaved = savedRecipeUniversalIds.contains(recipe.universalId)
        // Only the last row of the last section gets the bottom content padding
        val padding = when (recipeIndex % 2) {
            // A left-column card is inset from the start edge only.
            0 -> Modifier.padding(
                start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                bottom = if (recipeIndex in lastRowRange && isLastSection) {
                    contentPadding.calculateBottomPadding()
                } else {
                    0.dp
                },
            )
            // A right-column card is inset from the end edge only. The else branch below is never
            // taken, since indices are never negative.
            1 -> Modifier.padding(
                end = contentPadding.calculateEndPadding(LocalLayoutDirection.current),
                bottom = if (recipeIndex in lastRowRange && isLastSection) {
                    contentPadding.calculateBottomPadding()
                } else {
                    0.dp
                },
            )
            else -> Modifier
        }
        RecipeItem(recipe, padding, isRecipeSaved, openRecipe, onBookmark, recipeIndex)
    }
    // Fills the empty cell next to an odd last item
    items(categoryRecipes.size % 2) { }
}

/**
 * Returns the indices of the last grid row of a list laid out two per row. For size 4, lastIndex
 * is 2 and 2 * 2 == 4, so startIndex is 1 and the range is 2 until 4, giving {2, 3}. For size 5,
 * lastIndex is 2 and startIndex stays 2, giving 4 until 5, which is {4}.
 */
private fun recipeIndexRange(recipeListSize: Int): IntRange =
    if (recipeListSize == 0) {
        -1..-1
    } else {
        // For odd sizes the last row holds one card: size 1 gives lastIndex 0, startIndex 0 and
        // the range {0}.
        val lastIndex = recipeListSize / 2
        val startIndex = if (lastIndex * 2 == recipeListSize) lastIndex - 1 else lastIndex
        (startIndex * 2) until recipeListSize
    }

/**
 * Adapts a ShortRecipeData to the generic RecipeItem layout. Tapping the card opens the recipe by
 * its id, while bookmarking uses its universalId. Passing null for isBookmarked hides the bookmark
 * button entirely.
 */
@Composable
fun RecipeItem(
    recipeItem: ShortRecipeData,
    modifier: Modifier = Modifier,
    isBookmarked: Boolean? = null,
    openRecipe: (String) -> Unit,
    onBookmark: ((String, Boolean) -> Unit)? = null,
    index: Int,
) {
    // The click is added to the caller's modifier, so the grid's padding lies inside the clickable
    // area.
    val dimensions = CommonTheme.dimensions
    RecipeItem(
        modifier = modifier
            .testTag("dgd-recipeItem")
            .clickable { openRecipe(recipeItem.id) },
        imageUrl = recipeItem.imageUrl,
        title = recipeItem.title,
        index = index,
        bottomContent = {
            if (recipeItem.totalMaxTimeMins > 0) {
                // Cook time is shown only when totalMaxTimeMins is positive; otherwise the card
                // goes straight to the spacer and badge row.
                val timeText = minutes(recipeItem.totalMinTimeMins, recipeItem.totalMaxTimeMins)
                Spacer(Modifier.height(4.dp))
                Text(
                    text = stringResource(R.string.cook_time_format, timeText),
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-timeText-$index"
                        },
                    style = CommonTheme.typography.body.copy(
                        color = CommonTheme.colors.textSecondary,
                        fontSize = 12.sp,
                    ),
                )
            }
            Spacer(Modifier.height(dimensions.spacingXS))
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // GuidanceBadge draws nothing for guidance types outside its list, which leaves
                // this row empty but the spacer above it in place.
                GuidanceBadge(recipeItem.guidance, index)
            }
        },
        overlayContent = {
            if (isBookmarked != null) {
                // Pinned to the card's top-end corner, over the image.
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "btn-favoriteBookmark-$index"
                        },
                ) {
                    // The click lambda reports the new state for this card's universalId.
                    // onBookmark is optional, so with no callback the button only flips its own
                    // local state.
                    BookmarkRecipeButton(recipeItem.universalId, index, isBookmarked) { bookmarked ->
                        onBookmark?.invoke(recipeItem.universalId, bookmarked)
                    }
                }
            }
        },
    )
}

/**
 * Slot layout shared by all recipe cards: a square image card, a title between minLines and
 * maxLines long, then caller content below. The overlay goes into the outer Box after the column,
 * so it is drawn on top of it.
 */
@Composable
fun RecipeItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    title: String,
    minLines: Int = 1,
    maxLines: Int = 3,
    index: Int,
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    overlayContent: @Composable BoxScope.() -> Unit = {},
) {
    // Box sizes to the column, so the overlay's alignment refers to the whole card, title
    // included.
    Box(modifier) {
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            RecipeItemCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
            ) {
                // Crop fills the square without distortion, trimming whatever does not fit the 1:1
                // ratio.
                RecipeAsyncImage(
                    imageUrl,
                    null,
                    Modifier
                        .fillMaxSize()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "imb-recipeCardImage-$index"
                        },
                    contentScale = ContentScale.Crop,
                )
            }
            Spacer(Modifier.height(CommonTheme.dimensions.spacingXS))
            // With the default minLines of 1 and maxLines of 3, longer titles are cut off with an
            // ellipsis.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-recipeCard-$index"
                    },
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                minLines = minLines,
                style = CommonTheme.typography.body,
            )
            bottomContent()
        }
        overlayContent()
    }
}

/**
 * Keeps its own bookmarked flag so the icon flips as soon as it is tapped, before the caller's
 * data changes. The flag is reset to isBookmarked whenever isBookmarked or id changes, so a
 * recycled grid cell showing another recipe does not carry over the old state.
 */
@Composable
fun BookmarkRecipeButton(
    id: Any,
    index: Int,
    isBookmarked: Boolean,
    onClick: (Boolean) -> Unit,
) {
    // Resolved here because stringResource must be called in composition, not inside the semantics
    // block.
    val bookmarkedState = stringResource(R.string.state_bookmarked)
    val notBookmarkedState = stringResource(R.string.state_not_bookmarked)
    // The remember keys make a new state holder whenever the incoming value or the recipe identity
    // changes; without them an external un-bookmark would be hidden by the stale local flag.
    var bookmarked by remember(isBookmarked, id) { mutableStateOf(isBookmarked) }
    Image(
        painter = painterResource(if (bookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark),
        contentDescription = stringResource(if (bookmarked) R.string.bookmark_remove else R.string.bookmark_add),
        modifier = Modifier
            .clickableWithPadding(
                PaddingValues(12.dp),
                RoundedCornerShape(CommonTheme.dimensions.cornerRadiusLarge),
            ) {
                // The local flag flips first, so onClick receives the new state: tapping an
                // unsaved recipe sends true.
                bookmarked = !bookmarked
                onClick(bookmarked)
            }
            .semantics {
                // The test tag also changes with the state, so tests can read the current state
                // from the tag.
                stateDescription = if (bookmarked) bookmarkedState else notBookmarkedState
                testTagsAsResourceId = true
                testTag = if (bookmarked) {
                    "btn-recipeBookmarked-$index"
                } else {
                    "btn-recipeBookmarkRemoved-$index"
                }
            },
    )
}

/**
 * The large recipe header with a square photo, an uppercase title and a bookmark icon. Unlike
 * BookmarkRecipeButton it keeps no local state, so the icon changes only once the caller passes a
 * new isBookmarked.
 */
@Composable
fun RecipeHeader(
    recipe: Recipe,
    isBookmarked: Boolean,
    onBookmark: (String, Boolean) -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    val bookmarkedState = stringResource(R.string.state_bookmarked)
    val notBookmarkedState = stringResource(R.string.state_not_bookmarked)
    Column(
        Modifier.padding(
            start = dimensions.spacingM,
            top = dimensions.spacingXS,
            end = dimensions.spacingM,
        ),
    ) {
        RecipeItemCard(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
        ) {
            // The placeholder image is shown both while the photo loads and when it fails.
            RecipeAsyncImage(
                recipe.photoUrl,
                null,
                Modifier.fillMaxSize(),
                placeholder = {
                    Image(
                        painter = painterResource(R.drawable.recipe_placeholder),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                },
                error = {
                    Image(
                        painter = painterResource(R.drawable.recipe_placeholder),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                },
                contentScale = ContentScale.Crop,
            )
        }
        Row {
            // The weight lets the title take the space left by the icon, so long titles wrap
            // instead of pushing the icon off the row.
            Text(
                text = recipe.title.uppercase(),
                modifier = Modifier
                    .padding(top = dimensions.spacingXXL)
                    .weight(1f),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = headlineFontFamily,
            )
            Icon(
                painter = painterResource(
                    if (isBookmarked) R.drawable.ic_bookmark_filled_large else R.drawable.ic_bookmark_large
                ),
                contentDescription = stringResource(
                    if (isBookmarked) R.string.bookmark_remove else R.string.bookmark_add
                ),
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .padding(start = 4.dp)
                    .clickableWithPadding(
                        PaddingValues(12.dp),
                        RoundedCornerShape(CommonTheme.dimensions.cornerRadiusLarge),
                    ) {
                        // Requests the opposite of the current state; e.g. with isBookmarked true
                        // this sends false.
                        onBookmark(recipe.universalId, !isBookmarked)
                    }
                    .semantics {
                        stateDescription = if (isBookmarked) bookmarkedState else notBookmarkedState
                    },
                tint = CommonTheme.colors.iconPrimary,
            )
        }
    }
}

/**
 * Shows the guidance badge and, when known, a serving count.
 */
@Composable
fun RecipeMetadataBadges(recipe: Recipe) {
    val dimensions = CommonTheme.dimensions
    Row(
        modifier = Modifier.padding(horizontal = dimensions.spacingM, vertical = dimensions.spacingXS),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val servings = recipe.servings
        GuidanceBadge(recipe.guidance)
        // A null or non-positive serving count shows no serving badge.
        servings?.let {
            if (it > 0) {
                ServingSizeBadge(it)
            }
        }
    }
}

/**
 * Shows a label only for the six listed guidance types; any other type returns early and draws
 * nothing. The test tag is added only when an index is given, so grid cards are tagged and the
 * detail header badge is not.
 */
@Composable
fun GuidanceBadge(guidance: GuidanceType, index: Int? = null) {
    val dimensions = CommonTheme.dimensions
    val label = when (guidance) {
        GuidanceType.SMART_NO_MEDIA,
        GuidanceType.GRILL_NO_MEDIA,
        GuidanceType.SMART_IMAGE,
        GuidanceType.GRILL_IMAGE,
        GuidanceType.SMART_VIDEO,
        GuidanceType.GRILL_VIDEO -> stringResource(R.string.guidance_badge)
        else -> return
    }
    // The background is applied before the padding, so the colour fills the padded area around the
    // text.
    var badgeModifier = Modifier
        .background(CommonTheme.colors.guidanceBadgeBackground, RoundedCornerShape(dimensions.cornerRadiusSmall))
        .padding(horizontal = badgeHorizontalPadding, vertical = badgeVerticalPadding)
    if (index != null) {
        badgeModifier = badgeModifier.semantics {
            testTagsAsResourceId = true
            testTag = "badge-guidance-$index"
        }
    }
    Row(
        modifier = badgeModifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier,
            style = badgeTextStyle.copy(color = CommonTheme.colors.textOnAccent),
        )
    }
}

/**
 * Returns early for smart guidance types. For the others it takes up vertical space with the same
 * padding and text style as a badge, so rows without a real badge can keep a matching height.
 */
@Composable
fun SpacerBadge(guidance: GuidanceType) {
    if (guidance.isSmart) return
    // The Box stacks its children, so its height is the taller of the fixed spacer and the text,
    // plus the badge's vertical padding.
    Box(Modifier.padding(vertical = badgeVerticalPadding)) {
        Spacer(Modifier.height(spacerBadgeHeight))
        Text(text = "", style = badgeTextStyle)
    }
}

/**
 * Uses the same 8 and 4 dp insets as GuidanceBadge, written out directly, so both badges are the
 * same height in the metadata row.
 */
@Composable
fun ServingSizeBadge(servings: Int) {
    val dimensions = CommonTheme.dimensions
    Row(
        modifier = Modifier
            .background(CommonTheme.colors.badgeBackground, RoundedCornerShape(dimensions.cornerRadiusSmall))
            .padding(8.dp, 4.dp, 8.dp, 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is tinted with the text colour so it matches the label next to it.
        Image(
            painter = painterResource(R.drawable.ic_servings),
            contentDescription = null,
            colorFilter = ColorFilter.tint(CommonTheme.colors.textPrimary),
        )
        Text(
            text = stringResource(R.string.servings_format, servings),
            modifier = Modifier,
            style = CommonTheme.typography.body.copy(
                color = CommonTheme.colors.textPrimary,
                fontSize = 12.sp,
            ),
        )
    }
}

/**
 * Screen width minus the padding on both sides: a 360 dp screen with 16 dp padding gives 328 dp.
 */
@Composable
fun maxRecipeWidth(horizontalPadding: Dp): Dp =
    LocalConfiguration.current.screenWidthDp.dp - horizontalPadding * 2

/**
 * Width of one card in a two-column row: with 16 dp padding and 16 dp spacing on a 360 dp screen,
 * (328 - 16) / 2 = 156 dp.
 */
@Composable
fun recipeItemSize(horizontalPadding: Dp, spacing: Dp): Dp =
    (maxRecipeWidth(horizontalPadding) - spacing) / 2
