/*
 * Reads JSON strings with a Jackson ObjectMapper into the Class given at construction, because the
 * erased T cannot be named at runtime.
 */
package com.syrerex.sdk.cloud.serialization

import com.fasterxml.jackson.databind.ObjectMapper

class JsonSerDes<T: Any>(private val mapper: ObjectMapper,
                             private val deserializedClass: Class<T>): SerDes<T> {

    override fun deserialize(value: String): T {
        return mapper.readValue(value, deserializedClass)
    }
}
