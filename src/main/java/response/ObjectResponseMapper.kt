/*
 * Maps a response object to its __typename and the string values of the fields named by
 * fieldNames, or null when there are none; a missing value becomes "null".
 */
package response

import schema.fieldNames

object ObjectResponseMapper : ResponseMapper {

    override fun map(obj: Map<String, Any?>, context: ResponseContext): MappedResponse? {
        val key = fieldNames(context.definition.type.fields)
        return if(key.isNotEmpty()) {
            val recordType = obj["__typename"].toString()
            val recordId = key.map { obj[it].toString() }

            MappedResponse(recordType, recordId)
        } else {
            null
        }
    }
}
