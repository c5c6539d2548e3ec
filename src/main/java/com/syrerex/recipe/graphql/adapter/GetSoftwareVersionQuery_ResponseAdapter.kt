package com.syrerex.recipe.graphql.adapter

import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import oc.a0_2
import oc.a_2
import oc.b_2
import sc.f_2
import sc.g_2

/**
 * Reads and writes the response of [GetSoftwareVersionQuery], one adapter per object type.
 */
public object GetSoftwareVersionQuery_ResponseAdapter {
    /**
     * Top level of the response: a required software_versions list.
     */
    public object Data : a_2<GetSoftwareVersionQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "software_versions",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetSoftwareVersionQuery.Data {
            // The list type has non-null entries, unlike the single field inside each entry.
            var softwareVersions: List<GetSoftwareVersionQuery.Software_version>? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> softwareVersions = b_2.a(b_2.d(Software_version, false, 1, null)).b(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // If software_versions never arrives, the name goes to oc.f_2.a instead of leaving the
            // list null.
            return GetSoftwareVersionQuery.Data(
                softwareVersions = softwareVersions ?: oc.f_2.a(reader, "software_versions")
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetSoftwareVersionQuery.Data
        ) {
            writer.P0("software_versions")
            b_2.a(b_2.d(Software_version, false, 1, null)).d(writer, customScalarAdapters,
                    value.softwareVersions)
        }
    }

    /**
     * Each entry carries only minimum_required_version.
     */
    public object Software_version : a_2<GetSoftwareVersionQuery.Software_version> {
        private val RESPONSE_NAMES: List<String> = listOf(
            "minimum_required_version",
        )

        public override fun b(reader: f_2, customScalarAdapters: a0_2):
                GetSoftwareVersionQuery.Software_version {
            var minimumRequiredVersion: String? = null
            while (true) {
                when (reader.P1(RESPONSE_NAMES)) {
                    0 -> minimumRequiredVersion = b_2.i.b(reader,
                            customScalarAdapters)
                    else -> break
                }
            }
            // minimumRequiredVersion has no fallback and stays null when the field is absent, so
            // callers must handle a missing value.
            return GetSoftwareVersionQuery.Software_version(
                minimumRequiredVersion = minimumRequiredVersion
            )
        }

        public override fun a(
            writer: g_2,
            customScalarAdapters: a0_2,
            `value`: GetSoftwareVersionQuery.Software_version
        ) {
            writer.P0("minimum_required_version")
            b_2.i.a(writer, customScalarAdapters,
                    value.minimumRequiredVersion)
        }
    }
}
