/*
 * Names a light or dark tint as a two-value enum.
 */
package com.syrerex.connect.ui

enum class Tint {
    LIGHT,
    DARK
}
