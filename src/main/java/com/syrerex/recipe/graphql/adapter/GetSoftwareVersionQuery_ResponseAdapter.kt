/*
 * Converts the JSON response of GetSoftwareVersionQuery to and from Kotlin objects. Data reads a
 * required list of Software_version entries, and each entry carries one optional
 * minimum_required_version string. Both fromJson methods collect fields until selectName ends the
 * loop, and both toJson methods write every field by name.
 */
package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

/**
 * Reads and writes the response of [GetSoftwareVersionQuery], one adapter per object type.
 */
public object GetSoftwareVersionQuery_ResponseAdapter {
    /**
     * Root adapter of the response. Its single field, software_versions, must be present for
     * fromJson to return.
     */
    public object Data : Adapter<GetSoftwareVersionQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "software_versions",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetSoftwareVersionQuery.Data {
            var softwareVersions: List<GetSoftwareVersionQuery.Software_version>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The list chain has no nullable(), so neither a null list nor a null element
                    // is accepted. An empty array gives an empty list, which passes the
                    // missingField check below.
                    0 -> softwareVersions = Software_version.obj().list().fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // If software_versions never arrives, the name goes to missingField instead of leaving the
            // list null.
            return GetSoftwareVersionQuery.Data(
                software_versions = softwareVersions ?: missingField(reader, "software_versions")
            )
        }

        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetSoftwareVersionQuery.Data
        ) {
            writer.name("software_versions")
            Software_version.obj().list().toJson(writer, customScalarAdapters,
                    value.software_versions)
        }
    }

    /**
     * Adapter for one entry. Its only field is optional, so an empty object gives
     * Software_version(minimum_required_version = null).
     */
    public object Software_version : Adapter<GetSoftwareVersionQuery.Software_version> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "minimum_required_version",
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetSoftwareVersionQuery.Software_version {
            var minimumRequiredVersion: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> minimumRequiredVersion = NullableStringAdapter.fromJson(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            return GetSoftwareVersionQuery.Software_version(
                minimum_required_version = minimumRequiredVersion
            )
        }

        /**
         * Writes the field even when it is null, as JSON null through NullableStringAdapter, so
         * the name is always present in the output.
         */
        public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetSoftwareVersionQuery.Software_version
        ) {
            writer.name("minimum_required_version")
            NullableStringAdapter.toJson(writer, customScalarAdapters,
                    value.minimum_required_version)
        }
    }
}
