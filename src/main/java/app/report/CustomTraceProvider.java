/*
 * Builds the plugin record that carries finished custom traces as JSON under the name
 * "custom_traces". getCustomTraces calls buildTracesJson, which reads traces from the TraceScope
 * held by TraceServiceLocator and serializes them through the TraceSerializer fetched when the
 * provider is built.
 */
package app.report;

import app.tracing.CustomTrace;
import instabug.async.NameValuePair;
import customtraces.TraceServiceLocator;
import plugin.PluginProvider;
import tracestore.TraceScope;
import traces.CustomTracesSettings;
import traces.FeatureStateHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pluginresult.ComposableRecord;
import pluginresult.PluginResultFactory;

public final class CustomTraceProvider implements PluginProvider {
    private final TraceSerializer serializer = TraceServiceLocator.instance.getSerializer();

    private TraceScope getTraceStore() {
        return TraceServiceLocator.getTraceScope();
    }

    @Override
    public ComposableRecord getCustomTraces() throws JSONException {
        JSONObject json = buildTracesJson();
        // When no JSON was built, an empty object is sent and the second argument is true;
        // otherwise it is false.
        return PluginResultFactory.create(new NameValuePair("custom_traces", json == null ? new JSONObject() : json), json == null);
    }

    public final JSONObject buildTracesJson() throws JSONException {
        TraceScope trace = getTraceStore();
        CustomTracesSettings traceSettings = FeatureStateHolder.instance.getCustomTracesSettings();
        // Missing or disabled custom-traces settings yield null, just as an absent store, a null
        // list or an empty list do.
        if (traceSettings == null || !traceSettings.isEnabled()) {
            trace = null;
        }
        if (trace != null) {
            List traces = trace.getTraces();
            if (traces != null) {
                if (traces.isEmpty()) {
                    traces = null;
                }
                if (traces != null) {
                    ArrayList filteredTraces = new ArrayList<>();
                    Iterator iterator = traces.iterator();
                    while (iterator.hasNext()) {
                        Object element = iterator.next();

                        // Traces still running have a duration of -1 and are skipped
                        if (((CustomTrace) element).getDuration() != -1) {
                            filteredTraces.add(element);
                        }
                    }
                    // Example: durations 120, -1 and 40 pass the 120 and 40 traces on; if all are
                    // -1 the serializer gets an empty list, not null.
                    return serializer.toJson(filteredTraces);
                }
            }
        }
        return null;
    }
}
