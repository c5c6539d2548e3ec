/*
 * Splits a version string into an appliance-type character and semicolon-separated components. It
 * counts as valid when the first component starts with "r" or any component starts with "X:rec".
 */
package com.zensaro.version

data class VersionVector(
    private val applianceType: Char,
    private val components: List<String>,
    val rawValue: String
) {
    /**
     * For "Ar1;X:rec2" this gives type 'A' and components ["r1", "X:rec2"]; an empty string throws
     * at rawValue[0].
     */
    constructor(rawValue: String) :
        this(rawValue[0], rawValue.substring(1).split(";"), rawValue)

    val isValid: Boolean = findRComponent()?.isNotBlank() == true
        || findRecComponent()?.isNotBlank() == true

    private fun findRComponent(): String? =
        components[0].takeIf { it.startsWith("r", ignoreCase = false) }

    private fun findRecComponent(): String? =
        components.find { it.startsWith("X:rec", ignoreCase = false) }

    companion object
}
