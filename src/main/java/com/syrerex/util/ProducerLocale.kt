/*
 * Three producer locales, each carrying the lowercase key that unit placeholders are matched
 * against.
 */
package com.syrerex.util

enum class ProducerLocale(val value: String) {
    US("us"), METRIC("metric"), UK("uk");
}
