/*
 * Renders a titled, horizontally scrolling strip of recipe cards, with an optional link at the end
 * of the header that triggers a "show all" callback. HorizontalRecipeList places
 * HorizontalRecipeListHeader above RecipeList and passes the same inset to both, so the title
 * lines up with the first card. An empty bookmark list gets special handling: the header link is
 * dropped and one placeholder card takes the place of the recipe cards. Clicking a card sends that
 * recipe's recipeId to onRecipeClicked. The private preview functions build dummy data to show
 * both list types in light and dark themes.
 */
package com.zensaro.common.widgets

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensaro.common.recipe.recipeItemCard as recipeDataItemCard
import com.zensaro.common.recipe.recipeItemSize
import com.zensaro.common.theme.AppTheme
import com.zensaro.common.theme.CommonTheme
import com.zensaro.recipe.GuidanceType
import com.zensaro.recipe.SkillLevel
import com.zensaro.recipe.data.ShortRecipeData

@Composable
internal fun HorizontalRecipeList(
    type: HorizontalRecipeListType,
    title: String, 
    subtitle: String?,
    recipeList: List<ShortRecipeData>, 
    width: Dp, 
    modifier: Modifier = Modifier, 
    onShowAllClicked: () -> Unit, 
    onRecipeClicked: (String) -> Unit
){

    // The header and the row are stacked in a Column, so the header always sits above the cards
    // and shares the caller's modifier.
    Column(modifier = modifier) {
        // For BOOKMARKS with no items the subtitle is forced to null, which removes the link
        // rather than leaving a link to an empty list; the same condition in RecipeList picks the
        // placeholder card.
        HorizontalRecipeListHeader(
            title = title,
            subtitle = if (type == HorizontalRecipeListType.BOOKMARKS && recipeList.isEmpty()) null else subtitle,
            startX = width,
            onShowAllClicked = onShowAllClicked,
            valueTestTag = "btn-grillsTabSeeAll",
            textTestTag = "txt-featuredRecipe"
        )
        RecipeList(
            type = type,
            recipeList = recipeList,
            startX = width,
            onRecipeClicked = onRecipeClicked
        )
    }

}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun HorizontalRecipeListHeader(
    title: String,
    subtitle: String?,
    startX: Dp,
    onShowAllClicked: () -> Unit,
    valueTestTag: String,
    textTestTag: String
){

    // The subtitle's own padding is taken off the header's end and bottom padding.
    val markOffset = if (subtitle != null) CommonTheme.dimensions.spacing/2 else 0.dp

    // Example: with spacing 16dp and startX 24dp, markOffset is 8dp, so end padding is 16dp and
    // bottom padding is 8dp. The subtitle's 8dp of clickable padding then puts its text 24dp from
    // the end, in line with the start inset, and 16dp above the list. coerceAtLeast stops the
    // padding going negative when startX or spacing is smaller than markOffset.
    Row(
        modifier = Modifier
            .padding(
                start = startX,
                end = (startX-markOffset).coerceAtLeast(0.dp),
                bottom = (CommonTheme.dimensions.spacing-markOffset).coerceAtLeast(0.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            modifier = Modifier
                .semantics {
                    // testTagsAsResourceId exposes testTag as a resource id, so UI automation
                    // outside Compose tests can find this node.
                    testTagsAsResourceId = true
                    testTag = textTestTag
                },
            text = title,
            style = CommonTheme.typography.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The weighted spacer takes all space left over, which pushes the subtitle to the row's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        // Without a subtitle markOffset is 0dp, so the header keeps the full startX end padding
        // and full spacing below it.
        if(subtitle != null)
            // The padding passed to clickableWithPadding is markOffset on every side, so the
            // pressed area reaches past the text's visible bounds by that much.
            Text(
                modifier = Modifier
                    .clickableWithPadding(
                        PaddingValues(markOffset),
                        RoundedCornerShape(CommonTheme.dimensions.cornerRadius)
                    ) {
                        onShowAllClicked()
                    }
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = valueTestTag
                    },
                text = subtitle,
                color = CommonTheme.colors.primary,
                style = CommonTheme.typography.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
    }
}

@Composable
private fun RecipeList(
    type: HorizontalRecipeListType,
    recipeList: List<ShortRecipeData>,
    startX: Dp,
    onRecipeClicked: (String) -> Unit
) {
    // Card sizing reads contentWidth and spacing from the theme rather than from the startX
    // argument.
    val contentWidth = CommonTheme.dimensions.contentWidth

    val horizontalSpacing = CommonTheme.dimensions.spacing

    // Horizontal contentPadding insets the first and last card by startX but still lets cards
    // scroll under that inset. The 16dp gap between cards is fixed and does not follow the theme
    // spacing used for sizing.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = startX),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // This must match the subtitle condition in HorizontalRecipeList, so that the link
        // disappears exactly when the placeholder is shown.
        if (type == HorizontalRecipeListType.BOOKMARKS && recipeList.isEmpty()) {
            emptyBookmarkItem(
                contentWidth = contentWidth,
                horizontalSpacing = horizontalSpacing
            )
        }
        else {
            recipeItems(
                recipeList = recipeList,
                contentWidth = contentWidth,
                horizontalSpacing = horizontalSpacing,
                onRecipeClicked = onRecipeClicked
            )
        }
    }
}

/**
 * Adds exactly one item to the row: a square placeholder card with the empty-bookmarks text,
 * tagged for UI tests.
 */
private fun LazyListScope.emptyBookmarkItem(
    contentWidth: Dp,
    horizontalSpacing: Dp
){

    item {

        // The size is worked out the same way as a real card's width, so the placeholder is as
        // wide as a recipe card would be.
        val itemWidth = recipeItemSize(
            contentWidth = contentWidth,
            horizontalSpacing = horizontalSpacing
        )

        recipeItemCard(
            modifier = Modifier
                .size(itemWidth),
            testTag = "imb-emptyBookmarkItem"
        ) {
            Text(text = Constants.hrlEmptyBookmarksTxtItem)
        }
    }

}

/**
 * Adds one card per recipe, in list order. No keys are given, so items are identified by their
 * position.
 */
private fun LazyListScope.recipeItems(
    recipeList: List<ShortRecipeData>,
    contentWidth: Dp,
    horizontalSpacing: Dp,
    onRecipeClicked: (String) -> Unit
){

    // The index is passed to the card, and each click reports that item's recipeId.
    itemsIndexed(recipeList) { index, data ->

        val itemWidth = recipeItemSize(
            contentWidth = contentWidth,
            horizontalSpacing = horizontalSpacing
        )

        // This is the card imported under its alias from the recipe package, not the
        // recipeItemCard used for the placeholder above.
        recipeDataItemCard(
            modifier = Modifier
                .width(itemWidth)
                .clickable{
                    onRecipeClicked(data.recipeId)
                },
            title = data.title,
            description = data.description,
            numberLinesTitle = 2,
            numberLinesDescription = 2,
            index = index
        )
    }
}

/**
 * Builds itemCount identical dummy recipes whose ids differ only by index, then renders the list
 * inside AppTheme and a Surface, so theme values and background are present.
 */
@Composable
private fun HorizontalRecipeListPreview(
    darkTheme: Boolean,
    type: HorizontalRecipeListType,
    itemCount: Int = 5
){
    val recipeList = mutableListOf<ShortRecipeData>()

    // With itemCount 0 the list stays empty, which is how the bookmark previews reach the
    // placeholder path.
    for(index in 0 until itemCount){
        recipeList.add(
            ShortRecipeData(
                recipeId = "recipe-$index",
                universalId = "universal-$index",
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Nullam finibus lacus vel felis porta interdum.",
                description = "",
                skillLevel = SkillLevel.BEGINNER,
                guidanceType = GuidanceType.SMART_NO_MEDIA,
                prepTime = 45,
                totalTime = 120
            )
        )
    }

    AppTheme(darkTheme = darkTheme) {
        Surface{
            val contentWidth = CommonTheme.dimensions.contentWidth

            // The theme's contentWidth is passed as the start inset, and both callbacks do
            // nothing.
            HorizontalRecipeList(
                type = type,
                title = "List Type: ${type.name}",
                subtitle = "Show All",
                width = contentWidth,
                recipeList = recipeList,
                modifier = Modifier,
                onShowAllClicked = { },
                onRecipeClicked = { }
            )
        }
    }
}

@Preview(showBackground = true, name = "Recent Recipes List (Light)")
@Composable
private fun RecentRecipeListLightPreview(){
    HorizontalRecipeListPreview(
        darkTheme = false,
        type = HorizontalRecipeListType.RECENT_RECIPES
    )
}

/**
 * The dark previews set both the night uiMode and darkTheme = true, so the preview background and
 * the app theme agree.
 */
@Preview(showBackground = true, name = "Recent Recipes List (Dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RecentRecipeListDarkPreview(){
    HorizontalRecipeListPreview(
        darkTheme = true,
        type = HorizontalRecipeListType.RECENT_RECIPES
    )
}

/**
 * The empty-bookmark previews use a full device frame with system UI, to show the placeholder card
 * at real screen size.
 */
@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6_pro")
@Composable
private fun EmptyBookmarkRecipeListLightPreview(){
    HorizontalRecipeListPreview(
        darkTheme = false,
        type = HorizontalRecipeListType.BOOKMARKS,
        itemCount = 0
    )
}

@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6_pro", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun EmptyBookmarkRecipeListDarkPreview(){
    HorizontalRecipeListPreview(
        darkTheme = true,
        type = HorizontalRecipeListType.BOOKMARKS,
        itemCount = 0
    )
}
