/*
 * Builds the Apollo compiled selections for fetching one recipe program by its universal id. The
 * root cook_programs field is filtered, limited and sorted. Each result selects identifiers,
 * language-filtered titles, skill and render fields, and the fields of a shared cook_programs
 * fragment. It also selects an image described by a shared file fragment. The variables read are
 * universalId, maxSchemaVersion and languageCode.
 */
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
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object GetRecipeDataQuerySelections {
    private val titleFields = listOf(
        CompiledField.Builder("title", GraphQLString.type).build()
    )

    /**
     * __typename is requested alongside the fragment because Apollo compares it with the possible
     * types listOf("directus_files") to decide whether the fragment's selections apply to this
     * object.
     */
    private val directusFileFields = listOf(
        CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
        CompiledFragment.Builder("directus_files", listOf("directus_files"))
            .selections(DirectusAssetReferenceSelections.selections)
            .build()
    )

    /**
     * Plain fields and a fragment on cook_programs are listed together, and the fragment's
     * selections are merged into the same object, with __typename again letting the fragment be
     * matched. Translations are narrowed to $languageCode and select only the title.
     */
    private val cookProgramFields = listOf(
        CompiledField.Builder("__typename", GraphQLString.type.notNull()).build(),
        CompiledField.Builder("id", GraphQLID.type.notNull()).build(),
        CompiledField.Builder("universal_id", GraphQLString.type).build(),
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
            .selections(titleFields)
            .build(),
        CompiledField.Builder("skill_level", GraphQLString.type).build(),
        CompiledField.Builder("render_type", GraphQLString.type).build(),
        CompiledFragment.Builder("cook_programs", listOf("cook_programs"))
            .selections(CookProgramTimesSelections.selections)
            .build(),
        CompiledField.Builder("image", Directus_files.type)
            .selections(directusFileFields)
            .build()
    )

    /**
     * The root field is typed as a non-null list of non-null programs. The filter keeps published
     * rows whose universal_id equals $universalId and whose metadata.schema_version is at most
     * $maxSchemaVersion. limit 1 combined with the -date_updated sort returns at most the first
     * program in that order. Example: with maxSchemaVersion 3, rows at versions 2 and 4 leave only
     * the version-2 row; if no row matches, the list is empty.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("cook_programs", Cook_programs.type.notNull().list().notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder(Query.filterArg6).value(
                        mapOf(
                            "status" to mapOf("_eq" to "published"),
                            "universal_id" to mapOf("_eq" to CompiledVariable("universalId")),
                            "metadata" to mapOf("schema_version" to mapOf("_lte" to CompiledVariable("maxSchemaVersion")))
                        )
                    ).build(),
                    CompiledArgument.Builder(Query.limitArg).value(1).build(),
                    CompiledArgument.Builder(Query.sortArg).value(listOf("-date_updated")).build()
                )
            )
            .selections(cookProgramFields)
            .build()
    )
}
