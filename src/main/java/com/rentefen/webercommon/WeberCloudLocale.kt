/*
 * Wraps a locale and throws IllegalArgumentException at construction unless the whole value is two
 * lowercase letters, an underscore, then two uppercase letters, as in "en_US".
 */
package com.rentefen.webercommon

import java.util.regex.Pattern

data class WeberCloudLocale (
    val value: String
) {
    private val validPattern = Pattern.compile("[a-z]{2}_[A-Z]{2}")

    init {
        if (!validPattern.matcher(value).matches())
            throw IllegalArgumentException("unsupported locale format '$value'. Must be 'xx_XX'")
    }
}
