/*
 * Writes the variables of the recipes-in-category query as name/value pairs: the slug, language
 * code, platform list, region and maximum schema version. The adapter is write-only, so reading
 * always throws.
 */
package com.zensaro.recipe.graphql.adapter

import api.Adapter
import api.Adapters
import api.CustomScalarAdapters
import com.zensaro.directus.DirectusStringOrFloat
import com.zensaro.recipe.graphql.GetRecipesInCategorySlugQuery
import json.JsonReader
import json.JsonWriter

internal object GetRecipesInCategorySlugQuery_VariablesAdapter : Adapter<GetRecipesInCategorySlugQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetRecipesInCategorySlugQuery {
    // Variables are only ever sent, so any attempt to read them fails with IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetRecipesInCategorySlugQuery,
  ) {
    writer.name("slugStr")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.slugStr)
    writer.name("languageCode")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
    writer.name("platforms")
    // platforms is written as a non-null list of non-null strings.
    Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.platforms)
    writer.name("region")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.region)
    // maxSchemaVersion is written through DirectusStringOrFloat.Adapter rather than one of the
    // built-in adapters.
    writer.name("maxSchemaVersion")
    DirectusStringOrFloat.Adapter.toJson(writer, customScalarAdapters,
        value.maxSchemaVersion)
  }
}
