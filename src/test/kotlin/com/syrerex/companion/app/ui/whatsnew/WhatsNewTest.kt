/*
 * Checks that the what's-new view model reports the screen as due on a fresh install, exposes its
 * items, and stops reporting it once marked as shown. View models are built straight from
 * generated factories, and every one shares the same preferences object. That sharing is why the
 * flag written through the first instance is what a second, fresh instance reads back.
 */
package com.syrerex.companion.app.ui.whatsnew

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.syrerex.companion.whatsnew.GetWhatsNewItemsUseCase_Factory
import com.syrerex.companion.whatsnew.SetWhatsNewScreenShouldBeShown_Factory
import com.syrerex.companion.whatsnew.ShouldShowWhatsNewScreen_Factory
import com.syrerex.di.JsonModule_Companion_JsonFactory
import com.syrerex.util.DefaultDispatcherProvider_Factory
import com.syrerex.util.JuneSharedPreferences_Factory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** First run: the what's new screen is due on a fresh install and not again once it was shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhatsNewTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = JuneSharedPreferences_Factory.newInstance(
        context, DefaultDispatcherProvider_Factory.newInstance(), JsonModule_Companion_JsonFactory.json(),
    )

    /**
     * Builds a new view model on each call, so the final check reads the stored flag rather than
     * state held in the first instance.
     */
    private fun viewModel() = WhatsNewViewModel_Factory.newInstance(
        GetWhatsNewItemsUseCase_Factory.newInstance(context),
        ShouldShowWhatsNewScreen_Factory.newInstance(context, preferences),
        SetWhatsNewScreenShouldBeShown_Factory.newInstance(context, preferences),
    )

    @Test
    fun whatsNewIsShownOnceWithItsItems() = runBlocking {
        val first = viewModel()
        assertTrue(first.shouldShow.first())
        assertEquals(5, first.items.first().size)
        assertTrue(first.items.first().all { it.title.isNotEmpty() && it.description.isNotEmpty() })

        first.setWhatsNewScreenAsShown()
        // Runs queued main-looper tasks so any write that setWhatsNewScreenAsShown posted there
        // has finished before the flag is read again.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(viewModel().shouldShow.first())
    }
}
