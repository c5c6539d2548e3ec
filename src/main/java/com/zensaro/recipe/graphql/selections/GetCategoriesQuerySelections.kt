/*
 * Builds the field selection tree for a query that finds collections by slug and returns each
 * collection's device_groups and its subcollections. Each subcollection includes its id,
 * device_groups, translated title and image id. Lists are declared below the lists they read,
 * because object properties initialize in order. Only categoriesSelections is exposed.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.type.Collections
import com.zensaro.recipe.graphql.type.Collections_subcollections
import com.zensaro.recipe.graphql.type.Collections_translations
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.JSON
import q6.h_2
import q6.i_2
import q6.k_2
import q6.q_2

object GetCategoriesQuerySelections {

    private val subcollectionsTranslationSelections =
        listOf(
            i_2.a_2("title", GraphQLString.type).b(),
        )

    private val imageSelections =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        )

    /**
     * Per subcollection: id, device_groups, the title from translations filtered to the requested
     * language code, and only the id of its image file.
     */
    private val subcollectionsDataSelections =
        listOf(
            i_2.a_2("id", k_2.b(GraphQLID.type))
                .b(), i_2.a_2("device_groups", JSON.type).b(), i_2.a_2(
                "translations", k_2.a(Collections_translations.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf("_eq" to q_2("languageCode"))
                            )
                        )
                    ).a()
                )
            ).d(subcollectionsTranslationSelections).b(), i_2.a_2(
                "image", Directus_files.type
            ).d(imageSelections).b()
        )

    private val subcollectionSelections =
        listOf(
            i_2.a_2(
                "subcollection", Collections.type
            ).d(subcollectionsDataSelections).b()
        )

    /**
     * The subcollections filter reaches through subcollection, then translations, then
     * languages_code.code. A link row is therefore kept only when its subcollection has a
     * translation in the requested language, and the inner translations filter then picks that
     * translation. For example, with "de" a subcollection with no German row is dropped entirely.
     */
    private val getCategories =
        listOf(
            i_2.a_2("device_groups", JSON.type).b(),
            i_2.a_2(
                "subcollections", k_2.a(Collections_subcollections.type)
            ).a(
                listOf(
                    h_2.a_2(
                        "filter",
                        mapOf(
                            "subcollection" to mapOf(
                                "translations" to mapOf(
                                    "languages_code" to mapOf(
                                        "code" to mapOf(
                                            "_eq" to q_2("languageCode")
                                        )
                                    )
                                )
                            )
                        )
                    ).a()
                )
            ).d(subcollectionSelections).b()
        )

    /**
     * Root field. The filter keeps only collections whose slug equals q_2("slugStr").
     */
    private val getCategoriesSelection =
        listOf(
            i_2.a_2(
                "collections", k_2.b(k_2.a(k_2.b(Collections.type)))
            ).a(
                listOf(
                    h_2.a_2(
                        "filter", mapOf("slug" to mapOf("_eq" to q_2("slugStr")))
                    ).a()
                )
            ).d(getCategories).b()
        )

    val categoriesSelections get() = getCategoriesSelection
}
