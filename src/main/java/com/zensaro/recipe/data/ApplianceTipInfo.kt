/*
 * Holds one appliance tip as a title and its description.
 */
package com.zensaro.recipe.data

data class ApplianceTipInfo(
    val title: String,
    val description: String,
)
