/*
 * Passes the same configs JSON to each wrapped handler, in list order.
 */
package app.json2

import org.json.JSONObject

internal class CompositeFeatureConfig(
    private val experiments: List<JsonHandler>
) : JsonHandler {

    override fun handle(configs: JSONObject) {
        experiments.forEach { it.handle(configs) }
    }
}
