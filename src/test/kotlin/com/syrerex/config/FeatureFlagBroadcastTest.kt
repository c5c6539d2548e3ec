package com.syrerex.config

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The receiver's Hilt superclass asks the application for its generated component; the app's
 * component is not in this part, so this application hands out the receiver's injector itself
 * (the receiver has nothing to inject).
 */
class FeatureFlagTestApplication : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = FeatureFlagReceiver_GeneratedInjector { }
}

/** Feature flags set by a broadcast to FeatureFlagReceiver and kept by FeatureFlagStorage. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FeatureFlagTestApplication::class)
class FeatureFlagBroadcastTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val storedFlags = context.getSharedPreferences("feature_storage", Context.MODE_PRIVATE)

    private fun newStorage() = FeatureFlagStorage_Factory.newInstance(CoroutineScope(Dispatchers.Unconfined), context)

    private fun setFeature(name: String?, value: Boolean?, action: String = "com.syrerex.action.SET_FEATURE") =
        FeatureFlagReceiver().onReceive(context, Intent(action).apply {
            name?.let { putExtra("com.syrerex.extra.FEATURE_NAME", it) }
            value?.let { putExtra("com.syrerex.extra.FEATURE_VALUE", it) }
        })

    @Test
    fun broadcastSetsAndStoresAFlag() {
        newStorage()

        setFeature("storm", true)

        assertEquals(true, FeatureFlagStorage.getFlag("storm"))
        assertEquals(true, storedFlags.getBoolean("storm", false))
        // Storm's override wins over the stored flag
        assertEquals(false, Feature.Storm.isEnabled)
    }

    @Test
    fun incompleteOrForeignBroadcastsAreHandledAsWritten() {
        newStorage()

        setFeature(null, true)
        setFeature("other_action", true, action = "com.syrerex.action.OTHER")
        setFeature("no_value", null)

        assertEquals(setOf("no_value"), storedFlags.all.keys)
        // A missing value extra is stored as false
        assertEquals(false, FeatureFlagStorage.getFlag("no_value"))
        assertNull(FeatureFlagStorage.getFlag("other_action"))
    }

    @Test
    fun newStorageLoadsStoredBooleansOnly() {
        storedFlags.edit().putBoolean("kept", true).putString("not_a_flag", "x").commit()

        newStorage()

        assertEquals(true, FeatureFlagStorage.getFlag("kept"))
        assertNull(FeatureFlagStorage.getFlag("not_a_flag"))
    }
}
