/*
 * Composable building blocks that render recipe lists as cards in a two-column lazy grid, with
 * bookmark toggles, badges for guidance and skill level, and a metadata header for a single
 * recipe. RecipesWidget walks each CategorySection and, depending on RecipesType, uses the
 * LazyGridScope extensions to append full-span headers or promoted media, a horizontally scrolling
 * row, or paired recipe cells. Each cell goes through the ShortRecipeData RecipeItem, which fills
 * the slots of the generic RecipeItem layout and places BookmarkRecipeButton on top of the card.
 * Bookmark state comes down as a set of saved recipe ids and goes back up through the onBookmark
 * callback. Grid padding relies on each section starting at the first column, and the full-span
 * items and the odd-count filler cell keep that true.
 */
@file:OptIn(ExperimentalComposeUiApi::class, ExperimentalLayoutApi::class)

package com.zensaro.common.recipe

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R
import com.zensaro.common.ui.ScreenHeader
import com.zensaro.common.widgets.HorizontalRecipeListHeader
import com.zensaro.common.widgets.RecipeItemCard
import com.zensaro.common.widgets.formatDuration
import com.zensaro.common.widgets.formatRecipeTime
import com.zensaro.common.widgets.roundedClickable
import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.SkillLevel
import com.zensaro.recipe.data.ShortRecipeData

// Makes a grid item take the whole row.
private val fullSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxLineSpan)
}

/**
 * Shows a filled or outlined bookmark icon and flips it on tap before the caller has stored
 * anything, then passes the new value to onClick. The local flag is re-seeded from bookmarked
 * whenever id or bookmarked changes, so a parent that overrides the toggle wins on its next
 * recomposition. If the parent keeps passing the same value, the key does not change and the local
 * flag stays flipped.
 */
@Composable
fun BookmarkRecipeButton(
    id: Any,
    position: Int,
    bookmarked: Boolean,
    onClick: (Boolean) -> Unit
) {

    // Both accessibility strings are resolved here, in composable scope, because the semantics
    // block below is not a composable lambda and cannot call stringResource.
    val bookmarkRecipeStr: String = stringResource(id = R.string.recipe_bookmarked)
    val bookmarkRemoveRecipeStr: String = stringResource(id = R.string.recipe_not_bookmarked)

    // Keyed on id as well as bookmarked, so a reused slot that now shows a different recipe does
    // not inherit the previous recipe's toggled state.
    var isBookmarked: Boolean by remember(id, bookmarked) { mutableStateOf(bookmarked) }
    // The painter reads the local flag, not the bookmarked parameter, so the icon changes the
    // moment the user taps, without waiting for the parent.
    val imageVector = painterResource(
        id = if (isBookmarked) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark_outline
    )

    // The description follows the same local flag, so it switches together with the icon on each
    // tap.
    val contentDesc: String = stringResource(
        id = if (isBookmarked) R.string.bookmark_icon_filled_description else R.string.bookmark_icon_outline_description
    )

    Image(
        painter = imageVector,
        contentDescription = contentDesc,
        modifier = Modifier
            .roundedClickable(
                PaddingValues(12.dp),
                RoundedCornerShape(CommonTheme.dimensions.cornerRadiusLarge),
                onClick = {
                    isBookmarked = !isBookmarked
                    onClick.invoke(isBookmarked)
                }
            )
            .semantics {
                // The semantics description and test tag are read from isBookmarked during
                // composition, and a tap recomposes, so both switch with the flag. For example, at
                // position 3 the tag moves from btn-recipeBookmarkRemoved-3 to
                // btn-recipeBookmarked-3 after a tap.
                this.contentDescription = if (isBookmarked) {
                    bookmarkRecipeStr
                } else {
                    bookmarkRemoveRecipeStr
                }
                // Exposes the test tag as a resource id, so UI automation outside Compose test
                // rules can locate the button.
                this.testTagsAsResourceId = true
                this.testTag =
                    if (isBookmarked) "btn-recipeBookmarked-$position" else "btn-recipeBookmarkRemoved-$position"
            }
    )
}

