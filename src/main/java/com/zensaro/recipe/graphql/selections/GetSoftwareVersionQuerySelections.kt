/*
 * Selects `minimum_required_version` from `software_versions` rows filtered to the fixed software
 * value "android-companion"; no q_2 name is used.
 */
package com.zensaro.recipe.graphql.selections

import com.zensaro.recipe.graphql.type.GraphQLString
import com.zensaro.recipe.graphql.type.Software_versions
import q6.h_2
import q6.i_2
import q6.k_2

object GetSoftwareVersionQuerySelections {
    private val __versionFields = listOf(
        i_2.a_2("minimum_required_version", GraphQLString.type).b()
    )
    /**
     * Public root; asking about other software means changing the literal in this filter, since
     * nothing here varies per call.
     */
    val softwareVersionQuery = listOf(
        i_2.a_2("software_versions", k_2.b(k_2.a(k_2.b(Software_versions.type)))).a(listOf(
                h_2.a_2("filter", mapOf(
                        "software" to mapOf(
                                "_eq" to "android-companion"
                        )
                )).a()
        )).d(__versionFields).b()
    )
}
