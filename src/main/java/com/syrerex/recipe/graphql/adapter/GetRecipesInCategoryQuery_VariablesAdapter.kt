package com.syrerex.recipe.graphql.adapter

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import oc.a0_2
import oc.b_2
import sc.g_2

/**
 * Writes the variables of [GetRecipesInCategoryQuery] by name.
 */
public object GetRecipesInCategoryQuery_VariablesAdapter {
    /**
     * Writes every variable on each call in this fixed order. Each P0 call writes a name and must
     * be followed by exactly one value write for it.
     */
    public fun writeVariables(
        writer: g_2,
        `value`: GetRecipesInCategoryQuery,
        customScalarAdapters: a0_2,
        withDefaultValues: Boolean
    ) {
        writer.P0("categoryId")
        b_2.a.a(writer, customScalarAdapters, value.categoryId)
        writer.P0("languageCode")
        b_2.a.a(writer, customScalarAdapters, value.languageCode)
        writer.P0("platforms")
        b_2.a(b_2.a).d(writer, customScalarAdapters,
                value.platforms)
        writer.P0("region")
        b_2.a.a(writer, customScalarAdapters, value.region)
        writer.P0("maxSchemaVersion")
        // maxSchemaVersion is written by DirectusStringOrFloat.Adapter, not by the b_2 members
        // used for the other variables.
        DirectusStringOrFloat.Adapter.a(writer, customScalarAdapters, value.maxSchemaVersion)
    }
}
