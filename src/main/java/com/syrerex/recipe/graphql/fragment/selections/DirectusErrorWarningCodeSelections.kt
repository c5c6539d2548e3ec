/*
 * Lists the fields requested for an error or warning code; it matches DirectusErrorCodeSelections
 * except that dismissible is not requested.
 */
package com.syrerex.recipe.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.syrerex.recipe.graphql.type.Error_codes
import com.syrerex.recipe.graphql.type.Error_codes_translations
import com.syrerex.recipe.graphql.type.GraphQLInt
import com.syrerex.recipe.graphql.type.GraphQLString

internal object DirectusErrorWarningCodeSelections {
  /**
   * All three translation strings are nullable, so any of them may be absent from a translation.
   */
  private val translationsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notification_title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "help_guide_url",
      type = GraphQLString.type
    ).build()
  )

  /**
   * error_type is the only notNull field. Translations are filtered through
   * Error_codes.filterInput by nesting languages_code, code and _eq around the languageCode
   * variable, so languageCode en selects only translations coded en.
   */
  val selections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error_number",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "error_code",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "error_type",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hardware_error_id",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "translations",
      type = Error_codes_translations.type.list()
    ).arguments(listOf(
        CompiledArgument.Builder(Error_codes.filterInput).value(mapOf<String, Any?>("languages_code" to mapOf<String, Any?>("code" to mapOf<String, Any?>("_eq" to CompiledVariable("languageCode"))))).build()
      )).selections(translationsSelections).build()
  )
}
