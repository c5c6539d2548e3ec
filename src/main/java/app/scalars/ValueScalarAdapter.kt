/*
 * Converts a GraphQL custom scalar between a JSON string and a kotlin.time.Instant, parsing on
 * read and writing the Instant's toString form.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package app.scalars

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import kotlin.time.Instant

object ValueScalarAdapter : Adapter<Instant> {
    /**
     * A null token fails the !! check, and text that Instant.parse rejects throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Instant =
        Instant.parse(reader.nextString()!!)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Instant) {
        writer.value(value.toString())
    }
}
