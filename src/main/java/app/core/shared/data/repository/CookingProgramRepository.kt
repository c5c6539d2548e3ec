package app.core.shared.data.repository

/**
 * The cook programs of the current grill: check for a free non-probed cook slot, start a cook
 * program in it, or replace the cook in a given slot.
 */
interface CookingProgramRepository {
    suspend fun canStartNonProbedCook(): Boolean

    suspend fun startNonProbedCook(sessionId: String)

    suspend fun replaceNonProbedCook(sessionId: String, slotNumber: Int)
}
