/*
 * Builds the nested field selections for a promoted-content lookup. The one public list starts at
 * countries_configurations, matched by regionCode. From there it descends through the country's
 * languages, each language's published promoted collection, and that collection's published items
 * sorted by sort. It ends at each item's linked collection, recipe, media ids and device models.
 * Each private list is either a leaf or a level that embeds lists declared above it, and the
 * filters tie the levels to the regionCode and languageCode entries.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.type.Collections
import com.zensaro.recipe.graphql.type.Collections_translations
import com.zensaro.recipe.graphql.type.Cook_programs
import com.zensaro.recipe.graphql.type.Cook_programs_translations
import com.zensaro.recipe.graphql.type.Countries_configurations
import com.zensaro.recipe.graphql.type.Countries_configurations_countries_configurations_language
import com.zensaro.recipe.graphql.type.Countries_configurations_language
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.GraphQLBoolean
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLInt
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.JSON

import com.zensaro.recipe.graphql.type.Promoted_content_collections
import com.zensaro.recipe.graphql.type.Promoted_content_items
import com.zensaro.recipe.graphql.type.Promoted_content_items_weber_connect_devices
import com.zensaro.recipe.graphql.type.Weber_connect_devices

import q6.h_2
import q6.i_2
import q6.k_2
import q6.o_2
import q6.q_2

/**
 * Selection pieces for `GetPromotedContentQuery`.
 */
object GetPromotedContentQuerySelections {

    /**
     * Title and description of a collection translation, embedded under the translations field in
     * collectionSelections. Recipe translations use the narrower translationTitleSelections
     * instead.
     */
    private val titleDescriptionSelections: List<o_2> = listOf(
        i_2.a_2("title", GraphQLString.type).b(),
        i_2.a_2("description", GraphQLString.type).b()
    )

