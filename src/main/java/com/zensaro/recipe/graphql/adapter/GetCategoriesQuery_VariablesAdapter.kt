/*
 * Serializes the GetCategoriesQuery variables, slugStr and languageCode, as two non-null string
 * fields; reading them back is not supported.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetCategoriesQuery
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.StringAdapter
import json.JsonReader
import json.JsonWriter

object GetCategoriesQuery_VariablesAdapter: Adapter<GetCategoriesQuery> {
    /**
     * Fields are written in a fixed order as bare name/value pairs, and no enclosing object braces
     * are written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCategoriesQuery) {
        writer.name("slugStr")
        StringAdapter.toJson(writer, customScalarAdapters, value.slugStr)
        writer.name("languageCode")
        StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
    }

    /**
     * Always throws, since variables are only ever written out and never read back.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCategoriesQuery =
            throw IllegalStateException("Input type used in output position")
}
