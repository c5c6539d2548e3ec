/*
 * Lists message format versions with integer values and picks the one with the highest value as
 * latest.
 */
package com.syrerex.version

enum class MessageFormatVersion(val value: Int) {
    LYMAN(5), MASER(6), NUCLEON(7), ORRERY(8), PARALLAX(9), ROCKET(10), V11(11);

    companion object {
        fun findLatest(): MessageFormatVersion {
            return entries.maxByOrNull { it.value } ?: V11
        }
    }
}
