package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.fragment.selections.CookProgramTimesSelections
import com.syrerex.recipe.graphql.fragment.selections.DirectusAssetReferenceSelections
import com.syrerex.recipe.graphql.type.Cook_programs
import com.syrerex.recipe.graphql.type.Cook_programs_translations
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.JSON
import com.syrerex.recipe.graphql.type.Query
import graphql.Argument
import graphql.Field
import graphql.InlineFragment
import graphql.Selection
import graphql.Variable
import graphql.list
import graphql.nonNull

/**
 * Fetches at most one published cook program by universal id.
 */
object GetRecipeDataQuerySelections {
    private val titleFields = listOf(
        Field.Builder("title", GraphQLString.type).build()
    )

    /**
     * "__typename" is selected so the directus_files inline fragment can be matched against the
     * returned object's type.
     */
    private val directusFileFields = listOf(
        Field.Builder("__typename", GraphQLString.type.nonNull()).build(),
        InlineFragment.Builder("directus_files", listOf("directus_files"))
            .selections(DirectusAssetReferenceSelections.selections)
            .build()
    )

    /**
     * "__typename" also decides whether the cook_programs fragment fields from
     * CookProgramTimesSelections apply. Translations match $languageCode exactly and return only
     * the title.
     */
    private val cookProgramFields = listOf(
        Field.Builder("__typename", GraphQLString.type.nonNull()).build(),
        Field.Builder("id", GraphQLID.type.nonNull()).build(),
        Field.Builder("universal_id", GraphQLString.type).build(),
        Field.Builder("device_groups", JSON.type).build(),
        Field.Builder("translations", Cook_programs_translations.type.list())
            .arguments(
                listOf(
                    Argument.Builder(Cook_programs.filterArg).value(
                        mapOf(
                            "languages_code" to mapOf(
                                "code" to mapOf("_eq" to Variable("languageCode"))
                            )
                        )
                    ).build()
                )
            )
            .selections(titleFields)
            .build(),
        Field.Builder("skill_level", GraphQLString.type).build(),
        Field.Builder("render_type", GraphQLString.type).build(),
        InlineFragment.Builder("cook_programs", listOf("cook_programs"))
            .selections(CookProgramTimesSelections.selections)
            .build(),
        Field.Builder("image", Directus_files.type)
            .selections(directusFileFields)
            .build()
    )

    /**
     * Besides status and id, the filter keeps only programs whose metadata schema_version is no
     * greater than $maxSchemaVersion. For example, with $maxSchemaVersion 3, a newer row at schema
     * 4 is skipped and the newest row at 3 or below wins. The sort on -date_updated with limit 1
     * picks that newest row. The list is non-null, so no match gives an empty list.
     */
    val selections: List<Selection> = listOf(
        Field.Builder("cook_programs", Cook_programs.type.nonNull().list().nonNull())
            .arguments(
                listOf(
                    Argument.Builder(Query.cookProgramsFilterArg).value(
                        mapOf(
                            "status" to mapOf("_eq" to "published"),
                            "universal_id" to mapOf("_eq" to Variable("universalId")),
                            "metadata" to mapOf("schema_version" to mapOf("_lte" to Variable("maxSchemaVersion")))
                        )
                    ).build(),
                    Argument.Builder(Query.limitArg).value(1).build(),
                    Argument.Builder(Query.sortArg).value(listOf("-date_updated")).build()
                )
            )
            .selections(cookProgramFields)
            .build()
    )
}
