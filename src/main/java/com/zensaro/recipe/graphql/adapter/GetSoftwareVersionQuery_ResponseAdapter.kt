/*
 * Converts the response of the software-version query to and from data objects. Data reads the
 * software_versions list, and each element is handed to Software_version, which keeps only the
 * minimum required version string. Keys may arrive in any order while reading, and writing emits
 * them in a fixed order.
 */
package com.zensaro.recipe.graphql.adapter

import api.Adapter
import api.Adapters
import api.CustomScalarAdapters
import com.zensaro.recipe.graphql.GetSoftwareVersionQuery
import json.JsonReader
import json.JsonWriter

internal object GetSoftwareVersionQuery_ResponseAdapter {

  object Data : Adapter<GetSoftwareVersionQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "software_versions"
    )

    /**
     * Loops until selectName returns a value that is not an index of RESPONSE_NAMES, so the single
     * branch 0 handles the only listed key.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSoftwareVersionQuery.Data {
      var softwareVersions: List<GetSoftwareVersionQuery.Software_version>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> softwareVersions =
              Adapters.list(Adapters.obj(Software_version)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // softwareVersions!! throws NullPointerException when the key is missing. An empty list is
      // accepted and produces Data with no elements.
      return GetSoftwareVersionQuery.Data(
        softwareVersions = softwareVersions!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSoftwareVersionQuery.Data,
    ) {
      writer.name("software_versions")
      Adapters.list(Adapters.obj(Software_version)).toJson(writer, customScalarAdapters,
          value.softwareVersions)
    }
  }

  object Software_version : Adapter<GetSoftwareVersionQuery.Software_version> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "minimum_required_version"
    )

    /**
     * An element without minimum_required_version still parses and yields a null
     * minimumRequiredVersion.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetSoftwareVersionQuery.Software_version {
      var minimumRequiredVersion: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> minimumRequiredVersion =
              Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetSoftwareVersionQuery.Software_version(
        minimumRequiredVersion = minimumRequiredVersion
      )
    }

    /**
     * Always writes the key, writing its value as null when no minimum version is set.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetSoftwareVersionQuery.Software_version,
    ) {
      writer.name("minimum_required_version")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.minimumRequiredVersion)
    }
  }
}
