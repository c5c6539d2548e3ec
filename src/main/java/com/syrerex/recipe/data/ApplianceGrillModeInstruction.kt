/*
 * Holds one instruction step and can rewrite its units for a locale.
 */
package com.syrerex.recipe.data

import com.syrerex.util.ProducerLocale
import com.syrerex.util.RecipeLocalizedUnitParser

data class ApplianceGrillModeInstruction(val title: String, val instruction: String, val imageUrl: String?, val videoUrl: String?) {
    fun localizeInstruction(locale: ProducerLocale): ApplianceGrillModeInstruction {
        // Returns a new copy, leaving the receiver unchanged and keeping the title and URLs.
        return copy(instruction = RecipeLocalizedUnitParser.localizeUnits(instruction, locale))
    }
}
