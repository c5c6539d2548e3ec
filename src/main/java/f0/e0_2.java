/*
 * Holds a page-content lambda, an item-content lambda and a count. The constructor registers one
 * interval of that count in an e0.c1_2, using a u_2 that wraps both lambdas, and l returns that
 * e0.c1_2.
 */
package f0;

final class e0_2 extends e0.m_2 {
    private final p30.r_2 a;
    private final p30.l_2 b;
    private final int c;
    private final e0.e_2 d;

    public e0_2(p30.r_2 pageContent, p30.l_2 itemContent, int count) {
        this.a = pageContent;
        this.b = itemContent;
        this.c = count;
        e0.c1_2 intervals = new e0.c1_2();
        intervals.c(count, new u_2(itemContent, pageContent));
        this.d = intervals;
    }

    @Override
    public e0.e_2 l() {
        return this.d;
    }
}