    /**
     * Only the id of the collection's image file is read, so no other file details are fetched at
     * this level.
     */
    private val imageIdSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )

    /**
     * Same single id field as imageIdSelections, kept as its own list for the collection's video.
     */
    private val videoIdSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )

    /**
     * Fields of a collection linked from a promoted item. Its translations are filtered so that
     * languages_code.code equals the languageCode entry. For languageCode "en", only the English
     * row's title and description come back rather than every translation.
     */
    private val collectionSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2("slug", GraphQLString.type).b(),
        i_2.a_2("status", GraphQLString.type).b(),
        i_2.a_2("device_groups", JSON.type).b(),
        i_2.a_2(
            "translations",
            k_2.a(Collections_translations.type)
        ).a(
            listOf(
                h_2.a_2("filter", mapOf(
                    "languages_code" to mapOf(
                        "code" to mapOf(
                            "_eq" to q_2("languageCode")
                        )
                    )
                ))
                .a()
            )
        ).d(titleDescriptionSelections).b(),
        i_2.a_2("image", Directus_files.type).d(imageIdSelections).b(),
        i_2.a_2("video", Directus_files.type).d(videoIdSelections).b()
    )

    /**
     * Recipe translations need only the title, unlike the title plus description read for
     * collections.
     */
    private val translationTitleSelections: List<o_2> = listOf(
        i_2.a_2("title", GraphQLString.type).b()
    )

    /**
     * A recipe's image, like its video below, is reduced to its id.
     */
    private val recipeImageIdSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )

    /**
     * Video counterpart of recipeImageIdSelections, with the same single id field.
     */
    private val recipeVideoIdSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )

    /**
     * Fields of a recipe linked from a promoted item. It uses the same languageCode translation
     * filter as collections, plus category, skill level, render type, availability and servings.
     * Like collections and items, it reads device_groups as raw JSON.
     */
    private val recipeSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2("universal_id", GraphQLString.type).b(),
        i_2.a_2("status", GraphQLString.type).b(),
        i_2.a_2("device_groups", JSON.type).b(),
        i_2.a_2(
            "translations",
            k_2.a(Cook_programs_translations.type)
        ).a(
            listOf(
                h_2.a_2("filter", mapOf(
                    "languages_code" to mapOf(
                        "code" to mapOf(
                            "_eq" to q_2("languageCode")
                        )
                    )
                ))
                .a()
            )
        ).d(translationTitleSelections).b(),
        i_2.a_2("image", Directus_files.type).d(recipeImageIdSelections).b(),
        i_2.a_2("video", Directus_files.type).d(recipeVideoIdSelections).b(),
        i_2.a_2("category", GraphQLString.type).b(),
        i_2.a_2("skill_level", GraphQLString.type).b(),
        i_2.a_2("render_type", GraphQLString.type).b(),
        i_2.a_2("availability", GraphQLString.type).b(),
        i_2.a_2("servings", GraphQLInt.type).b()
    )

    /**
     * Media ids of the promoted item itself. These are separate lists from the collection and
     * recipe ones, although the fields match.
     */
    private val deviceImageIdSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )

    private val deviceVideoIdSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b()
    )

    /**
     * Only the model name is read from each linked device.
     */
    private val deviceModelSelections: List<o_2> = listOf(
        i_2.a_2("device_model", GraphQLString.type).b()
    )

    /**
     * Each link entry holds a device row in its id field, and only that row's model is selected.
     * The result for one item is therefore a list of link objects, each wrapping one model name.
     */
    private val weberConnectDevicesSelections: List<o_2> = listOf(
        i_2.a_2(
            "weber_connect_devices_id",
            Weber_connect_devices.type
        ).d(deviceModelSelections).b()
    )

    /**
     * One promoted item: its own display fields, the collection or recipe it points at, its media
     * ids and the device models it is linked to.
     */
    private val promotedContentItemSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2("status", GraphQLString.type).b(),
        i_2.a_2("sort", GraphQLInt.type).b(),
        i_2.a_2("device_groups", JSON.type).b(),
        i_2.a_2("render_type", GraphQLString.type).b(),
        i_2.a_2("headline", GraphQLString.type).b(),
        i_2.a_2("title", GraphQLString.type).b(),
        i_2.a_2("tagline", GraphQLString.type).b(),
        i_2.a_2("restrictions", GraphQLString.type).b(),
        i_2.a_2("url", GraphQLString.type).b(),
        i_2.a_2(
            "collection",
            Collections.type
        ).d(collectionSelections).b(),
        i_2.a_2(
            "recipe",
            Cook_programs.type
        ).d(recipeSelections).b(),
        i_2.a_2("image", Directus_files.type).d(deviceImageIdSelections).b(),
        i_2.a_2("video", Directus_files.type).d(deviceVideoIdSelections).b(),
        i_2.a_2(
            "weber_connect_devices",
            k_2.a(Promoted_content_items_weber_connect_devices.type)
        ).d(weberConnectDevicesSelections).b()
    )

    /**
     * Items inside a collection are filtered to status "published" and sorted by the sort field.
     * For example, an item with sort 1 comes before one with sort 5, and draft items are left out
     * by the filter.
     */
    private val promotedContentItemsQuerySelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2(
            "promoted_content_items",
            k_2.a(Promoted_content_items.type)
        ).a(
            listOf(
                h_2.a_2("filter", mapOf(
                    "status" to mapOf(
                        "_eq" to "published"
                    )
                ))
                .a(),
                h_2.a_2("sort", listOf("sort")).a()
            )
        ).d(promotedContentItemSelections).b()
    )

    /**
     * Fields of one language entry: its code and the two default flags, plus its promoted
     * collection restricted to status "published". Reading the flags alongside the code lets a
     * result show which condition of the language filter in countriesLanguageSelections admitted
     * the entry.
     */
    private val promotedCollectionSelections: List<o_2> = listOf(
        i_2.a_2("code", GraphQLString.type).b(),
        i_2.a_2("countries_default_language", GraphQLBoolean.type).b(),
        i_2.a_2("global_default_language", GraphQLBoolean.type).b(),
        i_2.a_2(
            "promoted_content_collection_id",
            Promoted_content_collections.type
        ).a(
            listOf(
                h_2.a_2("filter", mapOf(
                    "status" to mapOf(
                        "_eq" to "published"
                    )
                ))
                .a()
            )
        ).d(promotedContentItemsQuerySelections).b()
    )

    /**
     * A language entry passes if any one of three conditions holds: its code equals languageCode,
     * it is the country default, or it is the global default. With languageCode "fr" in a country
     * whose default is "de", both the "fr" and "de" entries can come back, along with any global
     * default. So more than one language, each with its own promoted collection, may be returned.
     */
    private val countriesLanguageSelections: List<o_2> = listOf(
        i_2.a_2(
            "countries_configurations_language_id",
            Countries_configurations_language.type
        ).a(
            listOf(
                h_2.a_2("filter", mapOf(
                    "_or" to listOf(
                        mapOf(
                            "code" to mapOf(
                                "_eq" to q_2("languageCode")
                            )
                        ),
                        mapOf(
                            "countries_default_language" to mapOf(
                                "_eq" to true
                            )
                        ),
                        mapOf(
                            "global_default_language" to mapOf(
                                "_eq" to true
                            )
                        )
                    )
                ))
                .a()
            )
        ).d(promotedCollectionSelections).b()
    )

    /**
     * A configuration's id and its language link entries. Each link holds the language row in
     * countries_configurations_language_id.
     */
    private val countriesLanguagesSelections: List<o_2> = listOf(
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2(
            "languages",
            k_2.a(Countries_configurations_countries_configurations_language.type)
        ).d(countriesLanguageSelections).b()
    )

    /**
     * Root of the tree and the only public member: country configurations whose countries.code
     * equals the regionCode entry. For example, regionCode "US" keeps only configurations that
     * list that country. Object properties are initialised top to bottom and this list reaches
     * every private list through its children, so it must stay last.
     */
    val countriesConfigurationsSelections: List<o_2> = listOf(
        i_2.a_2(
            "countries_configurations",
            k_2.b(k_2.a(
                k_2.b(Countries_configurations.type)
            ))
        ).a(
            listOf(
                h_2.a_2("filter", mapOf(
                    "countries" to mapOf(
                        "code" to mapOf(
                            "_eq" to q_2("regionCode")
                        )
                    )
                ))
                .a()
            )
        ).d(countriesLanguagesSelections).b()
    )
}
