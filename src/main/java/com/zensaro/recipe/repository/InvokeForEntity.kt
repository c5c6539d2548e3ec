/*
 * Reports whether a saved recipe entity exists: null gives false, and any other entity gives true.
 */
package com.zensaro.recipe.repository

import com.syrerex.db.SavedRecipeEntity

suspend fun invokeForEntity(entity: SavedRecipeEntity?): Boolean = entity != null
