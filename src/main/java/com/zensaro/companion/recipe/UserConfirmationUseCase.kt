/*
 * Asks an appliance to continue cooking a recipe session, and suspends until the controller's
 * callback answers. onSuccess resumes with true and onComplete resumes with false. If the target
 * isn't a SlottedCookTarget, or no repository or controller exists for the appliance id, the chain
 * yields null and the call resumes with false at once. Every resume passes a handler that only
 * logs if the coroutine was already cancelled.
 */
package com.zensaro.companion.recipe

import com.syrerex.ApplianceController
import com.syrerex.ApplianceRepositories
import com.syrerex.model.SlottedCookTarget
import com.syrerex.recipe.RecipeSession
import kotlinx.coroutines.suspendCancellableCoroutine
import org.lighthousegames.logging.logging
import java.util.UUID

class UserConfirmationUseCase {
  companion object {
    private val log = logging()
  }

  suspend fun requestUserConfirmation(recipeSession: RecipeSession) = suspendCancellableCoroutine<Boolean> {
    (recipeSession.cookTarget as? SlottedCookTarget)?.let { slottedCookTarget ->
      ApplianceRepositories.getRepository(recipeSession.applianceId)?.controller?.run {
        // UUID.fromString throws when the recipe id isn't in UUID form, so such an exception
        // leaves the suspending call before any request is sent.
        continueCooking(
            cookProgramId = UUID.fromString(recipeSession.recipe.id),
            cookPlanId = recipeSession.planId.toInt(),
            target = slottedCookTarget,
            callback =
                object : ApplianceController.Request.Callback {
                  override fun onSuccess() {
                    log.i {
                      "UserConfirmation sent successfully for recipe : ${recipeSession.recipe.id} title: ${recipeSession.recipe.title}"
                    }

                    // If the coroutine was cancelled before this point, the value is dropped and
                    // logCancellation runs instead.
                    it.resume(true, ::logCancellation)
                  }

                  // Every call here is treated as failure, whatever error it carries.
                  override fun onComplete(error: ApplianceController.Request.Callback.Error) {
                    log.d {
                      "UserConfirmation failed for recipe : ${recipeSession.recipe.id} title: ${recipeSession.recipe.title}"
                    }
                    it.resume(false, ::logCancellation)
                  }
                })
      }
    }
      ?: it.resume(false, ::logCancellation)
  }

  private fun logCancellation(it: Throwable) {
    log.e(it) { "UserConfirmationUseCase.invoke was cancelled! " }
  }
}