/**
 * Adapts a ShortRecipeData to the slot-based RecipeItem. The whole card opens the recipe by its
 * recipeCode, the bottom slot holds the time and badges, and the overlay slot holds the bookmark
 * button. Passing isFavorite as null hides the bookmark entirely. Passing it with a null
 * onFavoriteChanged still lets the icon toggle locally but reports nothing.
 */
@Composable
fun RecipeItem(
    recipeItem: ShortRecipeData,
    modifier: Modifier = Modifier,
    isFavorite: Boolean? = null,
    openRecipe: (String) -> Unit,
    onFavoriteChanged: ((isFavorite: Boolean, recipeItem: ShortRecipeData) -> Unit)? = null,
    position: Int
) {
    val dimensions: CommonDimensions = CommonTheme.dimensions

    RecipeItem(
        modifier = modifier
            .testTag("dgd-recipeItem")
            .clickable {
                // The recipe is opened by recipeCode. The id is used only as the bookmark key.
                openRecipe.invoke(recipeItem.recipeCode)
            },
        imageUrl = recipeItem.imageUrl,
        title = recipeItem.title,
        position = position,
        bottomContent = {
            if (recipeItem.totalTime > 0) {
                // The time line appears only when totalTime is positive. A recipe with zero total
                // time shows neither the time line nor the 4dp spacer above it, so its badges sit
                // closer to the title.
                val time: String = formatRecipeTime(recipeItem.activeTime, recipeItem.totalTime)

                Spacer(
                    modifier = Modifier.height(4.dp)
                )

                Text(
                    text = stringResource(id = R.string.total_time_format, time),
                    style = CommonTheme.typography.caption.copy(
                        color = CommonTheme.colors.textSecondary,
                        fontSize = 12.sp
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "txt-recipeTime-$position"
                        }
                )
            }

            Spacer(
                modifier = Modifier.height(dimensions.spacingSmall)
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Each badge returns early for enum values it does not map, so this row may hold
                // one badge or none.
                GuidanceBadge(
                    guidance = recipeItem.guidance,
                    id = position
                )
                SkillLevelBadge(
                    skillLevel = recipeItem.skillLevel,
                    id = position
                )
            }
        },
        overlayContent = {
            if (isFavorite != null) {
                // Aligned to the top end corner of the outer Box, which is over the image card;
                // under right-to-left layouts this is the top left.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "box-recipeBookmark-$position"
                        }
                ) {
                    // recipeItem.id keys the button's remembered state, so each recipe keeps its
                    // own toggle even when positions shift.
                    BookmarkRecipeButton(
                        id = recipeItem.id,
                        position = position,
                        bookmarked = isFavorite,
                        onClick = { bookmarked: Boolean ->
                            onFavoriteChanged?.invoke(bookmarked, recipeItem)
                        }
                    )
                }
            }
        }
    )
}

/**
 * Generic card layout: an image card, a title and caller-supplied content stacked in a Column.
 * overlayContent is drawn afterwards in the same Box, so it sits on top of the column and can use
 * BoxScope alignment. minLines lets callers reserve title height so that short and long titles
 * take the same space.
 */
@Composable
fun RecipeItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    title: String,
    minLines: Int = 1,
    maxLines: Int = 3,
    position: Int,
    bottomContent: @Composable ColumnScope.() -> Unit = {},
    overlayContent: @Composable BoxScope.() -> Unit = {}
) {
    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The card is weighted in the column, so it receives whatever height is left after the
            // title and bottom content are measured.
            RecipeItemCard(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The null description marks the image as decorative. Crop fills the whole card
                // and trims overflow instead of leaving empty bands.
                RecipeImage(
                    imageUrl,
                    null,
                    Modifier
                        .fillMaxSize()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "img-recipeCard-$position"
                        },
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(
                modifier = Modifier.height(CommonTheme.dimensions.spacingSmall)
            )

            // Long titles are cut at maxLines with an ellipsis. With the defaults, a title takes
            // between one and three lines.
            Text(
                text = title,
                style = CommonTheme.typography.caption,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                minLines = minLines,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-recipeCard-$position"
                    }
            )

            // bottomContent runs in this ColumnScope, directly below the title.
            bottomContent()
        }

        // Called after the Column closes, so the overlay is drawn above the card and title.
        overlayContent()
    }
}

