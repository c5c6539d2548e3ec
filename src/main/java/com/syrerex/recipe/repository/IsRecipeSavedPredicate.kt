/*
 * Reports a recipe as saved exactly when its entity lookup is non-null.
 */
package com.syrerex.recipe.repository

import com.syrerex.db.SavedRecipeEntity

internal class IsRecipeSavedPredicate {

    suspend fun invokeWithEntity(entity: SavedRecipeEntity?): Boolean {
        return entity != null
    }
}
