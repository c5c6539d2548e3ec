package com.syrerex.directus

import backend.directus.DirectusServer
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.BufferedSourceJsonReader
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.recipe.data.CategoryData
import com.syrerex.recipe.data.toCategoryDataList
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.StepType
import com.syrerex.recipe.data.toRecipe
import com.syrerex.recipe.graphql.GetCategoriesQuery
import com.syrerex.recipe.graphql.GetRecipeQuery
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Content read from the Directus stand-in through the app's Apollo client and its mappers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DirectusContentTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val directus = DirectusServer(listOf(GetCategoriesQuery("", ""), GetRecipeQuery("", "")))
    private val server = MockWebServer().apply { dispatcher = directus }

    @Before
    fun startServer() = directus.startFor(server, context)

    @After
    fun stopServer() = directus.stop(server)

    private fun category(id: String, title: String, language: String) = mapOf(
        "subcollection" to mapOf(
            "id" to id, "slug" to "weber-recipe-category-$id",
            "translations" to listOf(mapOf("title" to title, "languages_code" to mapOf("code" to language))),
            "category_image_png" to mapOf("id" to "$id-png"),
        )
    )

    @Test
    fun browsingCategoriesReadsTheCategoryCollection() = runBlocking {
        directus.collections["collections"] = mutableListOf(
            mapOf("id" to "c1", "slug" to "categories", "subcollections" to listOf(category("beef", "Beef", "en"), category("porc", "Porc", "fr"))),
            mapOf("id" to "c2", "slug" to "other", "subcollections" to listOf(category("fish", "Fish", "en"))),
        )
        val client = DirectusClient.awaitApolloClient()
        val response = client.query(GetCategoriesQuery("categories", "en")).execute()

        assertEquals(
            listOf(CategoryData("beef", "${DirectusClient.getAssetsRelativeUrl()}/beef-png", null, "Beef", "weber-recipe-category-beef")),
            response.dataOrThrow().collections.firstOrNull().toCategoryDataList()
        )
        // the request carried the content token fetched from the server
        assertEquals(listOf("token-1"), directus.authorizations)
    }

    private fun english(vararg texts: Pair<String, String>) = listOf(mapOf(*texts, "languages_code" to mapOf("code" to "en")))

    private fun step(sort: Int, type: String, title: String) = mapOf(
        "id" to "step-$sort", "sort" to sort, "step_id" to sort, "type" to type, "translations" to english("title" to title)
    )

    @Test
    fun openingARecipeAppliesItsDimensionsToTheSteps() = runBlocking {
        directus.collections["cook_programs"] = mutableListOf(
            mapOf(
                "id" to "p1", "universal_id" to "ribs", "name" to "ribs", "render_type" to "smartvideo",
                "translations" to english("title" to "Baby Back Ribs"),
                "cooking_time_min" to 60, "cooking_time_max" to 90,
                "steps" to listOf(step(3, "serving", "Serve"), step(1, "preparation", "Trim"), step(2, "cook_grill", "Smoke")),
                "dimensions" to listOf(
                    mapOf(
                        "id" to "d1", "name" to "style", "type" to "enum", "default_value_string" to "smoked",
                        "enum_values" to listOf(mapOf("value" to "smoked", "translations" to english("label" to "Smoked")), mapOf("value" to "raw", "translations" to english("label" to "Raw")))
                    )
                ),
                // the "raw" style leaves out the cook step
                "step_edits" to listOf(mapOf("step_id" to 2, "edit_type" to 1, "modification_mask" to 0, "dimension_edit" to mapOf("style" to listOf("raw")), "cook_step" to emptyList<Any>())),
            )
        )
        val response = DirectusClient.awaitApolloClient().query(GetRecipeQuery("p1", "en")).execute()
        val recipe = response.dataOrThrow().cook_programs_by_id.toRecipe(TemperatureUnit.CELSIUS)!!

        assertEquals("Baby Back Ribs", recipe.title)
        assertEquals(60..90, recipe.cookTime)
        // the steps come sorted by the server
        assertEquals(listOf(StepType.PREPARATION, StepType.COOK, StepType.SERVING), recipe.baseSteps.map { it.type })
        recipe.applyDimensionsAndResolveReferences(recipe.buildDimensionValues(emptyList()), "en", TemperatureUnit.CELSIUS) { _, _, _, _ -> emptyFlow() }
        assertEquals(listOf(1, 2, 3), recipe.steps.map { it.stepId })
        recipe.applyDimensionsAndResolveReferences(mapOf("style" to "raw"), "en", TemperatureUnit.CELSIUS) { _, _, _, _ -> emptyFlow() }
        assertEquals(listOf("Trim", "Serve"), recipe.steps.map { it.title })
    }

    @Test
    fun applyingTheDimensionsAgainEditsTheBaseStepNotTheInsertedOne() = runBlocking {
        directus.collections["cook_programs"] = mutableListOf(
            mapOf(
                "id" to "p2", "universal_id" to "wings", "name" to "wings", "translations" to english("title" to "Wings"),
                "steps" to listOf(step(1, "preparation", "a"), step(2, "cook_grill", "b")),
                // a step inserted after step 1, then a new title (mask 0x10) for step 2
                "step_edits" to listOf(
                    mapOf("sort" to 1, "step_id" to 1, "edit_type" to 3, "modification_mask" to 0, "cook_step" to listOf(step(10, "preparation", "new"))),
                    mapOf("sort" to 2, "step_id" to 2, "edit_type" to 0, "modification_mask" to 0x10, "cook_step" to listOf(step(20, "cook_grill", "edited"))),
                ),
            )
        )
        val recipe = DirectusClient.awaitApolloClient().query(GetRecipeQuery("p2", "en")).execute()
            .dataOrThrow().cook_programs_by_id.toRecipe(TemperatureUnit.CELSIUS)!!

        // a dimension change applies the edits a second time
        repeat(2) {
            recipe.applyDimensionsAndResolveReferences(recipe.buildDimensionValues(emptyList()), "en", TemperatureUnit.CELSIUS) { _, _, _, _ -> emptyFlow() }
        }
        assertEquals(listOf("a", "new", "edited"), recipe.steps.map { it.title })
    }

    @Test
    fun aDimensionValueWithoutTranslationHasAnEmptyLabel() = runBlocking {
        directus.collections["cook_programs"] = mutableListOf(
            mapOf(
                "id" to "p3", "universal_id" to "steak", "name" to "steak", "translations" to english("title" to "Steak"),
                "dimensions" to listOf(
                    mapOf(
                        "id" to "d1", "name" to "doneness", "type" to "enum",
                        "enum_values" to listOf(mapOf("value" to "rare", "translations" to english("label" to "Rare")), mapOf("value" to "blue"))
                    )
                ),
            )
        )
        val recipe = DirectusClient.awaitApolloClient().query(GetRecipeQuery("p3", "en")).execute()
            .dataOrThrow().cook_programs_by_id.toRecipe(TemperatureUnit.CELSIUS)!!

        assertEquals(listOf("Rare", ""), recipe.dimensions[0].enumValues.map { it.label })
    }

    @Test
    fun aWholeNumberScalarIsReadAsAnInteger() {
        val reader = BufferedSourceJsonReader(Buffer().writeUtf8("102"))
        assertEquals(DirectusStringOrFloat.Integer(102), DirectusStringOrFloat.Adapter.fromJson(reader, CustomScalarAdapters.Empty))
    }
}
