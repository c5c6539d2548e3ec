/*
 * Builds the Room database kept in the file recipe.db and hands out its DAOs, each taken from the
 * RecipeDatabase instance passed in.
 */
package com.syrerex.db

import android.content.Context
import androidx.room.Room

class DatabaseModule {

    fun provideRecipeDatabase(context: Context): RecipeDatabase {
        // Each call builds a new database object. fallbackToDestructiveMigration lets Room drop
        // and recreate the tables, losing stored rows, when no migration covers an upgrade.
        return Room.databaseBuilder(context, RecipeDatabase::class.java, "recipe.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    fun provideRecipeSessionDao(recipeDatabase: RecipeDatabase) = recipeDatabase.recipeSessionDao()
    fun provideSavedRecipeDao(recipeDatabase: RecipeDatabase) = recipeDatabase.savedRecipeDao()
    fun provideApplianceMetadataDao(recipeDatabase: RecipeDatabase) = recipeDatabase.applianceMetadataDao()
    fun providePendingPairingActionsDao(recipeDatabase: RecipeDatabase) = recipeDatabase.pendingOnboardingActionsDao()
}
