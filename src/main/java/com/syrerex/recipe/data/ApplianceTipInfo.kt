/*
 * Pairs a title with a description for one appliance tip.
 */
package com.syrerex.recipe.data

data class ApplianceTipInfo(
    val title: String,
    val description: String
)
