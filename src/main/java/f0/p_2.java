/*
 * Returns a q_2 built from the pager state and beyondBoundsPageCount, kept in the composer slot. A
 * new q_2 is made and stored when either argument is marked changed, or when the slot holds the
 * h1.l_2.a.a() marker; otherwise the cached one is returned. Trace calls run only when v_2.P() is
 * true.
 */
package f0;

import h1.v_2;

public abstract class p_2 {
    public static final e0.k_2 a(c1_2 pagerState, int beyondBoundsPageCount, h1.l_2 composer, int changed) {
        if (v_2.P()) {
            v_2.Y(373558254, changed, -1, "androidx.compose.foundation.pager.rememberPagerBeyondBoundsState (PagerBeyondBoundsModifier.kt:25)");
        }

        // For pagerState, bits under 14 equal to 4 mean changed, 2 means unchanged, and 0 lets
        // composer.W compare. For the count, the matching values under 112 are 32, 16 and 0.
        int invalid = ((changed & 14 ^ 6) > 4 && composer.W(pagerState) || (changed & 6) == 4 ? 1 : 0)
                | ((changed & 112 ^ 48) > 32 && composer.d(beyondBoundsPageCount) || (changed & 48) == 32 ? 1 : 0);
        Object cached = composer.D();
        if (invalid != 0 || cached == h1.l_2.a.a()) {
            cached = new q_2(pagerState, beyondBoundsPageCount);
            composer.v(cached);
        }

        q_2 state = (q_2) cached;
        if (v_2.P()) {
            v_2.X();
        }

        return state;
    }
}
