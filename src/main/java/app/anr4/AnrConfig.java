/*
 * Exposes one fixed Kotlin Pair, built once, that pairs a string key with true.
 */
package app.anr4;

import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class AnrConfig {
    private static final Pair anrAvailabilityFlag = TuplesKt.to("bg_anr_availability", true);

    public static final Pair getAnrAvailabilityFlag() { return anrAvailabilityFlag; }
}
