/*
 * Adds a "cps" object to the session JSON from the cached request parameters and compose spans.
 * The whole entry is skipped when the parameters are missing or their limit is not positive.
 */
package app.apm.session

import features.SessionJsonContributor
import mapping.Converter
import models.SessionCacheModel
import org.json.JSONArray
import org.json.JSONObject

internal class SessionJsonWriter(
    private val mapper: Converter,
) : SessionJsonContributor {

    override fun contribute(model: SessionCacheModel, sessionJsonObject: JSONObject) {
        val requestParams = model.getRequestParams()?.takeIf { it.getLimit() > 0 } ?: return
        val cps = JSONObject()
        val composeSpans = model.getComposeSpans()

        // Counts that are zero or negative are left out: if computeCount returns 0, the object
        // gets no "dcsl" key.
        val dcsl = requestParams.computeCount(composeSpans?.size ?: 0).takeIf { it > 0 }
        val dcrl = requestParams.getCount().takeIf { it > 0 }

        dcsl?.let { cps.put("dcsl", it) }
        dcrl?.let { cps.put("dcrl", it) }

        (mapper.convert(composeSpans) as JSONArray?)?.let { cps.put("cl", it) }

        sessionJsonObject.put("cps", cps)
    }
}
