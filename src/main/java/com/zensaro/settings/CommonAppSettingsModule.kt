/*
 * Supplies the settings DAO by asking the given RecipeDatabase; needs no module instance.
 */
package com.zensaro.settings

import com.zensaro.db.CommonAppSettingsDao
import com.zensaro.db.RecipeDatabase

abstract class CommonAppSettingsModule {
  companion object {

    fun provideCommonAppSettingsDao(database: RecipeDatabase): CommonAppSettingsDao = database.commonAppSettingsDao()
  }
}
