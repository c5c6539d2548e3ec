/*
 * Adds an optional "uis" object to a session JSON, built from a SessionCacheModel's entries and
 * drop counters. writeSessionJson first decides whether that object should exist.
 * writeSessionFields then fills in the drop counts for regular and WebView flows, and the mapped
 * entries go under "uil". Counts of zero are left out, so a reader must treat a missing key as
 * zero.
 */
package monitor.session

import apm.mapping.SessionMapper
import apm.model.SessionCacheModel
import apm.serialization.SessionJsonContributor
import org.json.JSONObject

class SessionJsonWriter(
    private val mapper: SessionMapper
) : SessionJsonContributor {

    private fun writeSessionFields(json: JSONObject, model: SessionCacheModel) {
        writeDcFields(json, model)
        writeWebViewDcFields(json, model)
    }

    private fun writeDcFields(json: JSONObject, model: SessionCacheModel) {
        model.getRequestParams()?.let { requestParams ->
            requestParams.getDroppedByRequestLimit().takeIf { it != 0 }?.let { json.put("dcrl", it) }
            // Drops caused by the store limit are worked out from the current entry count, with a
            // null list counting as 0.
            model.getEntries().let { list ->
                requestParams.getDroppedByStoreLimit(list?.size ?: 0)
                    .takeIf { it != 0 }
                    ?.let { json.put("dcsl", it) }
            }
        }
    }

    private fun writeWebViewDcFields(json: JSONObject, model: SessionCacheModel) {
        model.getRequestParams()?.let { requestParams ->
            requestParams.getWebViewDroppedByRequestLimit().takeIf { it != 0 }?.let { json.put("wv_dcrl", it) }
            // WebView drops come from a separate entry count, kept apart from the regular list.
            requestParams.getWebViewDroppedByStoreLimit(model.getWebViewEntryCount())
                .takeIf { it != 0 }
                ?.let { json.put("wv_dcsl", it) }
        }
    }

    override fun writeSessionJson(model: SessionCacheModel, sessionJsonObject: JSONObject) {
        model.getEntries()
            .let { list ->
                list?.takeIf { it.isNotEmpty() }
                    ?.let { mapper.toJsonArray(it) }
            }.let { sessionData ->
                (if ((model.getRequestParams()?.getTotalDropped() ?: 0) > 0 || sessionData != null) {
                    JSONObject()
                } else null)?.apply {
                    writeSessionFields(this, model)
                    if (sessionData != null) {
                        put("uil", sessionData)
                    }
                }
            }
            ?.also { json ->
                sessionJsonObject.put("uis", json)
            }
    }
}
