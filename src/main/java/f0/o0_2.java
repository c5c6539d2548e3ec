/*
 * Returns the pager measure policy traced as rememberPagerMeasurePolicy and keeps it in the
 * composer across calls. The policy is rebuilt only when the change masks or composer comparisons
 * show that a captured argument differs, or when the slot holds the h1.l_2.a.a() marker. Each
 * measure pass works from the constraints to the state. It derives the padding and the main-axis
 * space, gives the scope and the page constraints to the c1_2 state, and reads the first page
 * index and offset around a saved snapshot. It then measures through m0_2.l and writes the result
 * back with c1_2.q before returning it.
 */
package f0;

import a0.a1_2;

import androidx.compose.foundation.layout.n0_2;
import androidx.compose.runtime.snapshots.g_2;

import h1.d2_2;
import h1.v_2;

import java.util.List;

import p.j0_2;
import p.s_2;

import t3.b_2;
import t3.c_2;

import z20.i0_2;

public abstract class o0_2 {
    public static final e0.b0_2 a(p30.a_2 itemProviderLambda, c1_2 state, a1_2 contentPadding, boolean reverseLayout,
            w.t0_2 orientation, int beyondBoundsPageCount, float pageSpacing, o_2 pageSize,
            w1.e_2.b_2 horizontalAlignment, w1.e_2.c_2 verticalAlignment, x.o_2 snapPosition,
            m60.o0_2 coroutineScope, p30.a_2 pageCount, h1.l_2 composer, int changed, int changed1) {
        // The trace section opens only when v_2.P() is true, and the closing v_2.X() at the end is
        // guarded by the same check.
        if (v_2.P()) {
            v_2.Y(-1294131537, changed, changed1,
                    "androidx.compose.foundation.pager.rememberPagerMeasurePolicy (PagerMeasurePolicy.kt:58)");
        }
        // Each bit group of the change masks tells whether an argument differs from the last composition
        boolean inputsChanged = ((changed & 0x70 ^ 0x30) > 32 && composer.W(state) || (changed & 0x30) == 32)
                | ((changed & 0x380 ^ 0x180) > 256 && composer.W(contentPadding) || (changed & 0x180) == 256)
                | ((changed & 0x1c00 ^ 0xc00) > 2048 && composer.a(reverseLayout) || (changed & 0xc00) == 2048)
                | ((0xe000 & changed ^ 0x6000) > 16384 && composer.d(orientation.ordinal()) || (changed & 0x6000) == 16384)
                | ((0xe000000 & changed ^ 0x6000000) > 67108864 && composer.W(horizontalAlignment) || (0x6000000 & changed) == 67108864)
                | ((0x70000000 & changed ^ 0x30000000) > 536870912 && composer.W(verticalAlignment) || (0x30000000 & changed) == 536870912)
                | ((0x380000 & changed ^ 0x180000) > 1048576 && composer.c(pageSpacing) || (0x180000 & changed) == 1048576)
                | ((0x1c00000 & changed ^ 0xc00000) > 8388608 && composer.W(pageSize) || (0xc00000 & changed) == 8388608)
                | ((changed1 & 0xe ^ 6) > 4 && composer.W(snapPosition) || (changed1 & 6) == 4);
        // Follows the same mask pattern as above. For state, bits under 0x70 equal to 0x20 mean
        // changed, and 0x10 means unchanged without asking the composer. A value of 0 gives 0x30 >
        // 32, so composer.W decides. coroutineScope has no mask bits and is always compared. The
        // non-short-circuit | makes every group run.
        boolean invalid = ((changed1 & 0x380 ^ 0x180) > 256 && composer.W(pageCount) || (changed1 & 0x180) == 256) | inputsChanged
                | ((0x70000 & changed ^ 0x30000) > 131072 && composer.d(beyondBoundsPageCount) || (changed & 0x30000) == 131072)
                | composer.W(coroutineScope);
        // The cached value is reused unless invalid is true or it equals the h1.l_2.a.a() marker.
        Object cached = composer.D();
        if (invalid || cached == h1.l_2.a.a()) {
            // The policy captures the arguments directly, which is why a change in any of them has
            // to rebuild it.
            e0.b0_2 policy = new e0.b0_2() {
                // Adds the full horizontal and vertical padding to the width and height from
                // m0_2.l. It then passes them through c_2.g and c_2.f with the original
                // constraints, so the result's size includes the padding.
                private static final t2.c0_2 c(e0.c0_2 scope, long constraints, int horizontalPadding,
                        int verticalPadding, int width, int height, p30.l_2 placementBlock) {
                    return scope.S1(c_2.g(constraints, width + horizontalPadding),
                            c_2.f(constraints, height + verticalPadding), a30.r0_2.k(), placementBlock);
                }

                @Override
                public final t2.c0_2 a(e0.c0_2 scope, long constraints) {
                    e0.g1_2.a(state.G());
                    w.t0_2 currentOrientation = orientation;
                    w.t0_2 vertical = w.t0_2.Vertical;
                    boolean isVertical = currentOrientation == vertical;
                    u.u_2.a(constraints, isVertical ? vertical : w.t0_2.Horizontal);
                    // In both orientations, leadingPadding and trailingPadding are the horizontal
                    // paddings; they sum to horizontalPadding. Only the functions that read them
                    // from contentPadding differ by orientation.
                    int leadingPadding;
                    if (isVertical) {
                        leadingPadding = scope.E0(contentPadding.c(scope.getLayoutDirection()));
                    } else {
                        leadingPadding = scope.E0(n0_2.k(contentPadding, scope.getLayoutDirection()));
                    }
                    int trailingPadding;
                    if (isVertical) {
                        trailingPadding = scope.E0(contentPadding.b(scope.getLayoutDirection()));
                    } else {
                        trailingPadding = scope.E0(n0_2.j(contentPadding, scope.getLayoutDirection()));
                    }
                    int topPadding = scope.E0(contentPadding.d());
                    // Starts as the bottom padding and is then resolved to the padding before the first page
                    int beforePadding = scope.E0(contentPadding.a());
                    // verticalPadding must be summed here, while beforePadding still holds the
                    // bottom value and before it is reassigned below.
                    int verticalPadding = topPadding + beforePadding;
                    int horizontalPadding = leadingPadding + trailingPadding;
                    int mainAxisPadding = isVertical ? verticalPadding : horizontalPadding;
                    // There are four cases. Vertical, not reversed, takes top; horizontal, not
                    // reversed, takes leading; horizontal, reversed, takes trailing. Vertical,
                    // reversed, matches neither branch and keeps the bottom value.
                    if (isVertical && !reverseLayout) {
                        beforePadding = topPadding;
                    } else if (!isVertical || !reverseLayout) {
                        if (!isVertical && !reverseLayout) {
                            beforePadding = leadingPadding;
                        } else {
                            beforePadding = trailingPadding;
                        }
                    }
                    // afterPadding is the other end; for example, vertical and not reversed with
                    // top 8 and bottom 16 gives mainAxisPadding 24, before 8 and after 16.
                    int afterPadding = mainAxisPadding - beforePadding;
                    // Shrinks the constraints by both paddings, giving the constraints that pages
                    // are measured within.
                    long contentConstraints = c_2.i(constraints, -horizontalPadding, -verticalPadding);
                    state.k0(scope);
                    int spacing = scope.E0(pageSpacing);
                    int mainAxisAvailableSize;
                    // This can be zero or negative when the padding exceeds the constraint. With
                    // reverseLayout the offset below then adds it to top (vertical) or leading
                    // (horizontal); for example, top 20 and available -5 give a y of 15.
                    if (isVertical) {
                        mainAxisAvailableSize = b_2.k(constraints) - verticalPadding;
                    } else {
                        mainAxisAvailableSize = b_2.l(constraints) - horizontalPadding;
                    }
                    // Packs x into the high and y into the low 32 bits
                    long visualPageOffset = reverseLayout && mainAxisAvailableSize <= 0
                            ? t3.n_2.d((isVertical ? topPadding + mainAxisAvailableSize : topPadding) & 0xffffffffL
                                    | (long) (!isVertical ? leadingPadding + mainAxisAvailableSize : leadingPadding) << 32)
                            : t3.n_2.d((long) leadingPadding << 32 | topPadding & 0xffffffffL);
                    // With o_2.a_2 as pageSize, pageSize.a returns mainAxisAvailableSize
                    // unchanged.
                    int pageSizePx = v30.m_2.g(pageSize.a(scope, mainAxisAvailableSize, spacing), 0);
                    // The second argument is b_2.l of contentConstraints for Vertical and
                    // pageSizePx otherwise. The fourth argument is pageSizePx for Vertical and
                    // b_2.k of contentConstraints otherwise.
                    state.l0(c_2.b(0, orientation == vertical ? b_2.l(contentConstraints) : pageSizePx, 0,
                            orientation != vertical ? b_2.k(contentConstraints) : pageSizePx, 5, null));
                    g0_2 itemProvider = (g0_2) itemProviderLambda.invoke();
                    // This equals mainAxisAvailableSize plus mainAxisPadding, since before and
                    // after together make up that padding.
                    int mainAxisSize = mainAxisAvailableSize + beforePadding + afterPadding;
                    g_2.a_2 snapshots = g_2.e;
                    c1_2 pagerState = state;
                    x.o_2 position = snapPosition;
                    // The snapshot from snapshots.d() and its read observer are saved. The finally
                    // block then hands them, with the value from snapshots.e, back to snapshots.l
                    // whether or not the reads in the try block throw.
                    g_2 currentSnapshot = snapshots.d();
                    p30.l_2 readObserver;
                    if (currentSnapshot != null) {
                        readObserver = currentSnapshot.g();
                    } else {
                        readObserver = null;
                    }
                    g_2 previousSnapshot = snapshots.e(currentSnapshot);
                    int pageIndex;
                    int pageOffset;
                    try {
                        pageIndex = pagerState.Y(itemProvider, pagerState.x());
                        pageOffset = b0_2.i(position, mainAxisSize, pageSizePx, spacing, beforePadding, afterPadding,
                                pagerState.x(), pagerState.y(), pagerState.J());
                        i0_2 unit = i0_2.a;
                    } finally {
                        snapshots.l(currentSnapshot, previousSnapshot, readObserver);
                    }
                    List extraPages = e0.l_2.a(itemProvider, state.N(), state.w());
                    j0_2 pageMap = s_2.c();
                    // The count lambda is invoked on every measure pass, so a new count is seen
                    // even when the cached policy is reused.
                    int pageCountValue = ((Number) pageCount.invoke()).intValue();
                    d2_2 measureState = state.O();
                    p0_2 result = m0_2.l(scope, pageCountValue, itemProvider, mainAxisAvailableSize, beforePadding,
                            afterPadding, spacing, pageIndex, pageOffset, contentConstraints, orientation,
                            verticalAlignment, horizontalAlignment, reverseLayout, visualPageOffset, pageSizePx,
                            beyondBoundsPageCount, extraPages, snapPosition, measureState, coroutineScope,
                            (width, height, placementBlock) -> c(scope, constraints, horizontalPadding,
                                    verticalPadding, (Integer) width, (Integer) height, (p30.l_2) placementBlock),
                            pageMap);
                    // The state is updated from the result before the policy returns it.
                    c1_2.q(state, result, scope.u0(), false, 4, null);
                    return result;
                }
            };
            // The stored policy is what composer.D() yields on later calls until invalid is true
            // again.
            composer.v(policy);
            cached = policy;
        }
        // Only an e0.b0_2 is ever stored in this slot by this function, so the cast matches what
        // was stored.
        e0.b0_2 measurePolicy = (e0.b0_2) cached;
        if (v_2.P()) {
            v_2.X();
        }
        return measurePolicy;
    }
}
