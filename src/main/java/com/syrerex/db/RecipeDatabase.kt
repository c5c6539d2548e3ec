package com.syrerex.db

import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec

/**
 * Room database. Each abstract method exposes the DAO for one group of tables.
 */
abstract class RecipeDatabase : RoomDatabase() {
    abstract fun recipeSessionDao(): RecipeSessionDao
    abstract fun savedRecipeDao(): SavedRecipeDao
    abstract fun commonAppSettingsDao(): CommonAppSettingsDao
    abstract fun applianceMetadataDao(): ApplianceMetadataDao
    abstract fun pendingOnboardingActionsDao(): PendingOnboardingActionsDao

    // Spec for the 1 -> 2 auto-migration; the table rename itself runs in the migration class.
    class Migrate1To2 : AutoMigrationSpec

    companion object
}
