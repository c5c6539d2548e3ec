/*
 * Immutable amount of time stored as whole seconds plus a nanosecond part kept in [0, 1e9), so a
 * negative duration has negative seconds and positive nanos. The factories and G normalize raw
 * values and then call create, which returns the shared ZERO for an all-zero result. plus and
 * minus go through O and G with exact arithmetic that throws ArithmeticException on long overflow.
 * between measures the distance between two temporals, toString renders the ISO-8601 PT form, and
 * serialization goes through a Ser delegate.
 */
package j$.time;

import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAmount;

import java.io.DataOutput;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class Duration implements TemporalAmount, Comparable<Duration>, Serializable {
    private static final BigInteger BIG_NANOS_PER_SECOND = BigInteger.valueOf(1000000000L);
    public static final Duration ZERO = new Duration(0, 0);
    private static final long serialVersionUID = 3078945930695997490L;
    /**
     * Holds 0 to 999,999,999; the sign lives in seconds.
     */
    private final int nanos;
    private final long seconds;

    private Duration(long j, int i) {
        this.seconds = j;
        this.nanos = i;
    }

    private static Duration create(long j, int i) {
        // The OR is zero only when both parts are zero, so every zero result is the ZERO instance,
        // which toString tests by identity.
        if ((((long) i) | j) == 0) {
            return ZERO;
        }
        return new Duration(j, i);
    }

    public static Duration ofSeconds(long j) {
        return create(j, 0);
    }

    public static Duration ofMillis(long j) {
        long j2 = j / 1000;
        int i = (int) (j % 1000);
        // Java's % keeps the dividend's sign, so a negative remainder borrows a second: -1500 ms
        // gives -1 s and -500, then -2 s and 500 ms, which is -1.5 s.
        if (i < 0) {
            i += 1000;
            j2--;
        }
        return create(j2, i * 1000000);
    }

    public static Duration ofNanos(long j) {
        long j2 = j / 1000000000;
        int i = (int) (j % 1000000000);
        // Same borrow as ofMillis: -1 ns becomes -1 s plus 999,999,999 ns.
        if (i < 0) {
            i = (int) (((long) i) + 1000000000);
            j2--;
        }
        return create(j2, i);
    }

    // Carries whole seconds out of the nano adjustment so the nanos end up in [0, 1e9).
    public static Duration G(long j, long j2) {
        long seconds2 = Math.floorDiv(j2, 1000000000);
        long nos = (long) Math.floorMod(j2, 1000000000);
        // addExact throws ArithmeticException if the carry leaves the long range; G(1, -1) gives a
        // carry of -1 and 999,999,999 ns, so 0 s plus 999,999,999 ns.
        return create(Math.addExact(j, seconds2), (int) nos);
    }

    private Duration O(long j, long j2) {
        if ((j | j2) == 0) {
            return this;
        }
        // Only the sub-second remainder of j2 joins this.nanos, so the sum stays small, possibly
        // negative from minus, before G normalizes it.
        return G(Math.addExact(Math.addExact(this.seconds, j), j2 / 1000000000), ((long) this.nanos) + (j2 % 1000000000));
    }

    public boolean isNegative() {
        return this.seconds < 0;
    }

    public long getSeconds() {
        return this.seconds;
    }

    public int getNano() {
        return this.nanos;
    }

    public Duration plus(Duration duration) {
        return O(duration.getSeconds(), (long) duration.getNano());
    }

    public Duration minus(Duration duration) {
        long seconds2 = duration.getSeconds();
        int nos = duration.getNano();
        // Negating Long.MIN_VALUE would overflow, so its negation is added as Long.MAX_VALUE and
        // then one more second.
        if (seconds2 == Long.MIN_VALUE) {
            return O(Long.MAX_VALUE, (long) (-nos)).O(1, (long) 0);
        }
        return O(-seconds2, (long) (-nos));
    }

    public static Duration between(Temporal temporal, Temporal temporal1) {
        j$.time.temporal.ChronoField field;
        try {
            // The nanosecond count overflows a long for spans beyond about 292 years, which sends
            // control to the seconds-based fallback.
            return ofNanos(temporal.n(temporal1, ChronoUnit.NANOS));
        } catch (DateTimeException | ArithmeticException e) {
            // Too large for nanos: take whole seconds and correct with the nano-of-second difference.
            long n = temporal.n(temporal1, ChronoUnit.SECONDS);
            long j = 0;
            try {
                field = j$.time.temporal.ChronoField.NANO_OF_SECOND;
                j = temporal1.e(field) - temporal.e(field);
                // The whole-second count and the nano difference can disagree in sign; n = 5 with
                // j = -200,000,000 becomes 6 and -0.2 s, so G yields 5.8 s.
                if (n > 0 && j < 0) {
                    n++;
                } else if (n < 0 && j > 0) {
                    n--;
                }
            } catch (DateTimeException ignored) {
            }
            return G(n, j);
        }
    }

    public long toMillis() {
        long j = this.seconds;
        long i2 = (long) this.nanos;
        // Moves one second into the nanos so they share the sign of seconds and the division
        // truncates correctly: -2 s plus 500,000,000 ns gives -1000 + -500 = -1500 ms.
        if (j < 0) {
            j++;
            i2 -= 1000000000;
        }
        return Math.addExact(Math.multiplyExact(j, 1000), i2 / 1000000);
    }

    public long toDays() {
        // Truncates toward zero, so -129,600 s gives -1 day.
        return this.seconds / 86400;
    }

    @Override
    public final Temporal q(Temporal temporal) {
        long j = this.seconds;
        // Zero parts are skipped, so a zero duration returns the temporal unchanged.
        if (j != 0) {
            temporal = temporal.a(j, ChronoUnit.SECONDS);
        }
        int i = this.nanos;
        return i != 0 ? temporal.a((long) i, ChronoUnit.NANOS) : temporal;
    }

    @Override
    public final Temporal l(Temporal temporal) {
        long j = this.seconds;
        if (j != 0) {
            temporal = temporal.k(j, ChronoUnit.SECONDS);
        }
        int i = this.nanos;
        return i != 0 ? temporal.k((long) i, ChronoUnit.NANOS) : temporal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        Duration duration = (Duration) obj;
        if (this.seconds != duration.seconds || this.nanos != duration.nanos) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long j = this.seconds;
        // Folds the 64-bit seconds into an int and mixes in the nanos.
        return ((int) (j ^ (j >>> 32))) + (this.nanos * 51);
    }

    public Duration abs() {
        Duration duration;
        if (isNegative()) {
            // Negation goes through BigDecimal so Long.MIN_VALUE seconds cannot overflow: -2 s
            // plus 500,000,000 ns is -1.5, negated to 1,500,000,000 ns, split into 1 s and
            // 500,000,000 ns.
            BigInteger totalNanos = BigDecimal.valueOf(this.seconds).add(BigDecimal.valueOf((long) this.nanos, 9)).multiply(BigDecimal.valueOf(-1)).movePointRight(9).toBigIntegerExact();
            BigInteger[] divideAndRemainder = totalNanos.divideAndRemainder(BIG_NANOS_PER_SECOND);
            // A quotient wider than 63 bits does not fit a long second count.
            if (divideAndRemainder[0].bitLength() > 63) {
                throw new ArithmeticException("Exceeds capacity of Duration: " + totalNanos);
            }
            duration = G(divideAndRemainder[0].longValue(), divideAndRemainder[1].intValue());
        } else {
            duration = this;
        }
        return duration;
    }

    @Override
    public int compareTo(Duration duration) {
        int compare = Long.compare(this.seconds, duration.seconds);
        if (compare != 0) {
            return compare;
        }
        // Both nanos lie in [0, 1e9), so their difference stays in int range.
        return this.nanos - duration.nanos;
    }

    @Override
    public final String toString() {
        if (this == ZERO) {
            return "PT0S";
        }
        long j = this.seconds;
        // Negative seconds with nanos are moved one second toward zero so each field truncates:
        // -1.5 s (seconds -2, nanos 500,000,000) prints the seconds as -1.
        if (j < 0 && this.nanos > 0) {
            j++;
        }
        long j2 = j / 3600;
        int i = (int) ((j % 3600) / 60);
        int i2 = (int) (j % 60);
        StringBuilder sb = new StringBuilder(24);
        sb.append("PT");
        if (j2 != 0) {
            sb.append(j2);
            sb.append('H');
        }
        if (i != 0) {
            sb.append(i);
            sb.append('M');
        }
        // Drops a zero seconds field when hours or minutes were printed.
        if (i2 == 0 && this.nanos == 0 && sb.length() > 2) {
            return sb.toString();
        }
        if (this.seconds >= 0 || this.nanos <= 0 || i2 != 0) {
            sb.append(i2);
        } else {
            // A value between -1 and 0 s has a seconds field of 0 and needs the sign written out,
            // as in PT-0.5S.
            sb.append("-0");
        }
        if (this.nanos > 0) {
            // Append the nanos with a leading digit, then turn that digit into the decimal point.
            int length = sb.length();
            if (this.seconds < 0) {
                // 2e9 minus nanos yields a leading 1 followed by the fraction below the next
                // second; nanos 500,000,000 appends 1500000000, trimmed to 15 and shown as .5.
                sb.append(2000000000 - this.nanos);
            } else {
                sb.append(1000000000 + this.nanos);
            }
            while (sb.charAt(sb.length() - 1) == '0') {
                sb.setLength(sb.length() - 1);
            }
            sb.setCharAt(length, '.');
        }
        sb.append('S');
        return sb.toString();
    }

    final void V(DataOutput dataOutput) throws IOException {
        // Writes 12 bytes: the 8-byte seconds, then the 4-byte nanos.
        dataOutput.writeLong(this.seconds);
        dataOutput.writeInt(this.nanos);
    }

    private Object writeReplace() {
        // Serialization writes a Ser object tagged with type byte 1 in place of this object.
        return new Ser((byte) 1, this);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Rejects a stream that holds a Duration directly, so the Ser delegate is the only way to
        // restore one.
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }
}
