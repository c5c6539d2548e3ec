/*
 * Builds an e0.r0_2 view over a c1_2 and a right-to-left flag. Every method reads the state when
 * it is called, so the view needs no refresh. e forwards to c1_2.g0 with the page and an offset of
 * 0. It returns g0's result unchanged when that result equals g30.b_2.f(), and i0_2.a otherwise.
 */
package f0;

import c3.b_2;

import z20.i0_2;

public abstract class l_2 {
    public static final e0.r0_2 a(final c1_2 $this$toPagerLayoutInfo, final boolean rtl) {
        return new e0.r0_2() {
            @Override
            public float a() {
                return t0_2.a($this$toPagerLayoutInfo);
            }

            @Override
            public int b() {
                return $this$toPagerLayoutInfo.E().g() + $this$toPagerLayoutInfo.E().d();
            }

            @Override
            public float c() {
                return g1_2.j($this$toPagerLayoutInfo.E(), $this$toPagerLayoutInfo.J());
            }

            @Override
            public b_2 d() {
                // The rtl flag only swaps the two ints: (J(), 1) when it is true and (1, J()) when
                // it is false.
                return rtl ? new b_2($this$toPagerLayoutInfo.J(), 1) : new b_2(1, $this$toPagerLayoutInfo.J());
            }

            @Override
            public Object e(int page, f30.e_2 continuation) {
                Object result = c1_2.g0($this$toPagerLayoutInfo, page, 0.0F, continuation, 2, (Object) null);
                if (result == g30.b_2.f()) {
                    return result;
                }

                return i0_2.a;
            }

            // Uses the same axis choice as d0_2.a: the low 32 bits of E().a() for Vertical and the
            // high 32 bits otherwise.
            @Override
            public int f() {
                int size;
                if ($this$toPagerLayoutInfo.E().e() == w.t0_2.Vertical) {
                    size = (int) ($this$toPagerLayoutInfo.E().a() & 4294967295L);
                } else {
                    size = (int) ($this$toPagerLayoutInfo.E().a() >> 32);
                }

                return size;
            }
        };
    }
}
