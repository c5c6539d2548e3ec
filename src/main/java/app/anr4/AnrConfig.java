/*
 * Holds one static r_2 flag keyed "bg_anr_availability", built once with true.
 */
package app.anr4;

import z20.r_2;
import z20.y_2;

public abstract class AnrConfig {
    private static final r_2 anrAvailabilityFlag = y_2.a("bg_anr_availability", true);

    public static final r_2 getAnrAvailabilityFlag() { return anrAvailabilityFlag; }
}
