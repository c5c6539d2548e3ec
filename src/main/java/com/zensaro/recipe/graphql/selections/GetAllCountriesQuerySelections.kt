/*
 * Describes, as Apollo compiled fields, the shape of a query that fetches every country: one list
 * of country objects, each with a required id and with code, name and weber_region strings that
 * may be null.
 */
package com.zensaro.recipe.graphql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.zensaro.recipe.graphql.type.Countries
import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLString

object GetAllCountriesQuerySelections {
    /**
     * Declared above getCountriesSelections because the object's properties are initialized in
     * declaration order.
     */
    private val countryFields =
        listOf(
            CompiledField.Builder("id", GraphQLID.type.notNull())
                .build(),
            CompiledField.Builder("code", GraphQLString.type)
                .build(),
            CompiledField.Builder("name", GraphQLString.type)
                .build(),
            CompiledField.Builder("weber_region", GraphQLString.type)
                .build(),
        )

    /**
     * The inner notNull makes each element required and the outer one the list itself, giving
     * [Countries!]!.
     */
    val getCountriesSelections =
        listOf(
            CompiledField.Builder("countries", Countries.type.notNull().list().notNull())
                .selections(countryFields)
                .build(),
        )
}
