/*
 * Maps numeric cavity temperature codes 0 to 2 to statuses; null or unmatched codes give null.
 */
package com.zensaro.cook

enum class CavityTempStatus(val code: Int) {

    ACHIEVED(0),
    HEATING(1),
    COOLING(2);

    companion object {
        fun fromValue(value: UByte?): CavityTempStatus? {
            return values().find { v -> value?.toInt() == v.code }
        }
    }
}
