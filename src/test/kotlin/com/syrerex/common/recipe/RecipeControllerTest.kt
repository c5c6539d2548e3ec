package com.syrerex.common.recipe

import androidx.compose.runtime.mutableStateOf
import com.syrerex.model.NoTarget
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipeSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Step progression of the recipe player over the preview recipe (steps 1-4 preparation, 5-6 cook, 7 rest, 8 serving). */
class RecipeControllerTest {

    @Test
    fun browsingReportsStepsBeforeTheCookAndFollowsTheSessionOnceCooking() {
        val session = RecipeSession(
            "id", buildPreviewRecipe(), "appliance", 0L, 1, 0, RecipePageType.Media,
            emptyMap(), NoTarget, 0u, 0, -1, -1L,
        )
        val changes = mutableListOf<Triple<Int, Int, RecipePageType>>()
        val controller = RecipeController(
            session, mutableStateOf(emptyMap()), mutableStateOf(true),
            { stepId, page, type -> changes += Triple(stepId, page, type) },
            {}, {}, {}, { _, _, _, _, _, _ -> },
        )

        // browsing the preparation pages moves the session's step
        controller.gotoPage(2)
        assertEquals(listOf(Triple(3, 2, RecipePageType.Media)), changes)
        // reaching the first cook step by browsing does not start the cook: only its action does
        controller.gotoPage(4)
        assertEquals(1, changes.size)
        assertFalse(controller.isCookStarted())

        // the session moved to the first cook step's monitor page: the player follows it
        controller.setSession(session.copy(activeStepId = 5, activePage = 5, activePageType = RecipePageType.Monitor))
        assertEquals(5, controller.currentPage().value)
        assertTrue(controller.isCookStarted())
        // while a cook step is active, browsing to the serving page reports nothing
        controller.gotoPage(10)
        assertEquals(1, changes.size)
        // monitor pages of steps other than the active one are skipped when browsing
        val browsable = RecipeController.BrowsablePages(controller)
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 6, 8, 10), (0 until browsable.getCount()).map { browsable.getBrowsablePage(it) })
    }
}
