/*
 * Builds a fixed sample burger recipe for previews, made from two file-level lists: the ingredient
 * groups and eight ordered steps. buildPreviewRecipe puts those lists into a new Recipe with one
 * doneness option and fixed metadata, so every call shares the same ingredient and step list
 * instances. The only input is an optional title; everything else in the result is constant, and
 * nothing here reads or changes state between calls.
 */
package com.syrerex.common.recipe

import com.syrerex.model.EtaCurve
import com.syrerex.recipe.DimensionType
import com.syrerex.recipe.ExitTrigger
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.Ingredient
import com.syrerex.recipe.IngredientGroup
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeCookMode
import com.syrerex.recipe.RecipeDimension
import com.syrerex.recipe.RecipeStep
import com.syrerex.recipe.SkillLevel
import com.syrerex.recipe.StepType
import com.syrerex.subscription.SubscriptionTier

/**
 * Two groups in display order: "Rub" with seven ingredients and "Main" with one. The second
 * Ingredient argument is null for most entries and a short text for three of them.
 */
private val ingredientGroups = listOf(
    IngredientGroup(
        "Rub",
        listOf(
            Ingredient("1 T paprika", null),
            Ingredient("1 T packed light brown sugar", null),
            Ingredient("1½ t ground chile", "finely chopped"),
            Ingredient("1½ t ground cumin", null),
            Ingredient("1 t coarsely ground black pepper", "finely chopped"),
            Ingredient("½ t ground cayenne pepper", null),
            Ingredient("Kosher salt", null)
        )
    ),
    IngredientGroup(
        "Main",
        listOf(
            Ingredient("1½ pound ground chuck (80% lean)", "grounded")
        )
    )
)

/**
 * Steps are numbered 1 through 8 in list order. Steps 1–4 are PREPARATION in PREHEAT mode, 5–6 are
 * COOK, 7 is REST and 8 is SERVING, all in GRILL mode. Only steps 5–7 carry exit triggers: step 5
 * has a PROBE_TEMP_CEILING trigger built from 70 * 10, and steps 6 and 7 each have an ETA_DURATION
 * trigger of 5 * 60 * 1000, which is 300000. The sixth argument is 0 for steps 1–6 and 5000 for
 * steps 7 and 8.
 */
