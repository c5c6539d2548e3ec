/*
 * Builds the static selection tree that Apollo's runtime walks to read and write the countries
 * query result: a non-null list of non-null country objects, each with a required id and three
 * nullable strings.
 */
package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Countries
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

object GetAllCountriesQuerySelections {
  private val __countryFields = listOf(
        CompiledField.Builder("id",  GraphQLID.type.notNull()).build(),
        CompiledField.Builder("code",  GraphQLString.type).build(),
        CompiledField.Builder("name",  GraphQLString.type).build(),
        CompiledField.Builder("weber_region",  GraphQLString.type).build()
    )

  /**
   * notNull().list().notNull() yields [Countries!]!, so neither the list nor any element may be
   * null; inside each element only id is required.
   */
  val selections = listOf(
        CompiledField.Builder("countries",  
        Countries.type.notNull().list().notNull())
        .selections(__countryFields)
          .build()
    )
}