/**
 * Builds the whole grid from the category list. Sections are emitted in list order, and the single
 * recipesType decides the layout for every category. A card's bookmarked state comes from
 * bookmarkedRecipes rather than from the recipe data, so saving or removing a recipe upstream
 * updates every card that shows that id.
 */
@Composable
fun RecipesWidget(
    lazyGridState: LazyGridState,
    recipesType: RecipesType,
    recipeCategoryList: List<CategorySection>,
    promotedImageUrl: String?,
    promotedVideoUrl: String?,
    promotedSubTitle: String?,
    bookmarkedRecipes: List<SavedRecipe>,
    contentPadding: PaddingValues,
    openRecipe: (String) -> Unit,
    onBookmark: (isFavorite: Boolean, recipeItem: ShortRecipeData) -> Unit
) {
    // itemSpacing is used for both the row gap and the column gap, and addRecipeHeader adds it
    // again above later headers.
    val spacing: Dp = CommonTheme.dimensions.itemSpacing

    // Collected into a set so each card's lookup is a hash check, and rebuilt on every
    // recomposition of this function. contains compares with equals, so a recipe's id must have
    // the same type and value as the saved recipe's id to count as bookmarked.
    val ids: Set<Any?> = bookmarkedRecipes.map {
        it.recipe.id
    }.toSet()

    // The padding and filler logic in addRecipeItems assumes exactly two columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(
            count = 2
        ),
        modifier = Modifier
            .fillMaxWidth()
            .semantics {
                testTagsAsResourceId = true
            },
        state = lazyGridState,
        verticalArrangement = Arrangement.spacedBy(
            space = spacing
        ),
        horizontalArrangement = Arrangement.spacedBy(
            space = spacing
        )
    ) {

        // index is the section's position in recipeCategoryList. It only drives header spacing and
        // has no effect on item positions or test tags.
        recipeCategoryList.forEachIndexed { index, category ->

            when (recipesType) {
                // The promoted media and header are added before each category's items, with the
                // category title as the header.
                RecipesType.PROMOTED_RECIPES -> {
                    addPromotedContent(
                        title = category.title,
                        description = promotedSubTitle,
                        imageUrl = promotedImageUrl,
                        videoUrl = promotedVideoUrl,
                        contentPadding = contentPadding
                    )

                    addRecipeItems(
                        recipes = category.recipes,
                        bookmarkedIds = ids,
                        openRecipe = openRecipe,
                        onFavoriteChanged = onBookmark,
                        contentPadding = contentPadding
                    )
                }

                // Horizontal sections become one full-width item that holds a scrolling row. Grid
                // sections get a header and two-column cells. Any other CategorySection subtype
                // adds nothing in this mode.
                RecipesType.CATEGORY_RECIPES -> {
                    if (category is CategorySection.Horizontal) {
                        categoryEssentials(
                            categoryName = category.title,
                            buttonText = category.buttonText,
                            recipes = category.recipes,
                            bookmarkedIds = ids,
                            openRecipe = openRecipe,
                            onFavoriteChanged = onBookmark,
                            openRecipeEssentials = category.onShowAll
                        )
                    } else if (category is CategorySection.Grid) {
                        addRecipeHeader(
                            categoryName = category.title,
                            position = index,
                            contentPadding = contentPadding
                        )

                        addRecipeItems(
                            recipes = category.recipes,
                            bookmarkedIds = ids,
                            openRecipe = openRecipe,
                            onFavoriteChanged = onBookmark,
                            contentPadding = contentPadding
                        )
                    }
                }

                // Essentials mode shows no titles. Each category gets only a full-width spacer of
                // itemSpacing, followed by its cells.
                RecipesType.CATEGORY_ESSENTIALS_RECIPES -> {
                    item(
                        span = fullSpan
                    ) {
                        Spacer(
                            modifier = Modifier.height(CommonTheme.dimensions.itemSpacing)
                        )
                    }

                    addRecipeItems(
                        recipes = category.recipes,
                        bookmarkedIds = ids,
                        openRecipe = openRecipe,
                        onFavoriteChanged = onBookmark,
                        contentPadding = contentPadding
                    )
                }

                // Search results use the header-plus-cells layout for every section, whatever its
                // CategorySection subtype.
                RecipesType.SEARCH_RESULTS_RECIPES -> {
                    addRecipeHeader(
                        categoryName = category.title,
                        position = index,
                        contentPadding = contentPadding
                    )

                    addRecipeItems(
                        recipes = category.recipes,
                        bookmarkedIds = ids,
                        openRecipe = openRecipe,
                        onFavoriteChanged = onBookmark,
                        contentPadding = contentPadding
                    )
                }

                else -> {
                }
            }
        }
    }
}

