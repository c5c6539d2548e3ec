/*
 * Factory methods build the Room database and hand out its DAOs; each DAO provider takes the
 * instance built by provideRecipeDatabase.
 */
package com.zensaro.db

import android.content.Context

import androidx.room.Room

class DatabaseModule {
    /**
     * When no migration path reaches version 3, Room drops and recreates the tables, so stored
     * rows are lost.
     */
    fun provideRecipeDatabase(context: Context): RecipeDatabase = Room
        .databaseBuilder(context, RecipeDatabase::class.java, "recipe.db")
        .fallbackToDestructiveMigration()
        .build()

    fun provideRecipeSessionDao(recipeDatabase: RecipeDatabase) = recipeDatabase.recipeSessionDao()

    fun providePendingOnboardingActionsDao(recipeDatabase: RecipeDatabase) = recipeDatabase.pendingOnboardingActionsDao()

    fun provideSavedRecipeDao(recipeDatabase: RecipeDatabase) = recipeDatabase.savedRecipeDao()

    fun provideApplianceMetadataDao(recipeDatabase: RecipeDatabase) = recipeDatabase.applianceMetadataDao()
}
