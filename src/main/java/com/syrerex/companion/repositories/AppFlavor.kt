/*
 * Lists two flavors, JUNE and WEBER; the empty companion object lets code declare companion
 * extensions on the enum.
 */
package com.syrerex.companion.repositories

@Suppress("EnumNaming")
enum class AppFlavor {
    JUNE,
    WEBER;

    companion object
}
