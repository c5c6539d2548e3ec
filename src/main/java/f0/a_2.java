/*
 * Implements o2.a_2 for a c1_2 held in q and an orientation held in r. v1 lets the c1_2 take part
 * of the available offset along the orientation's axis, clamped to a range derived from y(), K()
 * and E(). J0 throws CancellationException when the source matches o2.e_2.a.b() and the axis
 * component is non-zero. h1 returns the available value rewritten by a().
 */
package f0;

import java.util.concurrent.CancellationException;

import t3.y_2;

final class a_2 implements o2.a_2 {
    private final c1_2 q;
    private final w.t0_2 r;

    public a_2(c1_2 pagerState, w.t0_2 orientation) {
        this.q = pagerState;
        this.r = orientation;
    }

    // Picks the packed x (high bits) or y (low bits) float along the orientation's axis
    private final float b(long offset) {
        w.t0_2 orientation = this.r;
        float component;
        if (orientation == w.t0_2.Horizontal) {
            component = Float.intBitsToFloat((int) (offset >> 32));
        } else {
            component = Float.intBitsToFloat((int) (offset & 4294967295L));
        }

        return component;
    }

    @Override
    public long J0(long consumed, long available, int source) {
        // The source is compared with o2.e_2.a.b(); a non-zero axis component then aborts with an
        // exception, so no value is returned.
        if (o2.e_2.e(source, o2.e_2.a.b()) && this.b(available) != 0.0F) {
            throw new CancellationException("Scroll cancelled");
        }
        return c2.e_2.b.c();
    }

    /**
     * The orientation argument picks the int passed to y_2.e: 2 for Vertical and 1 for every other
     * orientation.
     */
    public final long a(long velocity, w.t0_2 orientation) {
        if (orientation == w.t0_2.Vertical) {
            velocity = y_2.e(velocity, 0.0F, 0.0F, 2, (Object) null);
        } else {
            velocity = y_2.e(velocity, 0.0F, 0.0F, 1, (Object) null);
        }

        return velocity;
    }

    @Override
    public Object h1(long consumed, long available, f30.e_2 continuation) {
        return y_2.b(this.a(available, this.r));
    }

    @Override
    public long v1(long available, int source) {
        // A y() whose magnitude is 1e-06 or less counts as zero, so the method returns
        // c2.e_2.b.c(), the same result as for any other source.
        if (o2.e_2.e(source, o2.e_2.a.c()) && Math.abs(this.q.y()) > 1e-06) {
            float lowerBound = this.q.y() * this.q.K();
            // For example, with y() = 0.5, K() = 100 and E().j() + E().l() = 40, lowerBound is 50
            // and upperBound is 40 * -1 + 50 = 10. Because y() > 0 the two are swapped, giving the
            // range 10 to 50.
            float upperBound = (this.q.E().j() + this.q.E().l()) * -Math.signum(this.q.y()) + lowerBound;
            if (this.q.y() > 0.0F) {
                float swapped = upperBound;
                upperBound = lowerBound;
                lowerBound = swapped;
            }

            w.t0_2 orientation = this.r;
            w.t0_2 horizontal = w.t0_2.Horizontal;
            // The axis component of available is clamped into that range by v30.m_2.o. The negated
            // value is then passed to f() of the c1_2, and the negated return becomes the amount
            // on that axis.
            float coerced = v30.m_2.o(Float.intBitsToFloat((int) (orientation == horizontal ? available >> 32 : available & 4294967295L)), lowerBound, upperBound);
            float consumed = -this.q.f(-coerced);
            // Only the orientation's axis takes the new amount; the other axis keeps its component
            // from available before both are packed again by c2.e_2.f.
            return c2.e_2.f(available, this.r == horizontal ? consumed : Float.intBitsToFloat((int) (available >> 32)),
                    this.r != w.t0_2.Vertical ? Float.intBitsToFloat((int) (available & 4294967295L)) : consumed);
        } else {
            return c2.e_2.b.c();
        }
    }
}
