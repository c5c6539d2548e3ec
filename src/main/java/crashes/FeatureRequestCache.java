/*
 * Declares a store of feature-request JSON records in which every operation takes a RunStrategy;
 * records are saved under a numeric id and read or removed by string key. The nested DefaultArgs
 * helpers let callers omit the strategy, substituting RunStrategy.Companion.getDefault() when the
 * matching mask bit is set.
 */
package crashes;

import app.crash.ops.RunStrategy;

import java.util.List;

import org.json.JSONObject;


public interface FeatureRequestCache {

    void remove(String key, RunStrategy strategy);

    void clear(RunStrategy strategy);

    kotlin.Pair<String, JSONObject> getMostRecent(RunStrategy strategy);

    void save(long id, JSONObject featureRequest, RunStrategy strategy);

    List<String> getAll(RunStrategy strategy);

    void removeById(int savedCount, RunStrategy strategy);

    JSONObject getByKey(String key, RunStrategy strategy);

    /**
     * Applies default arguments for callers that omit them; a set bit in the mask selects the default strategy.
     */
    abstract class DefaultArgs {

        public static kotlin.Pair<String, JSONObject> getMostRecent(FeatureRequestCache cache, RunStrategy strategy, int mask, Object marker) {
            // A non-null marker is rejected before the cache is touched, so these helpers only
            // support direct calls.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMostRecent");
            }
            // Bit value 1 stands for strategy, the only parameter; e.g. mask 1 uses the default
            // strategy and mask 0 uses the passed one.
            return cache.getMostRecent((mask & 1) != 0 ? RunStrategy.Companion.getDefault() : strategy);
        }

        public static void save(FeatureRequestCache cache, long id, JSONObject featureRequest, RunStrategy strategy, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: save");
            }
            // Bit value 4 matches strategy as the third parameter, so masks 1 or 2 alone still
            // pass the caller's strategy.
            cache.save(id, featureRequest, (mask & 4) != 0 ? RunStrategy.Companion.getDefault() : strategy);
        }
    }
}
