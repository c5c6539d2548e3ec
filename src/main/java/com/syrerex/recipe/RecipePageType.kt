package com.syrerex.recipe

/**
 * Page types in the recipe flow.
 */
enum class RecipePageType {
    /**
     * Ordinals follow declaration order, so reordering entries changes ordinal and compareTo
     * results.
     */
    Ingredients,

    Media,

    SelectProbe,

    Monitor,

    MonitorRestTimer,

    CookMedia
}
