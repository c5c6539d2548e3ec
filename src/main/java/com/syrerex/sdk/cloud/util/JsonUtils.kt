/*
 * Builds a Jackson ObjectMapper with Kotlin support that ignores unknown JSON properties and
 * leaves null fields out of output.
 */
package com.syrerex.sdk.cloud.util

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

object JsonUtils {

    /**
     * With creator, field and getter auto-detection off, those members need explicit annotations
     * to be mapped, while setters are still auto-detected.
     */
    fun createObjectMapper(): ObjectMapper = ObjectMapper().registerKotlinModule()
            .disable(
                MapperFeature.AUTO_DETECT_CREATORS,
                MapperFeature.AUTO_DETECT_FIELDS,
                MapperFeature.AUTO_DETECT_GETTERS,
                MapperFeature.AUTO_DETECT_IS_GETTERS
            )
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
}
