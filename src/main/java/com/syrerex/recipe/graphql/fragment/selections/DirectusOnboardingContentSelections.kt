/*
 * Describes a piece of onboarding content: its title, its section title translated into the
 * requested language, and an ordered list of instruction links. Each link leads to an instruction
 * with its own translated text plus an image and a video. The translation fields on both levels
 * filter on the same $languageCode operation variable, so any operation using these selections
 * must declare it. The private lists are built leaf first and nested through selections(), ending
 * in the public list that DirectusWeberConnectDeviceSelections reuses.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Onboarding_content
import com.syrerex.recipe.graphql.type.Onboarding_content_onboarding_instructions
import com.syrerex.recipe.graphql.type.Onboarding_content_translations
import com.syrerex.recipe.graphql.type.Onboarding_instructions
import com.syrerex.recipe.graphql.type.Onboarding_instructions_translations

object DirectusOnboardingContentSelections {
    /**
     * This single field is the sub-selection of the content-level translations list, so each
     * returned translation row carries only section_title.
     */
    private val sectionTitleSelections = listOf(
        CompiledField.Builder(
            name = "section_title",
            type = GraphQLString.type,
        ).build(),
    )

    private val instructionTextSelections = listOf(
        CompiledField.Builder(
            name = "instruction_title",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "description",
            type = GraphQLString.type,
        ).build(),
    )

    /**
     * Holds the typename plus a conditional fragment. At runtime Apollo compares the object's
     * __typename against possibleTypes and applies DirectusAssetReferenceSelections.selections
     * only on a match, which is why __typename is selected as non-null. For example, an image
     * whose typename equals the type condition gets the asset fields, while any other typename
     * yields only __typename.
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
     * Has the same content as the image list but is a separate instance for the video field, so
     * editing one leaves the other unchanged.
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
     * When the operation runs, the translations argument resolves to {languages_code: {code: {_eq:
     * $languageCode}}}. With languageCode "fr", only rows whose language code equals "fr" are
     * requested, and the list can be empty when an instruction has none.
     */
    private val instructionTranslationSelections = listOf(
        CompiledField.Builder(
            name = "translations",
            type = Onboarding_instructions_translations.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Onboarding_instructions.filterInput,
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
            instructionTextSelections,
        ).build(),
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
    )

    /**
     * Each element of the instruction list is a link row. Its onboarding_instructions_id field
     * holds the instruction object, which is read with the translation and media fields above.
     */
    private val instructionsSelections = listOf(
        CompiledField.Builder(
            name = "onboarding_instructions_id",
            type = Onboarding_instructions.type,
        ).selections(
            instructionTranslationSelections,
        ).build(),
    )

    /**
     * translations is filtered through Onboarding_content.filterInput using the same languageCode
     * shape as the instruction level. instruction passes Onboarding_content.sortInput with the
     * single-element list ["sort_order"] as its value.
     */
    val selections = listOf(
        CompiledField.Builder(
            name = "title",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "translations",
            type = Onboarding_content_translations.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Onboarding_content.filterInput,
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
            sectionTitleSelections,
        ).build(),
        CompiledField.Builder(
            name = "instruction",
            type = Onboarding_content_onboarding_instructions.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Onboarding_content.sortInput,
                ).value(
                    value = listOf(
                        element = "sort_order",
                    ),
                ).build(),
            ),
        ).selections(
            instructionsSelections,
        ).build(),
    )
}