/**
 * Adds two full-width items: the media on top, then the title and description. The description
 * takes its start, end and bottom padding from contentPadding, so it lines up with the recipe
 * cells added after it.
 */
private fun LazyGridScope.addPromotedContent(
    title: String,
    description: String?,
    imageUrl: String?,
    videoUrl: String?,
    contentPadding: PaddingValues
) {

    // Kept as a separate item from the text, so the lazy grid can compose and recycle the media on
    // its own.
    item(
        span = fullSpan
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // A non-empty video URL selects the promoted video-capable view and passes the image
            // URL along with it. Otherwise only the image is shown, with a placeholder drawable
            // and Fit scaling, so the whole image stays visible instead of being cropped.
            if (!videoUrl.isNullOrEmpty())
                PromotedRecipeImage(
                    imageUrl,
                    videoUrl,
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    true
                )
            else
                ZoomRecipeImage(
                    imageUrl,
                    null,
                    Modifier.fillMaxWidth(
                        fraction = 1f
                    ),
                    placeholderPainter = painterResource(
                        id = R.drawable.recipe_placeholder
                    ),
                    contentScale = ContentScale.Fit
                )
        }
    }

    item(
        span = fullSpan
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // The header gets zero horizontal padding, unlike the description below, which is
            // indented by contentPadding.
            ScreenHeader(
                title,
                horizontalPadding = 0.dp
            )

            // A null description still lays out an empty Text, so its line height and the bottom
            // padding from contentPadding stay in the layout.
            Text(
                text = description ?: "",
                style = CommonTheme.typography.body,
                modifier = Modifier
                    .padding(
                        start = contentPadding.calculateStartPadding(
                            LocalLayoutDirection.current
                        ),
                        end = contentPadding.calculateEndPadding(
                            LocalLayoutDirection.current
                        ),
                        bottom = contentPadding.calculateBottomPadding()
                    )
            )
        }
    }
}

/**
 * Adds a section title as a full-width item, indented by the start of contentPadding to line up
 * with the first column. The start side is resolved through the layout direction, so it becomes
 * the right side in right-to-left layouts.
 */
private fun LazyGridScope.addRecipeHeader(
    categoryName: String,
    position: Int,
    contentPadding: PaddingValues
) {
    item(
        span = fullSpan
    ) {
        val dimensions: CommonDimensions = CommonTheme.dimensions
        val style = CommonTheme.typography.heading

        // Sections after the first get itemSpacing above their title, on top of the grid's own
        // spacing. With itemSpacing of 16dp, the second header sits 32dp below the previous row,
        // while the first header gets no extra top space.
        val modifier: Modifier = if (position > 0) {
            Modifier
                .padding(
                    start = contentPadding.calculateStartPadding(
                        LocalLayoutDirection.current
                    ),
                    top = dimensions.itemSpacing
                )
        } else {
            Modifier
                .padding(
                    start = contentPadding.calculateStartPadding(
                        LocalLayoutDirection.current
                    )
                )
        }

        Text(
            text = categoryName,
            style = style,
            modifier = modifier
        )
    }
}

/**
 * Emits one grid cell per recipe and pads the cells toward the screen edges and under the last
 * row. When the count is odd it adds a filler cell, so whatever follows begins in the first
 * column. Each cell's column is taken from index % 2. That matches the grid only because every
 * earlier item in the section spans the full row and every earlier section ends on a full row.
 */
