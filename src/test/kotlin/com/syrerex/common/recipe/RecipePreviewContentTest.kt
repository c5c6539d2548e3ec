/*
 * Checks the fixed content buildPreviewRecipe returns and how separate calls relate. Each call
 * builds a new recipe, the ingredient groups and base steps are the same shared lists, and the
 * steps are copies made per recipe. The second test pins both the sharing and the copying, so it
 * fails if the builder changes how it allocates those lists.
 */
package com.syrerex.common.recipe

import com.syrerex.recipe.ExitTrigger
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.StepType
import com.syrerex.subscription.SubscriptionTier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sample recipe the recipe screens' previews show. */
class RecipePreviewContentTest {

    @Test
    fun previewRecipeIsAnEightStepHamburgerWithOneDonenessChoice() {
        val recipe = buildPreviewRecipe()

        assertEquals("Hollywood Hamburgers with Mushrooms and Brie", recipe.title)
        assertEquals(GuidanceType.SMART_NO_MEDIA, recipe.guidance)
        assertEquals(SubscriptionTier.PREMIUM, recipe.subscriptionTier)
        assertEquals(listOf("Rub", "Main"), recipe.ingredientGroups.map { it.name })
        assertEquals(7, recipe.ingredientGroups[0].ingredients.size)

        // Step ids run from 1 to 8 in order, with preparation first and serving last.
        assertEquals((1..8).toList(), recipe.steps.map { it.stepId })
        assertEquals(StepType.PREPARATION, recipe.steps.first().type)
        assertEquals(StepType.SERVING, recipe.steps.last().type)
        // Only steps 5, 6 and 7 carry exit triggers.
        assertEquals(
            listOf(5, 6, 7),
            recipe.steps.filter { it.exitTriggers.isNotEmpty() }.map { it.stepId },
        )
        // findStepById returns a nullable step, hence the !!, and single() fails unless step 6 has
        // exactly one trigger.
        assertEquals(ExitTrigger(ExitTrigger.Type.ETA_DURATION, 300_000), recipe.findStepById(6)!!.exitTriggers.single())

        // The doneness dimension offers a single value, which is also its default. system_platform
        // is absent, so findDimension gives null.
        val doneness = recipe.findDimension("system_doneness")!!
        assertEquals(listOf("well_done"), doneness.enumValues.map { it.value })
        assertEquals("well_done", doneness.defaultValue)
        assertNull(recipe.findDimension("system_platform"))
        assertTrue(recipe.hasAnyTiming)
    }

    @Test
    fun aNameReplacesOnlyTheTitleAndEachCallBuildsANewRecipeOverSharedLists() {
        val first = buildPreviewRecipe("Smash Burgers")
        val second = buildPreviewRecipe()

        assertEquals("Smash Burgers", first.title)
        assertEquals(second.shortTitle, first.shortTitle)
        assertNotSame(first, second)
        // assertSame checks identity, so these hold only while the builder reuses the same list
        // instances.
        assertSame(first.ingredientGroups, second.ingredientGroups)
        assertSame(first.baseSteps, second.baseSteps)
        // steps are copies of the shared base steps, so editing one recipe's step leaves the other's
        first.steps[0].title = "Changed"
        assertEquals("Grill Temp and Method", second.steps[0].title)
    }
}
