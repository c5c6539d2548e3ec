/*
 * Selects the row's variant; only BOOKMARKS gets an empty-list placeholder.
 */
package com.syrerex.common.widgets

enum class HorizontalRecipeListType {
    BOOKMARKS,
    RECENT_RECIPES
}
