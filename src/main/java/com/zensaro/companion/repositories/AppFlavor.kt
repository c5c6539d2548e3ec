/*
 * Lists the app flavors and fixes WEBER as the default.
 */
package com.zensaro.companion.repositories

enum class AppFlavor {
  JUNE,
  WEBER;

  companion object {

    val defaultFlavor: AppFlavor
      get() = WEBER
  }
}
