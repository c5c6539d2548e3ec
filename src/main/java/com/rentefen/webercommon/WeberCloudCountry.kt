/*
 * Wraps a country code and throws at construction unless the value is exactly two uppercase
 * letters: "DE" passes, while "de" or "DEU" throw.
 */
package com.rentefen.webercommon

import java.util.regex.Pattern

data class WeberCloudCountry(val value: String) {
    private val validPattern = Pattern.compile("[A-Z]{2}")

    init {
        if (!validPattern.matcher(value).matches())
            throw IllegalArgumentException("unsupported locale format '$value'. Must be 'XX'")
    }
}
