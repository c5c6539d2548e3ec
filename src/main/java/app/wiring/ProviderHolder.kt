/*
 * Keeps one lazily built NetworkConfigStore backed by a preference property factory, and builds a
 * new NetworkConfigParser over that shared store, with NoOpListener, on each createProvider call.
 */
package app.wiring

import app.features.LimitListener
import app.networkconfig.NetworkConfigParser
import app.networkconfig.NetworkConfigStore
import app.networkconfig.SettingsStore
import lock.provider.NoOpListener
import sharedprefs.PreferenceProperties

object ProviderHolder {

    private val coreLazy = lazy {
        NetworkConfigStore(PreferenceProperties.createPropertyFactory())
    }

    fun getCore(): SettingsStore = coreLazy.value

    fun createProvider(): LimitListener =
        NetworkConfigParser(getCore(), NoOpListener)
}
