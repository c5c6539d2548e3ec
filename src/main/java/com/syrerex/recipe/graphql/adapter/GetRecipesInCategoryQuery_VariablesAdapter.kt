package com.syrerex.recipe.graphql.adapter

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list

/**
 * Writes the variables of [GetRecipesInCategoryQuery] by name.
 */
public object GetRecipesInCategoryQuery_VariablesAdapter {
    /**
     * Writes every variable on each call in this fixed order. Each writer.name call writes a name and must
     * be followed by exactly one value write for it.
     */
    public fun writeVariables(
        writer: JsonWriter,
        `value`: GetRecipesInCategoryQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        writer.name("categoryId")
        StringAdapter.toJson(writer, customScalarAdapters, value.categoryId)
        writer.name("languageCode")
        StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
        writer.name("platforms")
        StringAdapter.list().toJson(writer, customScalarAdapters,
                value.platforms)
        writer.name("region")
        StringAdapter.toJson(writer, customScalarAdapters, value.region)
        writer.name("maxSchemaVersion")
        // maxSchemaVersion is written by DirectusStringOrFloat.Adapter, not by the StringAdapter
        // used for the other variables.
        DirectusStringOrFloat.Adapter.toJson(writer, customScalarAdapters, value.maxSchemaVersion)
    }
}
