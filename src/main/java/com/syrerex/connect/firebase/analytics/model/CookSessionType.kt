/*
 * Enum pairing each cook session kind with a lowercase, hyphenated string value.
 */
package com.syrerex.connect.firebase.analytics.model

enum class CookSessionType(val value: String) {
    COOK_PROGRAM("cook-program"),
    RECIPE("recipe")
}
