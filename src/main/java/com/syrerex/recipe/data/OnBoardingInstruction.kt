package com.syrerex.recipe.data

/**
 * One onboarding step grouped under a section title, where only description may be null.
 */
data class OnBoardingInstruction(val sectionTitle: String, val instructionTitle: String, val description: String?, val videoUrl: String, val imageUrl: String)
