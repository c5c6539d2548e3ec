/*
 * Holds only the last JSON object given to addData and parses it into SrAnalytics on each getData
 * call, or returns null.
 */
package monitoring

import org.json.JSONObject
import app.storage.SpanAggregator

internal class AnalyticsStorage : SpanAggregator<SrAnalytics, SrAnalytics?> {

    private var data: JSONObject? = null

    override fun addData(data: JSONObject) {
        this.data = data
    }

    override fun getData(): SrAnalytics? {
        return data?.let { SrAnalytics.Parser.fromJson(it) }
    }
}
