package com.syrerex.recipe.graphql.adapter

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import oc.a0_2
import oc.b_2
import sc.g_2

/**
 * Writes the variables of [GetRecipesInCategorySlugQuery] by name.
 */
public object GetRecipesInCategorySlugQuery_VariablesAdapter {
    public fun writeVariables(
        writer: g_2,
        `value`: GetRecipesInCategorySlugQuery,
        customScalarAdapters: a0_2,
        withDefaultValues: Boolean
    ) {
        writer.P0("slugStr")
        b_2.a.a(writer, customScalarAdapters, value.slugStr)
        writer.P0("languageCode")
        b_2.a.a(writer, customScalarAdapters, value.languageCode)
        writer.P0("platforms")
        b_2.a(b_2.a).d(writer, customScalarAdapters,
                value.platforms)
        writer.P0("region")
        b_2.a.a(writer, customScalarAdapters, value.region)
        writer.P0("maxSchemaVersion")
        DirectusStringOrFloat.Adapter.a(writer, customScalarAdapters, value.maxSchemaVersion)
    }
}
