/*
 * Builds a diagnostics object with the device ("dv"), the OS version as a string ("os") and the
 * serialized traces ("tl"); it never returns null.
 */
package app.report

import app.state.AppStateHelper
import org.json.JSONObject

internal class DiagnosticsJsonBuilder : TraceSerializer {
    override fun toJson(traces: List<StateTransition?>): JSONObject? {
        val diagnostic = JSONObject()
        diagnostic.put("dv", AppStateHelper.getDevice())
        diagnostic.put("os", AppStateHelper.getOsVersion().toString())
        diagnostic.put("tl", TraceListSerializer.serialize(traces))
        return diagnostic
    }
}
