/*
 * Lays out the appliance tiles screen inside the given grid scope, adding sections in a fixed
 * order: a header, active models without a running rescue or required OTA, active models with one,
 * then inactive, shutting-down and offline models, content wired to onPairClick, bookmarked
 * recipes and, when any exist, recently used recipes. Everything the sections need arrives through
 * the constructor, and each section is handed only the lists and callbacks it uses. The inline
 * inactive section offsets its column by the rescue count, and the shutting-down and offline
 * contents are handed the lists placed before them. The total of those four tile lists decides how
 * the pair content is added.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import com.zensaro.companion.theme.AppDimensions
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.SavedRecipe
import com.zensaro.recipe.data.ShortRecipeData

import j0.k_2
import j0.m_2

import j2.g_2

import q0.c_2

import u.b0_2
import u.q_2

/**
 * Keeps no state beyond its constructor values, so each invocation with a scope adds the same
 * sequence of sections from the same lists.
 */
internal class ApplianceTilesGridBuilder(
    private val activeModels: List<ActiveApplianceTileModel>,
    private val inactiveModels: List<InactiveApplianceTileModel>,
    private val shuttingDownModels: List<ShuttingDownApplianceTileModel>,
    private val offlineModels: List<OfflineApplianceTileModel>,
    private val savedRecipes: List<SavedRecipe>,
    private val unit: TemperatureUnit,
    private val onTileClick: (String) -> Unit,
    private val flags: Int,
    private val dimensions: AppDimensions,
    private val onInactiveClick: (String) -> Unit,
    private val onPairClick: () -> Unit,
    private val onRecipeClick: (SavedRecipe) -> Unit,
    private val recipeFlags: Int,
    private val onRecipeTap: (ShortRecipeData?) -> Unit,
) : Function1<b0_2, Unit> {
    override fun invoke(lazyGridScope: b0_2) {
        // The header always comes first and uses HeaderSpan regardless of how many tiles follow.
        lazyGridScope.a(
            span = HeaderSpan,
            itemContent = `ComposableSingletons$ApplianceTilesScreenKt`.headerItemContent,
        )
        // Splits activeModels by isRescueOrRequiredOtaRunning while keeping their relative order;
        // every active model ends up in exactly one of this list and the one built below.
        val nonRescueOrRequiredOtaActiveModels = activeModels.filterNot { activeApplianceTileModel: ActiveApplianceTileModel ->
                activeApplianceTileModel.isRescueOrRequiredOtaRunning
            }
        // Only this tile section passes span and content-type providers built from its list; the
        // tile sections after it pass span = null.
        lazyGridScope.h(
            count = nonRescueOrRequiredOtaActiveModels.size,
            key = null,
            span = ActiveApplianceTileSpan(ActiveApplianceTileSpanOf, nonRescueOrRequiredOtaActiveModels),
            contentType = DefaultItemContentTypeKey(DefaultItemContentType, nonRescueOrRequiredOtaActiveModels),
            itemContent = c_2.c(
                699646206,
                true,
                ActiveItemContentProvider(nonRescueOrRequiredOtaActiveModels, unit, onTileClick, flags),
            ),
        )
        // This list's size is reused later: it offsets the column of every inactive tile and feeds
        // the parity check for the pair content.
        val rescueOrRequiredOtaActiveModels = activeModels.filter { activeApplianceTileModel: ActiveApplianceTileModel ->
                activeApplianceTileModel.isRescueOrRequiredOtaRunning
            }
        lazyGridScope.h(
            count = rescueOrRequiredOtaActiveModels.size,
            key = null,
            span = null,
            contentType = IndexedNullKey(rescueOrRequiredOtaActiveModels),
            itemContent = c_2.c(
                1229287273,
                true,
                RescueItemContent(rescueOrRequiredOtaActiveModels, dimensions, onInactiveClick, flags),
            ),
        )
        // Inactive models are composed inline rather than through a separate content class,
        // choosing per item between a rescue-style tile and a plain inactive tile.
        lazyGridScope.h(
            count = inactiveModels.size,
            key = null,
            span = null,
            contentType = { index: Int ->
                inactiveModels.get(index)
                null
            },
            itemContent = c_2.c(
                1229287273,
                true,
                object : Function4<q_2, Int, k_2, Int, Unit> {
                    override fun invoke(itemScope: q_2, index: Int, composer: k_2, changed: Int) {
                    var dirty: Int
                    // Bits 0xE of changed are kept when already set, else filled with 4 or 2 from
                    // composer.Q(itemScope); bits 0x70 get 32 or 16 from composer.i(index) the
                    // same way.
                    if ((changed and 0xE) == 0) {
                        dirty = changed or if (composer.Q(itemScope)) 4 else 2
                    } else {
                        dirty = changed
                    }
                    if ((changed and 0x70) == 0) {
                        dirty = dirty or if (composer.i(index)) 32 else 16
                    }
                    if ((dirty and 731) == 146 && composer.s()) {
                        composer.A()
                    } else {
                        if (m_2.I()) {
                            m_2.T(
                                1229287273,
                                dirty,
                                -1,
                                "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:487)",
                            )
                        }
                        val inactiveApplianceTileModel = inactiveModels.get(index)
                        // Inactive tiles continue the two-column layout after the rescue tiles
                        val column = (rescueOrRequiredOtaActiveModels.size + index) % 2
                        // Worked example: with three rescue tiles, inactive index 0 gives (3 + 0)
                        // % 2 = 1, so that tile gets tileSpacing as end padding and zero start
                        // padding, and index 1 gives 0 and the reverse. Exactly one of the two
                        // flags is true for any item.
                        val isStartColumn = column == 0
                        val isEndColumn = column == 1
                        // An inactive model can carry the rescue flag too; it then shows the OTA
                        // progress tile and reports clicks to onInactiveClick, while the plain
                        // inactive tile reports them to onTileClick.
                        if (inactiveApplianceTileModel.isRescueOrRequiredOtaRunning) {
                            composer.e(176562773)
                            val applianceId = inactiveApplianceTileModel.applianceId
                            val displayName = inactiveApplianceTileModel.displayName
                            val info = inactiveApplianceTileModel.info
                            RescueOrRequiredOtaApplianceTile(
                                applianceId = applianceId,
                                displayName = displayName,
                                croppedThumbnailUrl = info?.croppedThumbnailUrl,
                                otaProgress = inactiveApplianceTileModel.otaProgress,
                                startPadding = if (isStartColumn) dimensions.tileSpacing else g_2.l(0),
                                endPadding = if (isEndColumn) dimensions.tileSpacing else g_2.l(0),
                                onClick = onInactiveClick,
                                composer = composer,
                                flags = (flags shr 0x6) and 0x380000,
                            )
                            composer.N()
                        } else {
                            composer.e(176563514)
                            val applianceId = inactiveApplianceTileModel.applianceId
                            val displayName = inactiveApplianceTileModel.displayName
                            val info = inactiveApplianceTileModel.info
                            InactiveApplianceTile(
                                applianceId = applianceId,
                                multiplier = 0f,
                                closestMultiplier = false,
                                displayName = displayName,
                                modifier = null,
                                startResetOrientationVersion = 0L,
                                onOrientationDataReceived = null,
                                croppedThumbnailUrl = info?.croppedThumbnailUrl,
                                startPadding = if (isStartColumn) dimensions.tileSpacing else g_2.l(0),
                                endPadding = if (isEndColumn) dimensions.tileSpacing else g_2.l(0),
                                onClick = onTileClick,
                                composer = composer,
                                flags = 0x180,
                                flags2 = (flags shr 0x15) and 0xE,
                                defaults = 114,
                            )
                            composer.N()
                        }
                        if (m_2.I()) {
                            m_2.S()
                        }
                    }
                    }
                },
            ),
        )
        // ShuttingDownItemContent is handed the rescue and inactive lists, the tile sections
        // placed before it, together with onTileClick.
        lazyGridScope.h(
            count = shuttingDownModels.size,
            key = null,
            span = null,
            contentType = IndexedNullKey(shuttingDownModels),
            itemContent = c_2.c(
                1229287273,
                true,
                ShuttingDownItemContent(
                    shuttingDownModels,
                    rescueOrRequiredOtaActiveModels,
                    inactiveModels,
                    dimensions,
                    onTileClick,
                    flags,
                ),
            ),
        )
        // OfflineItemContent receives all three preceding tile lists and both onInactiveClick and
        // onTileClick.
        lazyGridScope.h(
            count = offlineModels.size,
            key = null,
            span = null,
            contentType = IndexedNullKey(offlineModels),
            itemContent = c_2.c(
                1229287273,
                true,
                OfflineItemContent(
                    offlineModels,
                    rescueOrRequiredOtaActiveModels,
                    inactiveModels,
                    shuttingDownModels,
                    dimensions,
                    onInactiveClick,
                    flags,
                    onTileClick,
                ),
            ),
        )
        // The sum covers rescue, inactive, shutting-down and offline tiles but not the non-rescue
        // active tiles. For example 1 rescue, 2 inactive and 1 offline give 4 and take this
        // branch; a total of 3 takes the else branch.
        if ((rescueOrRequiredOtaActiveModels.size + inactiveModels.size + shuttingDownModels.size + offlineModels.size) % 2 == 0) {
            // Shutting-down and offline models count here too. With only those present, the
            // grid is still treated as non-empty.
            val isEmpty: Boolean = activeModels.isEmpty() && inactiveModels.isEmpty() &&
                shuttingDownModels.isEmpty() && offlineModels.isEmpty()
            // EmptyStateSpan is used only when there are no appliance models at all; otherwise the
            // column content gets a null span.
            lazyGridScope.a(
                span = if (isEmpty) EmptyStateSpan else null,
                itemContent = c_2.c(
                    -1545847384,
                    true,
                    ColumnContent(isEmpty, dimensions, onPairClick, flags),
                ),
            )
            // No filler is added in the empty state, where the pair content alone carries
            // EmptyStateSpan.
            if (!isEmpty) {
                // Fills the cell next to the pair tile
                lazyGridScope.e(
                    count = fu.m_2.d(1, 0),
                    key = null,
                    span = null,
                    contentType = null,
                    itemContent = `ComposableSingletons$ApplianceTilesScreenKt`.fillerItemContent,
                )
            }
        } else {
            // With an odd total the pair content goes through Content with a null span and no
            // filler item.
            lazyGridScope.a(
                span = null,
                itemContent = c_2.c(
                    1067825137,
                    true,
                    Content(dimensions, onPairClick, flags),
                ),
            )
        }
        // Keeps only Bookmark entries in savedRecipes order; entries of any other type, and any
        // null recipe, are dropped by mapNotNull.
        val bookmarkedRecipes = savedRecipes.mapNotNull { savedRecipe: SavedRecipe ->
            if (savedRecipe.type == SavedRecipe.Type.Bookmark) savedRecipe.recipe else null
        }
        // Built the same way for RecentlyUsed entries; a saved recipe of another type lands in
        // neither list.
        val recentRecipes = savedRecipes.mapNotNull { savedRecipe: SavedRecipe ->
            if (savedRecipe.type == SavedRecipe.Type.RecentlyUsed) savedRecipe.recipe else null
        }
        // The bookmarks section is added even when bookmarkedRecipes is empty, unlike the recent
        // section below.
        lazyGridScope.a(
            span = BookmarksHeaderSpan,
            itemContent = c_2.c(
                -1532336764,
                true,
                BookmarksSection(bookmarkedRecipes, dimensions, onRecipeClick, recipeFlags, onRecipeTap, flags),
            ),
        )
        // Recent recipes get a section only when at least one RecentlyUsed entry has a recipe.
        if (!recentRecipes.isEmpty()) {
            lazyGridScope.a(
                span = RecentRecipesHeaderSpan,
                itemContent = c_2.c(
                    -858106593,
                    true,
                    RecentRecipesSection(recentRecipes, dimensions, onRecipeClick, recipeFlags, onRecipeTap, flags),
                ),
            )
        }
    }
}
