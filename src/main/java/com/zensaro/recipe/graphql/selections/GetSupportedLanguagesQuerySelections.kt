/*
 * Selects the `code` and `name` of every language whose `status` equals "published", with no
 * caller-supplied filter values.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.type.GraphQLID
import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.Languages
import q6.h_2
import q6.i_2
import q6.k_2

object GetSupportedLanguagesQuerySelections {
    private val __languageFields = listOf(
        i_2.a_2("code", k_2.b(GraphQLID.type)).b(),
        i_2.a_2("name", GraphQLString.type).b()
    )
    /**
     * Public root of the selection; its two fields come from `__languageFields`, so a new language
     * field belongs in that list.
     */
    val languagesQuery = listOf(
        i_2.a_2("languages", k_2.b(k_2.a(k_2.b(Languages.type)))).a(listOf(
                h_2.a_2("filter", mapOf(
                        "status" to mapOf(
                                "_eq" to "published"
                        )
                )).a()
        )).d(__languageFields).b()
    )
}