private fun LazyGridScope.addRecipeItems(
    recipes: List<ShortRecipeData>,
    bookmarkedIds: Set<Any?>,
    openRecipe: (String) -> Unit,
    onFavoriteChanged: (isFavorite: Boolean, recipeItem: ShortRecipeData) -> Unit,
    contentPadding: PaddingValues
) {

    // Computed once per section, outside the item lambdas, so each cell only performs two
    // comparisons.
    val recipeIndexRange: IntRange = lastRowRange(recipes.size)

    itemsIndexed(
        items = recipes
    ) { index, recipe ->
        val isFavorite = bookmarkedIds.contains(recipe.id)

        // Even indices sit in the start column and get start padding. Odd indices sit in the end
        // column and get end padding. Cells in the last row also get bottom padding. For 5 recipes
        // the range is 4..4, so only index 4 gets it, and the filler cell next to it completes
        // that row.
        val modifier: Modifier = when (index % 2) {
            0 -> {
                Modifier
                    .padding(
                        start = contentPadding.calculateStartPadding(
                            LocalLayoutDirection.current
                        ),
                        bottom = if (index <= recipeIndexRange.last && recipeIndexRange.first <= index) {
                            contentPadding.calculateBottomPadding()
                        } else {
                            0.dp
                        }
                    )
            }

            1 -> {
                Modifier
                    .padding(
                        end = contentPadding.calculateEndPadding(
                            LocalLayoutDirection.current
                        ),
                        bottom = if (index <= recipeIndexRange.last && recipeIndexRange.first <= index) {
                            contentPadding.calculateBottomPadding()
                        } else {
                            0.dp
                        }
                    )
            }

            else -> {
                Modifier
            }
        }

        // position is the index within this section, so the test tags restart from 0 in every
        // section.
        RecipeItem(
            recipeItem = recipe,
            modifier = modifier,
            isFavorite = isFavorite,
            openRecipe = openRecipe,
            onFavoriteChanged = onFavoriteChanged,
            position = index
        )
    }

    // Fills the remaining cell of an odd-sized list.
    items(recipes.size % 2) {
        // The filler has no height of its own, so the row's height comes from the recipe in the
        // other cell.
        Spacer(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Indices of the items in the last grid row of a two-column grid, or -1..-1 for an empty list.
 */
private fun lastRowRange(recipeListSize: Int): IntRange {
    // An empty list returns a range that no index can fall in. itemsIndexed emits no cells for an
    // empty list anyway.
    if (recipeListSize == 0) {
        return IntRange(-1, -1)
    }
    val half = recipeListSize / 2
    // half is the number of complete pairs. For an even size the last row starts at the last pair;
    // for an odd size it starts at the lone final item. Size 4 gives half 2, so 2 until 4 (indices
    // 2 and 3). Size 5 gives half 2, so 4 until 5 (index 4). Size 1 gives half 0, so 0 until 1.
    return (if (half * 2 == recipeListSize) half - 1 else half) * 2 until recipeListSize
}

/**
 * Puts a header with a see-all button and a horizontally scrolling row of recipe cards into one
 * full-width grid item, so the row scrolls on its own inside the vertical grid. The header button
 * calls openRecipeEssentials. The cards use the same bookmark lookup and callbacks as grid cells.
 */
private fun LazyGridScope.categoryEssentials(
    categoryName: String,
    buttonText: String,
    recipes: List<ShortRecipeData>,
    bookmarkedIds: Set<Any?>,
    openRecipe: (String) -> Unit,
    onFavoriteChanged: (isFavorite: Boolean, recipeItem: ShortRecipeData) -> Unit,
    openRecipeEssentials: () -> Unit
) {

    // Spans the whole grid row so the scrolling row can use the full width instead of a single
    // column.
    item(
        span = fullSpan
    ) {
        val dimensions: CommonDimensions = CommonTheme.dimensions
        // Sized so that two cards and one gap fit between screenPadding on both sides. For a 360dp
        // screen with 16dp screenPadding and 16dp itemSpacing, this is (360 - 32 - 16) / 2 =
        // 156dp.
        val itemWidth: Dp = recipeItemSize(dimensions.screenPadding, dimensions.itemSpacing)

        Column {
            HorizontalRecipeListHeader(
                categoryName,
                buttonText,
                CommonTheme.dimensions.screenPadding,
                openRecipeEssentials,
                "btn-essentialSeeAllButton",
                "txt-essentials"
            )

            // Content padding of screenPadding keeps the first and last cards inside the screen
            // margins while still letting scrolled cards pass under the edges.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = CommonTheme.dimensions.screenPadding
                ),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // position here is the index inside this row, counting from 0.
                itemsIndexed(recipes) { index, recipe ->
                    RecipeItem(
                        recipeItem = recipe,
                        modifier = Modifier.width(itemWidth),
                        isFavorite = bookmarkedIds.contains(recipe.id),
                        openRecipe = openRecipe,
                        onFavoriteChanged = onFavoriteChanged,
                        position = index
                    )
                }
            }
        }
    }
}

/**
 * Renders a single-line pill whose label and colors come from the skill level. Any SkillLevel
 * outside the three mapped values returns before anything is emitted, so no empty pill appears. id
 * only adds a test tag.
 */
@Composable
fun SkillLevelBadge(
    skillLevel: SkillLevel,
    id: Int? = null
) {

    // The Triple is destructured in the order text color, label, background, matching the order of
    // each branch.
    val (textColor, text, backgroundColor) = when (skillLevel) {
        SkillLevel.BEGINNER -> {
            Triple(
                CommonTheme.colors.beginnerText,
                stringResource(id = R.string.skill_beginner),
                CommonTheme.colors.beginnerBackground
            )
        }

        SkillLevel.INTERMEDIATE -> {
            Triple(
                CommonTheme.colors.intermediateText,
                stringResource(id = R.string.skill_intermediate),
                CommonTheme.colors.intermediateBackground
            )
        }

        SkillLevel.EXPERT -> {
            Triple(
                CommonTheme.colors.expertText,
                stringResource(id = R.string.skill_expert),
                CommonTheme.colors.expertBackground
            )
        }

        else -> return
    }

    // Declared as var so the semantics block can be added only when id is given. The background
    // comes before the padding, so the colored shape covers the padded area around the text.
    var badgeModifier: Modifier = Modifier
        .background(
            color = backgroundColor,
            shape = RoundedCornerShape(CommonTheme.dimensions.cornerRadiusSmall)
        )
        .padding(
            start = CommonTheme.dimensions.spacingSmall,
            top = 4.dp,
            end = CommonTheme.dimensions.spacingSmall,
            bottom = 4.dp
        )

    // Callers that pass no id, such as RecipeMetadataHeader, get badges without a test tag.
    if (id != null) {
        badgeModifier = badgeModifier.semantics {
            testTagsAsResourceId = true
            testTag = "badge-skillLevel-$id"
        }
    }

    Box(
        modifier = badgeModifier
    ) {
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CommonTheme.typography.caption.copy(
                color = textColor,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Shows an icon for the kind of media the guidance has (none, image or video) next to a label
 * shared by all of them. The SMART and GRILL variants of the same kind look identical. Any other
 * GuidanceType returns early and draws nothing.
 */
@Composable
fun GuidanceBadge(
    guidance: GuidanceType,
    id: Int? = null
) {

    val (resId, text) = when (guidance) {
        GuidanceType.SMART_NO_MEDIA,
        GuidanceType.GRILL_NO_MEDIA -> {
            Pair(
                R.drawable.ic_guidance_no_media,
                stringResource(id = R.string.guided_cook_label)
            )
        }

        GuidanceType.SMART_IMAGE,
        GuidanceType.GRILL_IMAGE -> {
            Pair(
                R.drawable.ic_guidance_image,
                stringResource(id = R.string.guided_cook_label)
            )
        }

        GuidanceType.SMART_VIDEO,
        GuidanceType.GRILL_VIDEO -> {
            Pair(
                R.drawable.ic_guidance_video,
                stringResource(id = R.string.guided_cook_label)
            )
        }

        else -> return
    }

    // Built the same way as the skill badge, but with a fixed 8dp of horizontal padding and one
    // badge color for every guidance kind.
    var badgeModifier: Modifier = Modifier
        .background(
            color = CommonTheme.colors.badgeBackground,
            shape = RoundedCornerShape(CommonTheme.dimensions.cornerRadiusSmall)
        )
        .padding(
            start = 8.dp,
            top = 4.dp,
            end = 8.dp,
            bottom = 4.dp
        )

    if (id != null) {
        badgeModifier = badgeModifier.semantics {
            testTagsAsResourceId = true
            testTag = "badge-guidance-$id"
        }
    }

    Row(
        modifier = badgeModifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, with a null description, and is tinted with the badge content
        // color to match the label.
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(CommonTheme.colors.badgeContent)
        )

        Text(
            text = text,
            modifier = Modifier,
            style = CommonTheme.typography.caption.copy(
                color = CommonTheme.colors.badgeContent,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Shows prep time, cook time and servings as icon-and-text entries that wrap onto new lines when
 * they do not fit, followed by a row with the guidance and skill badges. The FlowRow and the badge
 * Row are emitted as two siblings without a container, so the caller's layout decides how they
 * stack. An entry is skipped when its value is zero or missing, so the FlowRow can end up empty
 * while the badge row keeps its padding.
 */
@Composable
fun RecipeMetadataHeader(
    recipe: Recipe,
    contentColor: Color
) {
    val dimensions: CommonDimensions = CommonTheme.dimensions

    // A maxItemsInEachRow of Int.MAX_VALUE sets no count limit per line, so wrapping depends only
    // on the available width.
    FlowRow(
        modifier = Modifier
            .padding(
                top = dimensions.spacingSmall
            ),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.aligned(Alignment.CenterVertically),
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // Only positive durations are shown, and formatDuration is called only after this check
        // passes.
        if (recipe.prepTime.minutes > 0) {
            val start: String = formatDuration(recipe.prepTime)

            Row {
                Icon(
                    painter = painterResource(id = R.drawable.ic_prep_time),
                    contentDescription = null,
                    modifier = Modifier
                        .align(
                            alignment = Alignment.CenterVertically
                        ),
                    tint = contentColor
                )

                HText(
                    text = start,
                    color = contentColor
                )
            }
        }

        // Same rule as prep time: a cook time of zero minutes hides the whole entry, icon
        // included.
        if (recipe.cookTime.minutes > 0) {
            val interval: String = formatDuration(recipe.cookTime)

            Row {
                Icon(
                    painter = painterResource(id = R.drawable.ic_cook_time),
                    contentDescription = null,
                    modifier = Modifier
                        .align(
                            alignment = Alignment.CenterVertically
                        ),
                    tint = contentColor
                )

                HText(
                    text = interval,
                    color = contentColor
                )
            }
        }

        val serving: Int? = recipe.servings
        // servings is nullable, so both a null and a non-positive count hide the entry.
        if (serving != null && serving > 0) {
            Row {
                Icon(
                    painter = painterResource(id = R.drawable.ic_servings),
                    contentDescription = null,
                    modifier = Modifier
                        .align(
                            alignment = Alignment.CenterVertically
                        ),
                    tint = contentColor
                )

                HText(
                    text = stringResource(
                        id = R.string.servings_count,
                        serving
                    ),
                    color = contentColor
                )
            }
        }
    }

    // The vertical spacingSmall padding separates the badges from the metadata above and from the
    // content that follows.
    Row(
        modifier = Modifier
            .padding(
                vertical = dimensions.spacingSmall
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GuidanceBadge(
            guidance = recipe.guidance
        )

        SkillLevelBadge(
            skillLevel = recipe.skillLevel
        )
    }
}

/**
 * Preview with sample Horizontal and Grid sections, shown in essentials mode. That mode ignores
 * the section subtype and renders each section as a spacer plus two-column cells. Nothing is
 * bookmarked and every callback does nothing.
 */
@Preview
@Composable
private fun RecipeListPreview() {
    val recipeCategoryList: List<CategorySection> = listOf(
        CategorySection.Horizontal(
            "Essentials",
            listOf(
                ShortRecipeData(
                    "518d3c0a-0df9-4f89-aff7-842bdb8d2045",
                    "WC_HUB_GG1",
                    "Baby Back Ribs",
                    "https://cdn.recipes.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                    SkillLevel.INTERMEDIATE,
                    GuidanceType.GRILL_VIDEO,
                    310,
                    370
                ),
                ShortRecipeData(
                    "41fca45b-8150-44ff-b6e6-923caa7d5e38",
                    "WC_HUB_208",
                    "Bratwurst",
                    "https://cdn.recipes.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                    SkillLevel.BEGINNER,
                    GuidanceType.GRILL_VIDEO,
                    15,
                    15
                ),
                ShortRecipeData(
                    "518d3c0a-0df9-4f89-aff7-842bdb8d2045",
                    "WC_HUB_GG1",
                    "Baby Back Ribs",
                    "https://cdn.recipes.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                    SkillLevel.INTERMEDIATE,
                    GuidanceType.GRILL_VIDEO,
                    310,
                    370
                ),
                ShortRecipeData(
                    "41fca45b-8150-44ff-b6e6-923caa7d5e38",
                    "WC_HUB_208",
                    "Bratwurst",
                    "https://cdn.recipes.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                    SkillLevel.BEGINNER,
                    GuidanceType.GRILL_VIDEO,
                    15,
                    15
                )
            ),
            "Show All",
            {}
        ),
        CategorySection.Grid(
            "All Recipes",
            listOf(
                ShortRecipeData(
                    "518d3c0a-0df9-4f89-aff7-842bdb8d2045",
                    "WC_HUB_GG1",
                    "Baby Back Ribs",
                    "https://cdn.recipes.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                    SkillLevel.EXPERT,
                    GuidanceType.GRILL_VIDEO,
                    310,
                    370
                ),
                ShortRecipeData(
                    "41fca45b-8150-44ff-b6e6-923caa7d5e38",
                    "WC_HUB_208",
                    "Bratwurst",
                    "https://cdn.recipes.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                    SkillLevel.BEGINNER,
                    GuidanceType.GRILL_VIDEO,
                    15,
                    15
                ),
                ShortRecipeData(
                    "518d3c0a-0df9-4f89-aff7-842bdb8d2045",
                    "WC_HUB_GG1",
                    "Baby Back Ribs",
                    "https://cdn.recipes.example/assets/2a3331bb-290c-4f7f-9e63-4b2115800b14",
                    SkillLevel.INTERMEDIATE,
                    GuidanceType.GRILL_VIDEO,
                    310,
                    370
                ),
                ShortRecipeData(
                    "41fca45b-8150-44ff-b6e6-923caa7d5e38",
                    "WC_HUB_208",
                    "Bratwurst",
                    "https://cdn.recipes.example/assets/2c4a26da-acca-4162-8090-6c3335d1375e",
                    SkillLevel.BEGINNER,
                    GuidanceType.GRILL_VIDEO,
                    15,
                    15
                )
            )
        )
    )

    CommonTheme(false) {
        Surface {
            RecipesWidget(
                lazyGridState = rememberLazyGridState(),
                recipesType = RecipesType.CATEGORY_ESSENTIALS_RECIPES,
                recipeCategoryList = recipeCategoryList,
                promotedImageUrl = null,
                promotedVideoUrl = null,
                promotedSubTitle = null,
                bookmarkedRecipes = emptyList(),
                contentPadding = PaddingValues(),
                openRecipe = {},
                onBookmark = { _, _ -> }
            )
        }
    }
}

/**
 * Screen width in dp from the current configuration, minus horizontalPadding on each side. A 360dp
 * screen with 16dp padding gives 328dp. The suppression covers the lint check on reading
 * screenWidthDp from Configuration.
 */
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun maxRecipeWidth(
    horizontalPadding: Dp
): Dp = LocalConfiguration.current.screenWidthDp.dp - horizontalPadding * 2

/**
 * Width of one of two cards placed side by side with spacedBy between them. Continuing the example
 * above, (328 - 16) / 2 = 156dp.
 */
@Composable
fun recipeItemSize(
    horizontalPadding: Dp,
    spacedBy: Dp
): Dp = (maxRecipeWidth(horizontalPadding) - spacedBy) / 2

/**
 * Single-line label for a metadata entry. It has 5dp before the text to separate it from its icon
 * and 9dp after to separate it from the next entry in the FlowRow.
 */
@Composable
private fun HText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        color = color,
        fontSize = 14.sp,
        maxLines = 1,
        modifier = modifier
            .padding(
                start = 5.dp,
                end = 9.dp
            )
    )
}
