/*
 * Pairs a short recipe with whether it came from recent use or a bookmark, with value equality
 * over both fields.
 */
package com.syrerex.recipe

import com.syrerex.recipe.data.ShortRecipeData

class SavedRecipe(
    val type: Type,
    val recipe: ShortRecipeData,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedRecipe) return false
        if (type != other.type) return false
        if (recipe != other.recipe) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + recipe.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints only the recipe id and title, not the whole recipe.
        return "SavedRecipe(type=$type, recipe=${recipe.id} title=${recipe.title})"
    }

    enum class Type {
        RecentlyUsed, Bookmark
    }
}
