/*
 * Persists recipe sessions. A session is written whole by upsert and then changed by targeted
 * UPDATE queries that touch only their own columns. The Flows re-emit on table changes, so
 * observers see each update.
 */
package com.zensaro.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.zensaro.model.SlottedCookTarget
import com.zensaro.recipe.RecipePageType

import kotlinx.coroutines.flow.Flow

@Dao
interface RecipeSessionDao {
    @Query("SELECT * FROM recipe_session")
    fun observeAll(): Flow<List<RecipeSessionEntity>>

    /**
     * Emits null while no session has this id.
     */
    @Query("SELECT * FROM recipe_session WHERE recipeSessionId=:recipeSessionId")
    fun observeSession(recipeSessionId: String): Flow<RecipeSessionEntity?>

    /**
     * Takes the session with the largest timeStarted for the appliance, or null if it has none.
     */
    @Query("SELECT * FROM recipe_session WHERE applianceId=:applianceId ORDER BY timestarted DESC LIMIT 1;")
    suspend fun getLatestByApplianceId(applianceId: String): RecipeSessionEntity?

    @Query("UPDATE recipe_session SET initialTemperature = :initialTemperature WHERE recipeSessionId = :recipeSessionId")
    suspend fun updateInitialTemperature(recipeSessionId: String, initialTemperature: Int)

    /**
     * Sets step, page number and page type in a single statement.
     */
    @Query("UPDATE recipe_session SET stepId = :stepID, pageNum = :pageNum, pageType = :pageType WHERE recipeSessionId = :recipeSessionId")
    suspend fun updatePage(recipeSessionId: String, stepID: Int, pageNum: Int, pageType: RecipePageType)

    /**
     * The map is written as JSON text through DataTypeConverters.
     */
    @Query("UPDATE recipe_session SET dimensions = :dimensions WHERE recipeSessionId = :recipeSessionId")
    suspend fun updateDimensions(recipeSessionId: String, dimensions: Map<String, Any>)

    @Query("UPDATE recipe_session SET restStepId = :restStepID, restStepStartedAt = :restStartedAt WHERE recipeSessionId = :recipeSessionId")
    suspend fun updateRestStart(recipeSessionId: String, restStartedAt: Long, restStepID: Int)

    @Query("UPDATE recipe_session SET cookTarget = :probeTarget WHERE recipeSessionId = :recipeSessionId")
    suspend fun updateProbeTarget(recipeSessionId: String, probeTarget: SlottedCookTarget)

    @Upsert
    suspend fun upsert(session: RecipeSessionEntity)

    /**
     * Deleting an unknown id is a no-op.
     */
    @Query("DELETE FROM recipe_session WHERE recipeSessionId = :recipeSessionId")
    suspend fun deleteSession(recipeSessionId: String)
}
