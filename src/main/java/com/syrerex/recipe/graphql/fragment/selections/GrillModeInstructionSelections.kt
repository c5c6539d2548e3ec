/*
 * Describes a grill mode instruction: an optional image and video, plus translations filtered to
 * $languageCode. The image and video are each read through
 * DirectusAssetReferenceSelections.selections when their typename matches the file type. Unlike
 * the other translation selections, each translation row here also reads its language object and
 * that language's non-null code, so every row reports its own language. The private lists are
 * defined above selections so that they already exist when it is built.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Grill_mode_instructions
import com.syrerex.recipe.graphql.type.Grill_mode_instructions_translations
import com.syrerex.recipe.graphql.type.Languages

object GrillModeInstructionSelections {
    /**
     * The fragment applies only when the image's __typename matches the type condition, and
     * __typename is non-null because that match depends on it.
     */
    private val imageFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "directus_files",
            possibleTypes = listOf(
                element = "directus_files",
            ),
        ).selections(
            DirectusAssetReferenceSelections.selections,
        ).build(),
    )

    /**
     * Holds the same two entries as the image list, kept as its own instance for the video field.
     */
    private val videoFileSelections = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull(),
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "directus_files",
            possibleTypes = listOf(
                element = "directus_files",
            ),
        ).selections(
            DirectusAssetReferenceSelections.selections,
        ).build(),
    )

    /**
     * code is a non-null ID, and it is the same field path that the translations filter compares
     * against languageCode.
     */
    private val languageCodeSelections = listOf(
        CompiledField.Builder(
            name = "code",
            type = GraphQLID.type.notNull(),
        ).build(),
    )

    /**
     * languages_code is an object field, so it needs the sub-selection above. title and
     * instruction are nullable strings.
     */
    private val translationFields = listOf(
        CompiledField.Builder(
            name = "languages_code",
            type = Languages.type,
        ).selections(
            languageCodeSelections,
        ).build(),
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "instruction",
            type = GraphQLString.type,
        ).build(),
    )

    /**
     * With languageCode "de", the argument becomes {languages_code: {code: {_eq: "de"}}}, so every
     * returned translation row asks for code "de" and reports it again inside its languages_code
     * object.
     */
    val selections = listOf(
        CompiledField.Builder(
            name = "image",
            type = Directus_files.type,
        ).selections(
            imageFileSelections,
        ).build(),
        CompiledField.Builder(
            name = "video",
            type = Directus_files.type,
        ).selections(
            videoFileSelections,
        ).build(),
        CompiledField.Builder(
            name = "translations",
            type = Grill_mode_instructions_translations.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Grill_mode_instructions.filterInput,
                ).value(
                    value = mapOf(
                        "languages_code" to mapOf(
                            "code" to mapOf(
                                "_eq" to CompiledVariable(
                                    name = "languageCode",
                                ),
                            ),
                        ),
                    ),
                ).build(),
            ),
        ).selections(
            translationFields,
        ).build(),
    )
}
