/*
 * Obtains CommonAppSettingsDao from the given RecipeDatabase. The provider lives in the companion
 * object, so no instance of the class is needed.
 */
package com.syrerex.settings

import com.syrerex.db.CommonAppSettingsDao
import com.syrerex.db.RecipeDatabase

abstract class CommonAppSettingsModule {
    companion object {
        fun provideCommonAppSettingsDao(database: RecipeDatabase): CommonAppSettingsDao =
            database.commonAppSettingsDao()
    }
}
