/*
 * Writes the two GetAppliancesInfoQuery variables, languageCode then deviceModel, as JSON
 * name/value pairs; the adapter only writes and never reads.
 */
package com.zensaro.recipe.graphql.adapter

import com.zensaro.recipe.graphql.GetAppliancesInfoQuery
import apollo.Adapter
import apollo.CustomScalarAdapters
import apollo.StringAdapter
import json.JsonReader
import json.JsonWriter

object GetAppliancesInfoQuery_VariablesAdapter: Adapter<GetAppliancesInfoQuery> {
    /**
     * Both values go through the non-null StringAdapter in a fixed order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAppliancesInfoQuery) {
        writer.name("languageCode")
        StringAdapter.toJson(writer, customScalarAdapters, value.languageCode)
        writer.name("deviceModel")
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceModel)
    }

    /**
     * Variables are only ever serialized, so any call to this method throws IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAppliancesInfoQuery =
            throw IllegalStateException("Input type used in output position")
}
