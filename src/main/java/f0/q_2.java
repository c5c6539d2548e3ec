/*
 * Adapts a c1_2 and a beyondBoundsPageCount to e0.k_2, reading E() of the state on every call. a()
 * is J() of the state. b() divides the viewport size by page size plus spacing. d() and e() move
 * A() and the index of an element of k() outward by the count, bounded below by 0 and above by a()
 * - 1.
 */
package f0;

import a30.v_2;

public final class q_2 implements e0.k_2 {
    private final c1_2 a;
    private final int b;

    public q_2(c1_2 pagerState, int beyondBoundsPageCount) {
        this.a = pagerState;
        this.b = beyondBoundsPageCount;
    }

    @Override
    public int a() {
        return this.a.J();
    }

    @Override
    public int b() {
        // Returns 0 with an empty page list, and 1 when page size plus spacing is 0, which keeps
        // the division below from dividing by zero.
        if (this.a.E().k().size() == 0) {
            return 0;
        }

        int viewportSize = d0_2.a(this.a.E());
        int pageSizeWithSpacing = this.a.E().j() + this.a.E().l();
        if (pageSizeWithSpacing == 0) {
            return 1;
        }
        // For example, a viewport of 1000 with page size 300 plus spacing 20 gives 1000 / 320 = 3
        // by integer division.
        return v30.m_2.g(viewportSize / pageSizeWithSpacing, 1);
    }

    @Override
    public boolean c() {
        return !this.a.E().k().isEmpty();
    }

    @Override
    public int d() {
        // For example, A() = 1 with a count of 3 gives max(0, -2) = 0.
        return Math.max(0, this.a.A() - this.b);
    }

    @Override
    public int e() {
        // For example, an element index of 8 with a count of 3 and a() = 10 gives min(9, 11) = 9.
        return Math.min(a() - 1,
                ((n_2) v_2.y0(this.a.E().k()))
                        .getIndex() + this.b);
    }
}
