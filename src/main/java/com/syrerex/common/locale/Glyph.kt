/*
 * Names five writing scripts, LATIN through KOREAN; ordinals follow declaration order.
 */
package com.syrerex.common.locale

enum class Glyph {
    LATIN, CYRILLIC, GREEK, JAPANESE, KOREAN
}
