package com.syrerex.common.ui.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Base of the screens that carry no tab data. Serializable, so a back stack holding them survives
 * process death.
 */
@Serializable
abstract class NavClass : NavKey
