/*
 * Declares the field selections for fetching one recipe by universal id. The public
 * cookProgramsQuerySelections filters cook_programs down to a single published row within a
 * schema-version limit and embeds recipeSelections. recipeSelections in turn embeds the title and
 * image lists declared above it and reuses the shared pieces for cook-program times and asset
 * references.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.fragment.selections.cookProgramTimesSelections
import com.zensaro.recipe.graphql.fragment.selections.directusAssetReferenceSelections
import com.zensaro.recipe.graphql.type.Cook_programs
import com.zensaro.recipe.graphql.type.Cook_programs_translations
import com.zensaro.recipe.graphql.type.Directus_files
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.JSON

import q6.h_2
import q6.i_2
import q6.j_2
import q6.k_2
import q6.o_2
import q6.q_2

/**
 * Selection pieces for `GetRecipeDataQuery`.
 */
object GetRecipeDataQuerySelections {

    /**
     * Only the title of the translation matching languageCode is read.
     */
    private val titleSelections: List<o_2> = listOf(
        i_2.a_2("title", GraphQLString.type).b()
    )

    /**
     * The image keeps __typename next to directusAssetReferenceSelections.root, which is applied
     * under the directus_files name. The image data therefore come from that shared piece rather
     * than from fields listed here.
     */
    private val imageFileSelections: List<o_2> = listOf(
        i_2.a_2("__typename", k_2.b(GraphQLString.type)).b(),
        j_2.a_2("directus_files", listOf("directus_files"))
            .b(directusAssetReferenceSelections.root)
            .a()
    )

    /**
     * Recipe fields. cookProgramTimesSelections.root is applied under the cook_programs name in
     * the same way as the asset piece, and __typename is read at this level as well as on the
     * image.
     */
    private val recipeSelections: List<o_2> = listOf(
        i_2.a_2("__typename", k_2.b(GraphQLString.type)).b(),
        i_2.a_2("id", k_2.b(GraphQLID.type)).b(),
        i_2.a_2("universal_id", GraphQLString.type).b(),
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
        ).d(titleSelections).b(),
        i_2.a_2("skill_level", GraphQLString.type).b(),
        i_2.a_2("render_type", GraphQLString.type).b(),
        j_2.a_2("cook_programs", listOf("cook_programs"))
            .b(cookProgramTimesSelections.root)
            .a(),
        i_2.a_2("image", Directus_files.type).d(imageFileSelections).b()
    )

    /**
     * The filter requires all three conditions together: universal_id equals universalId, status
     * is "published" and metadata.schema_version is at most maxSchemaVersion. With
     * maxSchemaVersion 3, a row at version 4 is excluded. limit 1 with sort "-date_updated", where
     * the minus means descending, returns the most recently updated matching row when several
     * share the universal id.
     */
    val cookProgramsQuerySelections: List<o_2> = listOf(
        i_2.a_2(
            "cook_programs",
            k_2.b(k_2.a(k_2.b(Cook_programs.type)))
        ).a(
            listOf(
                h_2.a_2("filter", mapOf(
                    "universal_id" to mapOf(
                        "_eq" to q_2("universalId")
                    ),
                    "status" to mapOf(
                        "_eq" to "published"
                    ),
                    "metadata" to mapOf(
                        "schema_version" to mapOf(
                            "_lte" to q_2("maxSchemaVersion")
                        )
                    )
                ))
                .a(),
                h_2.a_2("limit", 1).a(),
                h_2.a_2("sort", listOf("-date_updated")).a()
            )
        ).d(recipeSelections).b()
    )
}
