package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Countries
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import oc.r_2
import oc.t_2

object GetAllCountriesQuerySelections {
  /**
   * These four fields describe every entry of the countries list, so changing them changes the
   * shape of each entry.
   */
  private val __countryFields = listOf(
        r_2.a_2("id",  t_2.b(GraphQLID.type)).c(),
        r_2.a_2("code",  GraphQLString.type).c(),
        r_2.a_2("name",  GraphQLString.type).c(),
        r_2.a_2("weber_region",  GraphQLString.type).c()
    )

  val selections = listOf(
        r_2.a_2("countries",  
        t_2.b(t_2.a(t_2.b(Countries.type))))
        .e(__countryFields)
          .c()
    )
}
