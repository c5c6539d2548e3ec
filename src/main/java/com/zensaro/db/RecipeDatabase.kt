/*
 * Defines the Room database at schema version 3 over five entity tables. DataTypeConverters
 * applies to all of them, and Room implements one abstract DAO accessor per table.
 */
package com.zensaro.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec

@Database(
    entities = [
        RecipeSessionEntity::class,
        PendingOnboardingActionsEntity::class,
        ApplianceMetadataEntity::class,
        SavedRecipeEntity::class,
        CommonAppSettingsEntity::class
    ],
    version = 3,
    autoMigrations = [
        AutoMigration(1, 2, RecipeDatabase.Migrate1To2::class),
    ]
)
@TypeConverters(DataTypeConverters::class)
abstract class RecipeDatabase : RoomDatabase() {
    abstract fun recipeSessionDao(): RecipeSessionDao
    abstract fun pendingOnboardingActionsDao(): PendingOnboardingActionsDao
    abstract fun applianceMetadataDao(): ApplianceMetadataDao
    abstract fun savedRecipeDao(): SavedRecipeDao
    abstract fun commonAppSettingsDao(): CommonAppSettingsDao

    companion object

    /**
     * An empty spec means Room derives the 1-to-2 migration from schema differences alone, with no
     * renames or deletions declared.
     */
    class Migrate1To2 : AutoMigrationSpec {}
}
