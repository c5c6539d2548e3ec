/*
 * Converts between a JSON string and TraceSessionRepository using fromString when reading and
 * toString when writing.
 */
package app.scalars

import j60.TraceSessionRepository
import oc.Adapter
import oc.CustomScalarAdapters
import sc.JsonReader
import sc.JsonWriter

object ValueScalarAdapter : Adapter<TraceSessionRepository> {
    /**
     * The nextString result is forced non-null with !!, so a JSON null here throws a
     * NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TraceSessionRepository =
        TraceSessionRepository.fromString(reader.nextString()!!)

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TraceSessionRepository) {
        writer.value(value.toString())
    }
}
