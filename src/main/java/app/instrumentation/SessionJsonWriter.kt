/*
 * Writes the trim state of a session cache into the session JSON under the key ts. It returns
 * early when the params are missing or when the stored items plus the params' total count is not
 * positive. The drop counts come from how far the total exceeds the number of stored items,
 * compared against the cache limit. Each count is added only when positive and the mapped items
 * only when non-empty, so ts can be an empty object.
 */
package app.instrumentation

import app.cache.RequestParams
import app.cache.SessionCacheModel
import app.cache.writers.SessionJsonContributor
import mapping.Converter
import org.json.JSONArray
import org.json.JSONObject

class SessionJsonWriter(
    private val appFlowMapper: Converter
) : SessionJsonContributor {

    private fun hasEnoughItems(requestParams: RequestParams, totalItemsPerSession: Int): Boolean {
        return totalItemsPerSession + requestParams.getTotalCount() > 0
    }

    override fun writeTrimState(sessionCacheModel: SessionCacheModel, sessionJsonObject: JSONObject) {

        val requestParams = sessionCacheModel.getRequestParams() ?: return

        if (!hasEnoughItems(requestParams, sessionCacheModel.getItems()?.size ?: 0)) {
            return
        }

        val totalItems = requestParams.getTotalCount()
        val items = sessionCacheModel.getItems()
        val size = items?.size ?: 0

        var droppedTotal = 0
        var droppedRemaining = 0

        if (totalItems > 0) {
            val remaining = totalItems - size
            if (remaining > 0) {
                val cacheLimit = requestParams.getCacheLimit()
                // For example, a total of 10 with 2 items and a limit of 5 gives remaining 8, so
                // dcsl is 3 and dcrl is 5. With a limit of 9, both stay 0 and neither key is
                // written.
                if (remaining >= cacheLimit) {
                    droppedTotal = remaining - cacheLimit
                    droppedRemaining = cacheLimit
                }
            }
        }

        val timelineObj = JSONObject()

        if (droppedTotal > 0) {
            timelineObj.put(
                "dcsl",
                droppedTotal
            )
        }

        if (droppedRemaining > 0) {
            timelineObj.put(
                "dcrl",
                droppedRemaining
            )
        }

        val array = appFlowMapper.convert(sessionCacheModel.getItems()) as JSONArray?

        if (array != null && array.length() > 0) {
            timelineObj.put(
                "tl",
                array
            )
        }

        sessionJsonObject.put(
            "ts",
            timelineObj
        )
    }
}
