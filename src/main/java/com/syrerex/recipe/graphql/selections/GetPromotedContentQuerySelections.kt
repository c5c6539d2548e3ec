/*
 * Builds, as Apollo compiled selections, the field tree a promoted-content query asks for. It
 * starts from country configurations matching the regionCode variable and steps into their
 * languages. From each language it reaches the published promoted-content collection and then that
 * collection's published items in sort order. Each item can carry a collection or a recipe whose
 * translations are narrowed by the languageCode variable. The private lists are declared
 * leaf-first and nested through selections(...), so each one is built before the list that
 * contains it, and only the public selections list is exposed.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Collections
import com.syrerex.recipe.graphql.type.Collections_translations
import com.syrerex.recipe.graphql.type.Cook_programs
import com.syrerex.recipe.graphql.type.Cook_programs_translations
import com.syrerex.recipe.graphql.type.Countries_configurations
import com.syrerex.recipe.graphql.type.Countries_configurations_countries_configurations_language
import com.syrerex.recipe.graphql.type.Countries_configurations_language
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLBoolean
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.JSON
import com.syrerex.recipe.graphql.type.Promoted_content_collections
import com.syrerex.recipe.graphql.type.Promoted_content_items
import com.syrerex.recipe.graphql.type.Promoted_content_items_weber_connect_devices
import com.syrerex.recipe.graphql.type.Query
import com.syrerex.recipe.graphql.type.Weber_connect_devices
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

/**
 * Holds no mutable state; each list is built once, when the object is first accessed, and is then
 * shared by every read of selections.
 */
object GetPromotedContentQuerySelections {
    /**
     * Collection translations take both title and description as nullable strings, so a
     * translation row lacking either still fits the selection.
     */
    private val translationFields = listOf(
        CompiledField.Builder("title", GraphQLString.type).build(),
        CompiledField.Builder("description", GraphQLString.type).build()
    )

