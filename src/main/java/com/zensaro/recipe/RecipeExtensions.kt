/*
 * True for enum dimensions with exactly one choice, except system_platform.
 */
package com.zensaro.recipe

val RecipeDimension.isSingleSelectEnum get() = type == DimensionType.ENUM &&
        enumValues.size == 1 &&
        name != "system_platform"
