/*
 * The three valve kinds, with flags that test for IR and MAIN.
 */
package com.syrerex.model

enum class ValveType {
    MAIN, SEAR, IR;

    val isIr get() = this == IR
    val isMain get() = this == MAIN
}
