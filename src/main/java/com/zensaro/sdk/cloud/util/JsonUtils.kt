/*
 * Builds a Jackson ObjectMapper with Kotlin support. With auto-detection of creators, fields and
 * getters off, these must be annotated to be mapped. Unknown JSON properties are ignored, and null
 * values are left out when writing.
 */
package com.zensaro.sdk.cloud.util

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

object JsonUtils {

    fun createObjectMapper(): ObjectMapper =
        ObjectMapper()
        .registerKotlinModule()
        .disable(
            MapperFeature.AUTO_DETECT_CREATORS,
            MapperFeature.AUTO_DETECT_FIELDS,
            MapperFeature.AUTO_DETECT_GETTERS,
            MapperFeature.AUTO_DETECT_IS_GETTERS
        )
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .setSerializationInclusion(JsonInclude.Include.NON_NULL)
}
