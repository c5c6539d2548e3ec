package app.compose2;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Key and default value (enabled) of the compose interactions experiment flag.
 */
public final class InteractionsExperiment {
    public static final InteractionsExperiment INSTANCE = new InteractionsExperiment();
    private static final String KEY = "exp_compose_interactions_enabled";
    /**
     * Built once at class load from KEY with default true; getFlag() always returns this same
     * record.
     */
    private static final Pair FLAG = TuplesKt.to(KEY, true);

    private InteractionsExperiment() {
    }

    public final Pair getFlag() {
        return FLAG;
    }

    public final String getKey() {
        return KEY;
    }
}
