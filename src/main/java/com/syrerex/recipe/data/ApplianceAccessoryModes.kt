/*
 * Holds a titled group of grill modes, each field defaulting to empty.
 */
package com.syrerex.recipe.data

data class ApplianceAccessoryModes(val title: String = "", val displayHint: String = "", val grillModes: List<ApplianceGrillMode> = listOf())
