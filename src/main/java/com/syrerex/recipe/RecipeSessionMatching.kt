/*
 * Checks whether an appliance's cook sessions correspond to a recipe session; both the nullable
 * status check and the lookup use the per-session match.
 */
package com.syrerex.recipe

import com.syrerex.ApplianceController
import com.syrerex.model.GrillProgram
import com.syrerex.model.SmartCookSessionId

internal fun ApplianceController.ApplianceCookStatus?.hasMatchingSession(recipeSession: RecipeSession): Boolean {
    this ?: return false
    if (cookSessionStatuses?.isEmpty() == true) return false
    return cookSessionStatuses.any { it.matchesRecipeSession(recipeSession) }
}

internal fun ApplianceController.ApplianceCookStatus.findMatchingSession(recipeSession: RecipeSession): ApplianceController.CookSessionStatus? {
    // Returns the first match in list order, or null when none matches.
    return cookSessionStatuses.firstOrNull { it.matchesRecipeSession(recipeSession) }
}

// A session matches when appliance, recipe (grill program id) and cook target all agree.
internal fun ApplianceController.CookSessionStatus.matchesRecipeSession(recipeSession: RecipeSession): Boolean {
    // A session id that is not smart, a program that is not a grill program, or any null id fails
    // the match.
    val smartSessionId = sessionId as? SmartCookSessionId ?: return false
    val sessionApplianceId = smartSessionId.applianceId?.lowercase() ?: return false
    val recipeId = recipeSession.recipe.id.lowercase()
    val grill = program as? GrillProgram ?: return false
    val programId = grill.id?.toString()?.lowercase() ?: return false
    // Ids are compared without regard to case, so "ABC" matches "abc"; the targets must be equal.
    return sessionApplianceId.equals(recipeSession.applianceId, ignoreCase = true) && programId == recipeId && target == recipeSession.cookTarget
}
