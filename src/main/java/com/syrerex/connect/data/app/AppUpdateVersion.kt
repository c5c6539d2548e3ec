package com.syrerex.connect.data.app

/**
 * An app version name such as "2.4.1", compared part by part as numbers.
 */
data class AppUpdateVersion(val version: String) {

    private val parts = version.split('.', '-', '_').map { it.toIntOrNull() ?: 0 }

    fun isAtLeast(other: AppUpdateVersion): Boolean {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val difference = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (difference != 0) return difference > 0
        }
        return true
    }
}
