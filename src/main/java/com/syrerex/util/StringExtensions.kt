/*
 * Checks user input: email format against the platform pattern, and password strength by length
 * and character classes.
 */
package com.syrerex.util

import android.util.Patterns

fun String.isValidEmail(): Boolean {
    return isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isStrongPassword(): Boolean {
    if (length < 8) return false

    var hasUppercase = false
    var hasLowercase = false
    var hasDigit = false
    var hasSpecialChar = false

    for (char in this) {
        when {
            char.isLowerCase() -> hasLowercase = true
            char.isUpperCase() -> hasUppercase = true
            char.isDigit() -> hasDigit = true
            // Any char that is neither a letter nor a digit counts as special, such as a space or
            // '!'. Caseless letters count for no class.
            !char.isLetterOrDigit() -> hasSpecialChar = true
        }
        // Returns as soon as all four classes are seen; "Abcdef1!" passes on its last char.
        if (hasUppercase && hasLowercase && hasDigit && hasSpecialChar) return true
    }

    return false
}
