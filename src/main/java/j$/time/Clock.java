/*
 * Abstract clock whose subclasses supply a zone through a() and the current time through
 * instant(), with millis() derived from that instant as epoch milliseconds.
 */
package j$.time;

import java.util.Objects;

public abstract class Clock {

    public static Clock c() {
        return new b_2(ZoneId.systemDefault());
    }

    /**
     * Returns the shared b_2.b instance rather than creating one per call.
     */
    public static Clock systemUTC() {
        return b_2.b;
    }

    public abstract ZoneId a();

    public static Clock fixed(Instant instant, ZoneId zoneId) {
        // Both arguments are checked before a_2 is built, so a null fails with a
        // NullPointerException naming fixedInstant or zone.
        Objects.requireNonNull(instant, "fixedInstant");
        Objects.requireNonNull(zoneId, "zone");
        return new a_2(instant, zoneId);
    }
    public abstract Instant instant();

    public long millis() {
        return instant().toEpochMilli();
    }


    protected Clock() {
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
