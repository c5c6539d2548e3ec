/*
 * Checks the Room database built by DatabaseModule, using the saved-recipe DAO and the
 * recipe-session DAO taken from the generated provider factories. Each test writes through the DAO
 * and then reads the current rows with first() on its observe flows. A new database is built for
 * each test instance and closed after each test.
 */
package com.syrerex.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.model.NoTarget
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.SavedRecipe
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The recipe database as DatabaseModule builds it: saved recipes and recipe sessions in Room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecipeDatabaseTest {

    private val module = DatabaseModule()
    /**
     * Backed by Robolectric's application context. JUnit makes a new instance, and so a new
     * database, for each test.
     */
    private val database = DatabaseModule_ProvideRecipeDatabaseFactory.provideRecipeDatabase(
        module, ApplicationProvider.getApplicationContext<Application>()
    )

    @After
    fun closeDatabase() = database.close()

    @Test
    fun savingAndUnsavingARecipeIsKept() = runBlocking {
        val dao = DatabaseModule_ProvideSavedRecipeDaoFactory.provideSavedRecipeDao(module, database)
        dao.insert(SavedRecipeEntity("ribs", SavedRecipe.Type.Bookmark, 100))
        dao.insert(SavedRecipeEntity("brats", SavedRecipe.Type.RecentlyUsed, 200))
        // Same universal id and type as the first insert. The expected list shows this row
        // replaces that one instead of adding a third.
        dao.insert(SavedRecipeEntity("ribs", SavedRecipe.Type.Bookmark, 300))

        // Saving again replaces the row; the newest comes first
        assertEquals(
            listOf(SavedRecipeEntity("ribs", SavedRecipe.Type.Bookmark, 300), SavedRecipeEntity("brats", SavedRecipe.Type.RecentlyUsed, 200)),
            dao.observeAll().first()
        )
        // The lookup matches id and type together. "ribs" exists only as a Bookmark, so the
        // RecentlyUsed lookup finds nothing.
        assertNull(dao.observeRecipe("ribs", SavedRecipe.Type.RecentlyUsed).first())

        dao.deleteByUniversalIdAndType("ribs", SavedRecipe.Type.Bookmark)
        // brats is the only RecentlyUsed row, so after both deletes the table is empty.
        dao.deleteRecentRecipes()
        assertEquals(emptyList<SavedRecipeEntity>(), dao.observeAll().first())
    }

    @Test
    fun recipeSessionsKeepStepTargetAndDimensions() = runBlocking {
        val dao = DatabaseModule_ProvideRecipeSessionDaoFactory.provideRecipeSessionDao(module, database)
        dao.insert(
            RecipeSessionEntity("s1", "ribs", "grill-1", 1_000, 1, 7, 0, RecipePageType.Media, NoTarget, mapOf("doneness" to "medium"), 0, -1, -1)
        )
        // Sets stepId to 3 and the page type to Monitor, as read back below.
        dao.updatePage("s1", 3, 4, RecipePageType.Monitor)
        // The whole dimensions map is replaced, and the Int value for "thickness" comes back equal
        // after the round trip.
        dao.updateDimensions("s1", mapOf("doneness" to "rare", "thickness" to 2))

        val session = dao.observeSession("s1").first()!!
        assertEquals(3, session.stepId)
        assertEquals(RecipePageType.Monitor, session.pageType)
        assertEquals(mapOf("doneness" to "rare", "thickness" to 2), session.dimensions)

        // s1 is the only session on grill-1, so the session list becomes empty.
        dao.deleteByApplianceId("grill-1")
        assertEquals(emptyList<RecipeSessionEntity>(), dao.observeSessions().first())
    }
}
