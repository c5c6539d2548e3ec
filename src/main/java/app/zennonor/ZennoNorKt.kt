/*
 * Finds the first sdk_events field, converts its JSONArray value into SDK events and dispatches
 * them; nothing happens when fields is null, no field matches, or the conversion yields null.
 */
package app.zennonor

import app.providers.ServiceProvider
import instabug.async.NameValuePair
import org.json.JSONArray
import parsing.toSdkEvents

fun dispatchZennoNor(
    fields: List<NameValuePair>?,
    zennoNorManager: ZennoNorManager = ServiceProvider.createReproStatePlanner(),
) {
    fields
        ?.firstOrNull { it.name == "sdk_events" }
        ?.let { field ->
            (field.value as? JSONArray)
                .toSdkEvents()
                ?.let(zennoNorManager::dispatch)
        }
}