    /**
     * Media under a collection selects only the non-null id; the file record's other fields are
     * not requested here.
     */
    private val imageIdFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build()
    )

    /**
     * Same id-only shape as the image selection, kept as a separate list for the collection's
     * video.
     */
    private val videoIdFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build()
    )

    /**
     * Fields of the collection an item can point to. The translations argument mirrors a GraphQL
     * input literal, languages_code.code _eq $languageCode, so the server filters the rows by the
     * caller's language before returning them. The list type is nullable and may be empty.
     * CompiledVariable stands for the operation variable and is resolved per request, not fixed
     * here.
     */
    private val collectionFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledField.Builder("slug", GraphQLString.type).build(),
        CompiledField.Builder("status", GraphQLString.type).build(),
        CompiledField.Builder("device_groups", JSON.type).build(),
        CompiledField.Builder("translations", Collections_translations.type.list())
            .arguments(
                listOf(
                    CompiledArgument.Builder(Collections.secondFilterArg).value(
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf("_eq" to CompiledVariable("languageCode"))
                            )
                        )
                    ).build()
                )
            )
            .selections(translationFields)
            .build(),
        CompiledField.Builder("image", Directus_files.type)
            .selections(imageIdFields)
            .build(),
        CompiledField.Builder("video", Directus_files.type)
            .selections(videoIdFields)
            .build()
    )

    /**
     * Recipe translations fetch only title, unlike collection translations, which also take
     * description.
     */
    private val programTranslationFields = listOf(
        CompiledField.Builder("title", GraphQLString.type).build()
    )

    /**
     * The recipe's image is reduced to its id.
     */
    private val recipeImageFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build()
    )

    /**
     * The recipe's video is reduced to its id.
     */
    private val recipeVideoFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build()
    )

    /**
     * Fields of the recipe reached from an item. Its translations use the same languageCode filter
     * shape as collections, but through Cook_programs.filterArg, the argument definition belonging
     * to that type. servings is the only integer field in this list; the rest are ids, strings,
     * JSON or nested files.
     */
    private val recipeFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledField.Builder("universal_id", GraphQLString.type).build(),
        CompiledField.Builder("status", GraphQLString.type).build(),
        CompiledField.Builder("device_groups", JSON.type).build(),
        CompiledField.Builder("translations", Cook_programs_translations.type.list())
            .arguments(
                listOf(
                    CompiledArgument.Builder(Cook_programs.filterArg).value(
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf("_eq" to CompiledVariable("languageCode"))
                            )
                        )
                    ).build()
                )
            )
            .selections(programTranslationFields)
            .build(),
        CompiledField.Builder("image", Directus_files.type)
            .selections(recipeImageFields)
            .build(),
        CompiledField.Builder("video", Directus_files.type)
            .selections(recipeVideoFields)
            .build(),
        CompiledField.Builder("category", GraphQLString.type).build(),
        CompiledField.Builder("skill_level", GraphQLString.type).build(),
        CompiledField.Builder("render_type", GraphQLString.type).build(),
        CompiledField.Builder("availability", GraphQLString.type).build(),
        CompiledField.Builder("servings", GraphQLInt.type).build()
    )

    /**
     * The item's own image, distinct from any image on its linked collection or recipe, selected
     * by id only.
     */
    private val promotedImageFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build()
    )

    /**
     * The item's own video, selected by id only.
     */
    private val promotedVideoFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build()
    )

    /**
     * From each linked device only device_model is read.
     */
    private val deviceFields = listOf(
        CompiledField.Builder("device_model", GraphQLString.type).build()
    )

    /**
     * Each entry of the item's device link list is a join row; its single field resolves to the
     * linked device object.
     */
    private val connectDeviceFields = listOf(
        CompiledField.Builder("weber_connect_devices_id", Weber_connect_devices.type)
            .selections(deviceFields)
            .build()
    )

    /**
     * Fields of one promoted item. The item selects collection, recipe, url and media side by
     * side, and nothing in this query makes them exclusive, so any of them may be null on a given
     * item. sort is fetched too, matching the order the parent argument already requested.
     */
    private val promotedItemFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledField.Builder("status", GraphQLString.type).build(),
        CompiledField.Builder("sort", GraphQLInt.type).build(),
        CompiledField.Builder("device_groups", JSON.type).build(),
        CompiledField.Builder("render_type", GraphQLString.type).build(),
        CompiledField.Builder("headline", GraphQLString.type).build(),
        CompiledField.Builder("title", GraphQLString.type).build(),
        CompiledField.Builder("tagline", GraphQLString.type).build(),
        CompiledField.Builder("restrictions", GraphQLString.type).build(),
        CompiledField.Builder("url", GraphQLString.type).build(),
        CompiledField.Builder("collection", Collections.type)
            .selections(collectionFields)
            .build(),
        CompiledField.Builder("recipe", Cook_programs.type)
            .selections(recipeFields)
            .build(),
        CompiledField.Builder("image", Directus_files.type)
            .selections(promotedImageFields)
            .build(),
        CompiledField.Builder("video", Directus_files.type)
            .selections(promotedVideoFields)
            .build(),
        CompiledField.Builder("weber_connect_devices", Promoted_content_items_weber_connect_devices.type.list())
            .selections(connectDeviceFields)
            .build()
    )

    /**
     * Inside a collection, promoted_content_items takes two arguments: a filter keeping status _eq
     * "published", and a sort on the items' sort field. Example: items whose statuses are
     * published, draft and published come back as only the two published ones, ordered by their
     * sort values.
     */
    private val promotedCollectionFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledField.Builder("promoted_content_items", Promoted_content_items.type.list())
            .arguments(
                listOf(
                    CompiledArgument.Builder(Promoted_content_collections.filterArg).value(
                        mapOf(
                            "status" to mapOf("_eq" to "published")
                        )
                    ).build(),
                    CompiledArgument.Builder(Promoted_content_collections.sortArg).value(
                        listOf("sort")
                    ).build()
                )
            )
            .selections(promotedItemFields)
            .build()
    )

    /**
     * Each language row returns code and both default flags. Because the parent filter admits
     * several kinds of row, these fields let the caller tell which one it received. The linked
     * collection is requested only with status _eq "published", and its field type is nullable.
     */
    private val languageFields = listOf(
        CompiledField.Builder("code", GraphQLString.type).build(),
        CompiledField.Builder("countries_default_language", GraphQLBoolean.type).build(),
        CompiledField.Builder("global_default_language", GraphQLBoolean.type).build(),
        CompiledField.Builder("promoted_content_collection_id", Promoted_content_collections.type)
            .arguments(
                listOf(
                    CompiledArgument.Builder(Countries_configurations_language.filterArg).value(
                        mapOf(
                            "status" to mapOf("_eq" to "published")
                        )
                    ).build()
                )
            )
            .selections(promotedCollectionFields)
            .build()
    )

    /**
     * The join row resolves to its language only when that language passes the _or filter.
     * Example: for languageCode "fr" in a country whose default is "de", both the fr and de rows
     * can match. More than one language may then come back, and the caller has to pick among them.
     */
    private val countryLanguageFields = listOf(
        CompiledField.Builder("countries_configurations_language_id", Countries_configurations_language.type)
            .arguments(
                listOf(
                    // The requested language, or else the country or global default language
                    CompiledArgument.Builder(Countries_configurations_countries_configurations_language.filterArg).value(
                        mapOf(
                            "_or" to listOf(
                                mapOf("code" to mapOf("_eq" to CompiledVariable("languageCode"))),
                                mapOf("countries_default_language" to mapOf("_eq" to true)),
                                mapOf("global_default_language" to mapOf("_eq" to true))
                            )
                        )
                    ).build()
                )
            )
            .selections(languageFields)
            .build()
    )

    /**
     * One country configuration: its non-null id plus the list of language join rows. That list
     * type is nullable.
     */
    private val countriesConfigFields = listOf(
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledField.Builder("languages", Countries_configurations_countries_configurations_language.type.list())
            .selections(countryLanguageFields)
            .build()
    )

    /**
     * The only public member and the query's root field, typed [Countries_configurations!]!, so
     * both the list and each element are non-null. A region with no match therefore yields an
     * empty list rather than null. Query.filterArg3 is the argument definition for this root
     * field, and its value compares countries.code to $regionCode.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("countries_configurations", Countries_configurations.type.notNull().list().notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder(Query.filterArg3).value(
                        mapOf("countries" to mapOf("code" to mapOf("_eq" to CompiledVariable("regionCode"))))
                    ).build()
                )
            )
            .selections(countriesConfigFields)
            .build()
        )
}
