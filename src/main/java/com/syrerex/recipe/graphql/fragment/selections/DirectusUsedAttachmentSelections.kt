/*
 * Describes a used attachment: its non-null id and adhoc flag, its quantity and note translated
 * into $languageCode, and the attachment it points to. The attachment in turn selects its id,
 * identifier, type, a translated name and description, and a list of media rows. Each media row's
 * file object carries DirectusAssetReferenceSelections.selections behind a typename check. Both
 * translation levels filter on the same languageCode variable, so the operation must declare it.
 * The lists are declared leaf first because each one is passed into the builder of the next.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.Attachments
import com.syrerex.recipe.graphql.type.Attachments_media
import com.syrerex.recipe.graphql.type.Attachments_translations
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLBoolean
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.Used_attachment_translations
import com.syrerex.recipe.graphql.type.Used_attachments

object DirectusUsedAttachmentSelections {
    /**
     * This is the sub-selection of the outer translations field, so each row returns only quantity
     * and note, both nullable.
     */
    private val usedAttachmentTranslationSelections = listOf(
        CompiledField.Builder(
            name = "quantity",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "note",
            type = GraphQLString.type,
        ).build(),
    )

    /**
     * Holds the attachment-level translation text, selected under a filter keyed on the same
     * variable as the outer used-attachment translations.
     */
    private val attachmentTranslationSelections = listOf(
        CompiledField.Builder(
            name = "name",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "description",
            type = GraphQLString.type,
        ).build(),
    )

    /**
     * The fragment is applied only when the file's __typename matches its single possible type, so
     * __typename is fetched as non-null. A file with any other typename yields only that name.
     */
    private val directusFileSelections = listOf(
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
     * Media list elements are link rows. The file is reached through the id field of each row,
     * which is typed as the file object rather than a scalar, so it takes its own sub-selection.
     */
    private val mediaSelections = listOf(
        CompiledField.Builder(
            name = "directus_files_id",
            type = Directus_files.type,
        ).selections(
            directusFileSelections,
        ).build(),
    )

    /**
     * id is a non-null GraphQL ID. The translations argument built from Attachments.filterArg
     * becomes {languages_code: {code: {_eq: $languageCode}}}, so with languageCode "en" only the
     * attachment's "en" translation rows are requested.
     */
    private val attachmentSelections = listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "identifier",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "type",
            type = GraphQLString.type,
        ).build(),
        CompiledField.Builder(
            name = "translations",
            type = Attachments_translations.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Attachments.filterArg,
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
            attachmentTranslationSelections,
        ).build(),
        CompiledField.Builder(
            name = "media",
            type = Attachments_media.type.list(),
        ).selections(
            mediaSelections,
        ).build(),
    )

    /**
     * id and adhoc are the only non-null fields at this level. The attachment field, a single
     * object rather than a list, carries an argument built from Used_attachments.sortArg with the
     * value ["sort"].
     */
    val selections = listOf(
        CompiledField.Builder(
            name = "id",
            type = GraphQLID.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "adhoc",
            type = GraphQLBoolean.type.notNull(),
        ).build(),
        CompiledField.Builder(
            name = "translations",
            type = Used_attachment_translations.type.list(),
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Used_attachments.filterArg,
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
            usedAttachmentTranslationSelections,
        ).build(),
        CompiledField.Builder(
            name = "attachment",
            type = Attachments.type,
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    Used_attachments.sortArg,
                ).value(
                    value = listOf(
                        element = "sort",
                    ),
                ).build(),
            ),
        ).selections(
            attachmentSelections,
        ).build(),
    )
}
