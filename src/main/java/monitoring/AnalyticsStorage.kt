package monitoring

import org.json.JSONObject
import app.storage.SpanAggregator

/**
 * Holds only the last saved JSON, and returns null before any save.
 */
internal class AnalyticsStorage : SpanAggregator {

    private var data: JSONObject? = null

    override fun saveData(data: JSONObject) {
        this.data = data
    }

    override fun loadAnalytics(): SrAnalytics? {
        return data?.let { SrAnalytics.Parser.fromJson(it) }
    }
}
