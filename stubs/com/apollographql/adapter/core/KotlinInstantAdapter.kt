// Stand-in for KotlinInstantAdapter of Apollo's adapter library (com.apollographql.adapters:
// apollo-adapters-core, not served here): the Apollo 4 adapter of the "Date" scalar, an ISO 8601
// string such as "2010-06-01T22:19:44.475Z" read into and written from a kotlin.time.Instant.
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.apollographql.adapter.core

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import kotlin.time.Instant

object KotlinInstantAdapter : Adapter<Instant> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Instant =
        Instant.parse(reader.nextString()!!)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Instant) {
        writer.value(value.toString())
    }
}
