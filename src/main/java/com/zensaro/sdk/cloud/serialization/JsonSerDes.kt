/*
 * Reads JSON strings into one fixed class through the supplied Jackson mapper.
 */
package com.zensaro.sdk.cloud.serialization

import com.fasterxml.jackson.databind.ObjectMapper

class JsonSerDes<T>(private val mapper: ObjectMapper, private val deserializedClass: Class<T>) :
    SerDes<T> {

    override fun deserialize(value: String): T? {
        return mapper.readValue(value, deserializedClass)
    }
}
