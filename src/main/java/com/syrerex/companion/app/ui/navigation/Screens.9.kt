package com.syrerex.companion.app.ui.navigation

import com.syrerex.common.ui.navigation.NavClass
import com.syrerex.common.ui.navigation.TestableTab
import com.syrerex.companion.nux.DeepLinkParams
import com.syrerex.connect.R
import kotlinx.serialization.Serializable
import navigation.Function2

// Serializable navigation screen types.
abstract class Screens {

  @Serializable
  data class SavedRecipes(val saveType: String) : Function2

  @Serializable
  class RegistrationEmailCapture : NavClass()

  @Serializable
  data class RemoteDisplaySetup(val remoteDisplayId: String) : NavClass()

  /**
   * Defaults supply the tab's title string, icon drawable and test tag, so Recipes() with no
   * arguments describes the recipes tab.
   */
  @Serializable
  data class Recipes(
    override val title: Int = R.string.recipes_tab_title,
    override val icon: Int = R.drawable.ic_recipes,
    override val testTag: String = "txt-recipes_tab"
    ) : TestableTab

  /**
   * deepLinkParams defaults to null, so this route can be built without deep-link data.
   */
  @Serializable
  data class ScanForAppliance(val deepLinkParams: DeepLinkParams? = null) : Function2
}
