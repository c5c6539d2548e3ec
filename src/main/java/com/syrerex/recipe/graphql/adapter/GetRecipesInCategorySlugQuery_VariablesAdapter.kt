/*
 * Serializes the five GetRecipesInCategorySlugQuery variables as name/value pairs into a JSON
 * object the caller has already opened. They are written in a fixed order: slugStr, languageCode,
 * platforms, region, maxSchemaVersion.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list

/**
 * Writes the variables of [GetRecipesInCategorySlugQuery] by name.
 */
public object GetRecipesInCategorySlugQuery_VariablesAdapter {
    public fun writeVariables(
        writer: JsonWriter,
        `value`: GetRecipesInCategorySlugQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        writer.name("slugStr")
        StringAdapter.toJson(writer, customScalarAdapters, value.slugStr)
        writer.name("languageCode")
        StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
        writer.name("platforms")
        // Every element of platforms goes through the non-null StringAdapter, so the list is
        // written as a JSON array of strings.
        StringAdapter.list().toJson(writer, customScalarAdapters,
                value.platforms)
        writer.name("region")
        StringAdapter.toJson(writer, customScalarAdapters, value.region)
        writer.name("maxSchemaVersion")
        // maxSchemaVersion is written by DirectusStringOrFloat's own Adapter rather than by a
        // built-in scalar adapter.
        DirectusStringOrFloat.Adapter.toJson(writer, customScalarAdapters, value.maxSchemaVersion)
    }
}