private val steps = listOf(
    RecipeStep(
        1,
        StepType.PREPARATION,
        "Grill Temp and Method",
        "",
        "Prepare the grill for direct cooking over high heat (450° to 550°F)",
        0,
        RecipeCookMode.PREHEAT,
        false,
        false,
        null,
        "all",
        "https://cdn.recipe-media.example/assets/726d1aaa-91e4-4cf1-a932-72590dcb98b3",
        null,
        emptyList(),
        null,
        null,
        false
    ),
    RecipeStep(
        2,
        StepType.PREPARATION,
        "Mix and Season",
        "",
        "Remove the meat from the refrigerator. The temperature should range between 35-40°F.\n\n" +
                "In a medium bowl, mix ground beef with your desired seasoning.",
        0,
        RecipeCookMode.PREHEAT,
        false,
        false,
        null,
        "all",
        null,
        null,
        emptyList(),
        null,
        null,
        false
    ),
    RecipeStep(
        3,
        StepType.PREPARATION,
        "Make the patties",
        "",
        "Gently shape the ground beef into patties of equal size, each about 3/4 inch thick.",
        0,
        RecipeCookMode.PREHEAT,
        false,
        false,
        null,
        "all",
        null,
        null,
        emptyList(),
        null,
        null,
        false
    ),
    RecipeStep(
        4,
        StepType.PREPARATION,
        "Dimple and refrigerate",
        "",
        "With your thumb or the back of a spoon, make a shallow indentation about 1 inch wide in the center of the patties to prevent them from forming a dome as they cook.\n\n" +
                "Refrigerate the patties until ready to grill.",
        0,
        RecipeCookMode.PREHEAT,
        false,
        false,
        null,
        "all",
        null,
        "https://cdn.recipe-media.example/video/abaaa07f-f85f-42c0-a70e-c4431f9dd06f/hls/abaaa07f-f85f-42c0-a70e-c4431f9dd06f.m3u8",
        emptyList(),
        null,
        null,
        false
    ),
    RecipeStep(
        5,
        StepType.COOK,
        "Monitor Cook",
        "",
        "",
        0,
        RecipeCookMode.GRILL,
        false,
        false,
        null,
        "all",
        null,
        null,
        listOf(
            ExitTrigger(
                ExitTrigger.Type.PROBE_TEMP_CEILING,
                70 * 10
            )
        ),
        null,
        null,
        false
    ),
    RecipeStep(
        6,
        StepType.COOK,
        "Flip the patties",
        "",
        "Flip the patties",
        0,
        RecipeCookMode.GRILL,
        false,
        false,
        null,
        "all",
        null,
        null,
        listOf(
            ExitTrigger(
                ExitTrigger.Type.ETA_DURATION,
                5 * 60 * 1000
            )
        ),
        null,
        null,
        false
    ),
    RecipeStep(
        7,
        StepType.REST,
        "Rest",
        "",
        "Rest",
        5000,
        RecipeCookMode.GRILL,
        false,
        false,
        null,
        "all",
        null,
        null,
        listOf(
            ExitTrigger(
                ExitTrigger.Type.ETA_DURATION,
                5 * 60 * 1000
            )
        ),
        null,
        null,
        false
    ),
    RecipeStep(
        8,
        StepType.SERVING,
        "Serve",
        "",
        "Serve",
        5000,
        RecipeCookMode.GRILL,
        false,
        false,
        null,
        "all",
        null,
        null,
        emptyList(),
        null,
        null,
        false
    ),
)

/**
 * Returns a new Recipe on each call, but ingredientGroups and baseSteps point at the shared
 * file-level lists. A null recipeName falls back to the built-in title. For example,
 * buildPreviewRecipe("Test") gets the title "Test", and buildPreviewRecipe() gets "Hollywood
 * Hamburgers with Mushrooms and Brie". id, universalId, name and shortTitle stay fixed either way.
 */
fun buildPreviewRecipe(recipeName: String? = null): Recipe {
    // The only enum choice. Its value is also the dimension's default, so the doneness dimension
    // can resolve only to "well_done".
    val wellDone = RecipeDimension.EnumValue(
        "well_done",
        "Well Done",
        "Well Done (160°F)"
    )
    // Positional arguments: key, label, ENUM type, default value, allowed values, then null and
    // false. This is the recipe's only dimension.
    val donenessDimension = RecipeDimension(
        "system_doneness",
        "Doneness",
        DimensionType.ENUM,
        wellDone.value,
        listOf(wellDone),
        null,
        false
    )
    // Both time ranges are inclusive IntRanges: prep time spans 5..10 and cook time spans 30..35.
    return Recipe(
        id = "id",
        universalId = "uid",
        name = "preview",
        title = recipeName
            ?: "Hollywood Hamburgers with Mushrooms and Brie",
        shortTitle = "Hamburgers",
        tools = emptyList(),
        servings = 4,
        ingredientGroups = ingredientGroups,
        stepEdits = emptyList(),
        baseSteps = steps,
        videoUrl = null,
        dimensions = listOf(donenessDimension),
        photoUrl = null,
        platforms = Recipe.supportedPlatforms,
        subscriptionTier = SubscriptionTier.PREMIUM,
        skillLevel = SkillLevel.INTERMEDIATE,
        guidance = GuidanceType.SMART_NO_MEDIA,
        etaCurve = EtaCurve.NONE,
        prepTime = IntRange(5, 10),
        cookTime = IntRange(30, 35),
        privateTags = ""
    )
}
