/*
 * Decides whether an appliance's reported cook sessions belong to a given recipe session. The two
 * scanning extensions run the per-session match over each status; the has-check stops at the first
 * hit, and the find returns that first hit.
 */
package com.zensaro.companion.recipe

import com.syrerex.ApplianceController.ApplianceCookStatus
import com.syrerex.ApplianceController.CookSessionStatus
import com.syrerex.model.GrillProgram
import com.syrerex.model.SmartCookSessionId
import com.syrerex.recipe.RecipeSession

fun ApplianceCookStatus?.hasMatchingCookSession(recipeSession: RecipeSession): Boolean {
  // A null receiver or a null status list gives null before the comparison with true, so both
  // count as no match.
  return this?.cookSessionStatuses?.any { it.matchesRecipeSession(recipeSession) } == true
}

fun ApplianceCookStatus.findMatchingCookSession(recipeSession: RecipeSession): CookSessionStatus? =
    cookSessionStatuses.firstOrNull { it.matchesRecipeSession(recipeSession) }

/** Compares appliance id and program id case-insensitively, and the cook target exactly. */
fun CookSessionStatus.matchesRecipeSession(recipeSession: RecipeSession): Boolean {
  val saberCookSessionId = sessionId as? SmartCookSessionId ?: return false
  val applianceId = saberCookSessionId.applianceId?.lowercase() ?: return false
  val recipeId = recipeSession.recipe.id.lowercase()

  // If the program isn't a GrillProgram or has no id, this yields null, which never equals the
  // non-null recipe id, so the match fails.
  return (this.program as? GrillProgram)?.id?.toString()?.lowercase().let {
    applianceId.equals(recipeSession.applianceId, ignoreCase = true) &&
        it == recipeId &&
        target == recipeSession.cookTarget
  }
}
