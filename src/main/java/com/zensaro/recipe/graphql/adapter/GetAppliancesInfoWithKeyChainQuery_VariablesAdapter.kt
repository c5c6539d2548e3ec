/*
 * Serializes the GetAppliancesInfoWithKeyChainQuery variables, languageCode then sku, as JSON
 * name/value pairs. It has the same shape as the deviceModel variant, but sends sku in place of
 * deviceModel.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetAppliancesInfoWithKeyChainQuery
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.StringAdapter
import json.JsonReader
import json.JsonWriter

object GetAppliancesInfoWithKeyChainQuery_VariablesAdapter: Adapter<GetAppliancesInfoWithKeyChainQuery> {
    /**
     * Both fields use the non-null StringAdapter, and no enclosing braces are written here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoWithKeyChainQuery) {
        writer.name("languageCode")
        StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
        writer.name("sku")
        StringAdapter.toJson(writer, customScalarAdapters, value.sku)
    }

    /**
     * Decoding variables is not supported, so every call throws IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoWithKeyChainQuery =
            throw IllegalStateException("Input type used in output position")
}
