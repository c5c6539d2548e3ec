/*
 * Assembles, as nested lists, the field selections for fetching collections by slug, together with
 * their translated titles and their linked cook programs, each of which carries recipe details.
 * Data nests inward: `collectionQuery` wraps `__collectionFields`, which wraps
 * `__cookProgramFields`, which wraps `__recipeFields`, and the small title and id lists sit at the
 * leaves. Filter values are built with q_2 from five names: `slugStr`, `languageCode`,
 * `maxSchemaVersion`, `platforms` and `region`. Only `collectionQuery` is public; every other list
 * exists to be nested under it.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.type.Collections
import com.zensaro.recipe.graphql.type.Collections_cook_programs
import com.zensaro.recipe.graphql.type.Collections_translations
import com.zensaro.recipe.graphql.type.Cook_programs
import com.zensaro.recipe.graphql.type.Cook_programs_translations
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLInt
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.JSON
import q6.h_2
import q6.i_2
import q6.k_2
import q6.q_2

/**
 * Stateless holder: its properties are built once, top to bottom, when the object is first
 * accessed, so each list must be declared before any list that nests it.
 */
object GetRecipesInCategorySlugQuerySelections {
    /**
     * Carries only `title` and sits under collection translations; the identical list below sits
     * under recipe translations.
     */
    private val __titleSelections = listOf(
        i_2.a_2("title", GraphQLString.type).b()
    )
    private val __translatedTitleSelections = listOf(
        i_2.a_2("title", GraphQLString.type).b()
    )

    /**
     * Both media lists select just `id`, one under `image` and one under `video`, so the same
     * single field is requested for each.
     */
    private val __imageIdSelections = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )
    private val __videoIdSelections = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )

    /**
     * Per-recipe fields: ids, `device_groups` as JSON, translations narrowed to those whose
     * `languages_code.code` equals the `languageCode` value, image and video ids, skill and render
     * strings, and min/max integer pairs for cooking and non-cooking time.
     */
    private val __recipeFields = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2("universal_id", GraphQLString.type).b(),
        i_2.a_2("device_groups", JSON.type).b(),
        i_2.a_2("translations", k_2.a(Cook_programs_translations.type)).a(listOf(
                h_2.a_2("filter", mapOf(
                        "languages_code" to mapOf(
                                "code" to mapOf(
                                        "_eq" to q_2("languageCode")
                                )
                        )
                )).a()
        )).d(__translatedTitleSelections).b(),
        i_2.a_2("image", Directus_files.type).d(__imageIdSelections).b(),
        i_2.a_2("video", Directus_files.type).d(__videoIdSelections).b(),
        i_2.a_2("skill_level", GraphQLString.type).b(),
        i_2.a_2("render_type", GraphQLString.type).b(),
        i_2.a_2("non_cooking_time_min", GraphQLInt.type).b(),
        i_2.a_2("non_cooking_time_max", GraphQLInt.type).b(),
        i_2.a_2("cooking_time_min", GraphQLInt.type).b(),
        i_2.a_2("cooking_time_max", GraphQLInt.type).b()
                                             )
    /**
     * Each link row gives `sort_order` and its `cook_program`, filtered by an `_and` list of five
     * conditions: status in ["published"], a translation whose language code equals
     * `languageCode`, `metadata.schema_version` at or below `maxSchemaVersion`, a platform name
     * within `platforms`, and an `_or` of `distribute_worldwide` true or a distribution country
     * code equal to `region`. For example, a program marked worldwide meets that last condition
     * whatever `region` holds.
     */
    private val __cookProgramFields = listOf(
        i_2.a_2("sort_order", GraphQLInt.type).b(),
        i_2.a_2("cook_program", Cook_programs.type).a(listOf(
                h_2.a_2("filter", mapOf(
                        "_and" to listOf(
                                mapOf(
                                        "status" to mapOf(
                                                "_in" to listOf(
                                                        "published"
                                                )
                                        )
                                ),
                                mapOf(
                                        "translations" to mapOf(
                                                "languages_code" to mapOf(
                                                        "code" to mapOf(
                                                                "_eq" to q_2("languageCode")
                                                        )
                                                )
                                        )
                                ),
                                mapOf(
                                        "metadata" to mapOf(
                                                "schema_version" to mapOf(
                                                        "_lte" to q_2("maxSchemaVersion")
                                                )
                                        )
                                ),
                                mapOf(
                                        "platforms" to mapOf(
                                                "platforms_id" to mapOf(
                                                        "name" to mapOf(
                                                                "_in" to q_2("platforms")
                                                        )
                                                )
                                        )
                                ),
                                mapOf(
                                        "_or" to listOf(
                                                mapOf(
                                                        "distribute_worldwide" to mapOf(
                                                                "_eq" to true
                                                        )
                                                ),
                                                mapOf(
                                                        "distribute_countries" to mapOf(
                                                                "countries_id" to mapOf(
                                                                        "code" to mapOf(
                                                                                "_eq" to q_2("region")
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )).a()
        )).d(__recipeFields).b()
                                             )
    /**
     * Collection level: `id`, `device_groups`, translations narrowed by `languageCode` down to
     * `title`, and the `cook_programs` link rows, which are sent with `limit` 1000 and `sort` by
     * `id`. For example, a collection with 1,200 links yields only 1,000 rows, in `id` order.
     */
    private val __collectionFields = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2("device_groups", JSON.type).b(),
        i_2.a_2("translations", k_2.a(Collections_translations.type)).a(listOf(
                h_2.a_2("filter", mapOf(
                        "languages_code" to mapOf(
                                "code" to mapOf(
                                        "_eq" to q_2("languageCode")
                                )
                        )
                )).a()
        )).d(__titleSelections).b(),
        i_2.a_2("cook_programs", k_2.a(Collections_cook_programs.type)).a(listOf(
                h_2.a_2("limit", 1000).a(),
                h_2.a_2("sort", listOf("id")).a()
        )).d(__cookProgramFields).b()
                                          )
    /**
     * Public root of the tree: one `collections` field, filtered so `slug` equals the `slugStr`
     * value, whose sub-selection is `__collectionFields`.
     */
    val collectionQuery = listOf(
        i_2.a_2("collections", k_2.b(k_2.a(k_2.b(Collections.type)))).a(listOf(
                h_2.a_2("filter", mapOf(
                        "slug" to mapOf(
                                "_eq" to q_2("slugStr")
                        )
                )).a()
        )).d(__collectionFields).b()
    )
}
