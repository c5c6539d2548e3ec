package com.syrerex.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.syrerex.model.SlottedCookTarget
import com.syrerex.recipe.RecipePageType
import kotlinx.coroutines.flow.Flow

/**
 * DAO for the `recipe_sessions` table.
 */
@Dao
interface RecipeSessionDao {
    /**
     * Uses the default abort strategy, so an existing recipe_session_id makes the insert throw. So
     * does a second row with the same recipe_id, appliance_id and non-null cook_target.
     */
    @Insert
    suspend fun insert(entity: RecipeSessionEntity)

    /**
     * An unknown id removes nothing and raises no error. Once a row is removed, observeSession for
     * that id emits null.
     */
    @Query("DELETE FROM recipe_sessions WHERE recipe_session_id = :recipeSessionId")
    suspend fun deleteSession(recipeSessionId: String)

    /**
     * Removes every session for the appliance, whatever its recipe or cook target.
     */
    @Query("delete from recipe_sessions where appliance_id = :applianceId")
    suspend fun deleteByApplianceId(applianceId: String)

    /** Observes all sessions, most-recently-started first. */
    @Query("SELECT * FROM recipe_sessions ORDER BY time_started DESC")
    fun observeSessions(): Flow<List<RecipeSessionEntity>>

    /** Observes a single session by ID, or `null` if it no longer exists. */
    @Query("SELECT * FROM recipe_sessions WHERE recipe_session_id = :recipeSessionId")
    fun observeSession(recipeSessionId: String): Flow<RecipeSessionEntity?>

    /** Records the current step, page, and page type for [recipeSessionId]. */
    @Query("UPDATE recipe_sessions SET step_id = :stepID , page = :pageNum ,  page_type = :pageType WHERE recipe_session_id = :recipeSessionId")
    suspend fun updatePage(recipeSessionId: String, stepID: Int, pageNum: Int, pageType: RecipePageType)

    /** Persists the initial temperature for this session. */
    @Query("UPDATE recipe_sessions SET initial_temperature = :initialTemperature WHERE recipe_session_id = :recipeSessionId")
    suspend fun updateInitialTemperature(recipeSessionId: String, initialTemperature: Int)

    /** Persists the cook target for this session. */
    @Query("UPDATE recipe_sessions SET cook_target = :probeTarget WHERE recipe_session_id = :recipeSessionId")
    suspend fun updateCookTarget(recipeSessionId: String, probeTarget: SlottedCookTarget?)

    /** Records the rest step and when rest began. */
    @Query("UPDATE recipe_sessions SET rest_step_id = :restStepID, rest_time_started = :restStartedAt WHERE recipe_session_id = :recipeSessionId")
    suspend fun startRest(recipeSessionId: String, restStartedAt: Long, restStepID: Int)

    /**
     * Replaces the whole dimension map stored in the `dimensions` column for this session.
     */
    @Query("UPDATE recipe_sessions SET dimensions = :dimensions WHERE recipe_session_id = :recipeSessionId")
    suspend fun updateDimensions(recipeSessionId: String, dimensions: Map<String, Any?>)
}
