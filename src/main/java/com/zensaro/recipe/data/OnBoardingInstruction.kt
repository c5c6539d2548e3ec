/*
 * Holds one onboarding step's titles, optional description, and media URLs.
 */
package com.zensaro.recipe.data

data class OnBoardingInstruction(
    val sectionTitle: String,
    val instructionTitle: String,
    val description: String?,
    val videoUrl: String,
    val imageUrl: String
)
