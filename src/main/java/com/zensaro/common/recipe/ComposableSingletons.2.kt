/*
 * Holds composable lambdas built once by c_2.c, each with a fixed integer key and a false flag,
 * and kept in fields of two nested objects so callers reuse the same instances. Every lambda
 * except RecipeDetailsKt.lambda_1 first tests its changed bits and composer.s(), and either runs
 * its body or calls composer.A() instead. Each body brackets its work with m_2.T and m_2.S, and
 * does so only when m_2.I() returns true. In RecipeDetailsKt, each even lambda from 4 to 10 hands
 * the odd lambda before it to m2_2.a as content. RecipePlayerKt emits an empty box node step by
 * step and builds a recipePlayer scene whose flag and count are kept through composer.f and
 * composer.J.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.ui.e_2
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTarget
import com.zensaro.model.TemperatureUnit
import d0.m2_2
import j0.a3_2
import j0.d2_2
import j0.f3_2
import j0.i_2
import j0.k_2
import j0.m_2
import j0.s2_2
import java.time.Clock
import n1.v_2
import ot.o0_2
import p1.g_2
import q0.c_2
import v0.b_2
import zt.p_2
import zt.q_2

internal object ComposableSingletons {
    /**
     * Fields here are var and each content lambda is read only when its wrapper runs, so
     * reassigning lambda_3, 5, 7 or 9 changes what lambda_4, 6, 8 or 10 passes on its next run.
     */
    object RecipeDetailsKt {
        /**
         * Takes four parameters and has no changed-bit test, so it always runs, but it does
         * nothing beyond the m_2 trace calls.
         */
        var lambda_1: zt.s_2 =
            c_2.c(
                788100381,
                false,
                fun(scope: Any?, item: Any?, composer: k_2, changed: Int) {
                    // m_2.T receives the same key that was given to c_2.c, the changed bits, -1
                    // and a label, and the matching m_2.S at the end runs under the same m_2.I()
                    // test.
                    if (m_2.I()) {
                        m_2.T(788100381, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-1.<anonymous> (RecipeDetails.kt:481)")
                    }
                    if (m_2.I()) {
                        m_2.S()
                    }
                },
            )

        var lambda_2: p_2 =
            c_2.c(
                1101930990,
                false,
                fun(composer: k_2, changed: Int) {
                    // The body is skipped only when changed masked by 0xb equals 2 and
                    // composer.s() is true; for example 2 and 0xb is 2, so it may skip, while 3
                    // and 0xb is 3 and 10 and 0xb is 10, and both of those run the body.
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(1101930990, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-2.<anonymous> (RecipeDetails.kt:491)")
                        }
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        // Reached only on the skip path, so neither m_2.T nor m_2.S runs here.
                        composer.A()
                    }
                },
            )

        var lambda_3: p_2 =
            c_2.c(
                -1957125838,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(-1957125838, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-3.<anonymous> (RecipeDetails.kt:549)")
                        }
                        // sampleRecipe() is called again on every run of the body and is not
                        // stored, and the predicate passed alongside it returns true for any
                        // input.
                        recipeDetails(sampleRecipe(), { true }, composer, 56)
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )

        var lambda_4: p_2 =
            c_2.c(
                -591495954,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(-591495954, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-4.<anonymous> (RecipeDetails.kt:548)")
                        }
                        // Wraps lambda_3 with a modifier built by w_2.f from e_2.a_5; every other
                        // argument is a fixed constant, so the only difference between lambda_4,
                        // 6, 8 and 10 is which content lambda they pass.
                        m2_2.a(
                            w_2.f(e_2.a_5, 0.0f, 1, null),
                            null,
                            0L,
                            0L,
                            null,
                            0.0f,
                            lambda_3,
                            composer,
                            1572870,
                            62,
                        )
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )

        var lambda_5: p_2 =
            c_2.c(
                1562200392,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(1562200392, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-5.<anonymous> (RecipeDetails.kt:559)")
                        }
                        // Makes the same call as lambda_3 but under its own key, so the two trees
                        // stay separate even though their output is built the same way.
                        recipeDetails(sampleRecipe(), { true }, composer, 56)
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )

        var lambda_6: p_2 =
            c_2.c(
                -1938364668,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(-1938364668, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-6.<anonymous> (RecipeDetails.kt:558)")
                        }
                        // Same wrapper as lambda_4, but the content is lambda_5.
                        m2_2.a(
                            w_2.f(e_2.a_5, 0.0f, 1, null),
                            null,
                            0L,
                            0L,
                            null,
                            0.0f,
                            lambda_5,
                            composer,
                            1572870,
                            62,
                        )
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )

        var lambda_7: p_2 =
            c_2.c(
                -140256829,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(-140256829, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-7.<anonymous> (RecipeDetails.kt:569)")
                        }
                        // Shows only the summary for a fresh sampleRecipe() result, passing 8 as
                        // its changed value instead of the 56 used by the recipeDetails calls.
                        recipeSummary(sampleRecipe(), composer, 8)
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )

        var lambda_8: p_2 =
            c_2.c(
                1823653247,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(1823653247, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-8.<anonymous> (RecipeDetails.kt:568)")
                        }
                        // Same wrapper as lambda_4, with lambda_7 as content.
                        m2_2.a(
                            w_2.f(e_2.a_5, 0.0f, 1, null),
                            null,
                            0L,
                            0L,
                            null,
                            0.0f,
                            lambda_7,
                            composer,
                            1572870,
                            62,
                        )
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )

        var lambda_9: p_2 =
            c_2.c(
                320285397,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(320285397, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-9.<anonymous> (RecipeDetails.kt:579)")
                        }
                        // Same call as lambda_7, kept under a separate key.
                        recipeSummary(sampleRecipe(), composer, 8)
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )

        var lambda_10: p_2 =
            c_2.c(
                -1694572647,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(-1694572647, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipeDetailsKt.lambda-10.<anonymous> (RecipeDetails.kt:578)")
                        }
                        // Same wrapper as lambda_4, with lambda_9 as content.
                        m2_2.a(
                            w_2.f(e_2.a_5, 0.0f, 1, null),
                            null,
                            0L,
                            0L,
                            null,
                            0.0f,
                            lambda_9,
                            composer,
                            1572870,
                            62,
                        )
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )
    }

    /**
     * Unlike RecipeDetailsKt, these fields are val, so the instances cannot be replaced after the
     * object is initialized.
     */
    internal object RecipePlayerKt {
        val lambda_1: q_2 =
            c_2.c(
                -419115653,
                false,
                fun(sessions: List<*>, composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(-419115653, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-1.<anonymous> (RecipePlayer.kt:813)")
                        }
                        // Empty box layout, emitted node by node
                        composer.e(733328855)
                        // The measure policy comes from h_2.h using b_2.a.m() and false, and v_2.c
                        // turns the plain modifier e_2.a_5 into the content that is invoked after
                        // the node is set up.
                        val modifier = e_2.a_5
                        val measurePolicy = h_2.h(b_2.a.m(), false, composer, 0)
                        composer.e(-1323940314)
                        val compositeKeyHash = i_2.a(composer, 0)
                        val localMap = composer.G()
                        val node = g_2.o
                        val factory = node.a()
                        val skippableContent = v_2.c(modifier)
                        // If composer.u() is not a j0.e_2, i_2.c() is called and then the steps
                        // below carry on.
                        if (composer.u() !is j0.e_2) {
                            i_2.c()
                        }
                        composer.r()
                        // factory is used only when composer.m() is true; otherwise composer.I()
                        // is called and no factory is passed.
                        if (composer.m()) {
                            composer.D(factory)
                        } else {
                            composer.I()
                        }
                        val updater = f3_2.a(composer)
                        // The updater writes the measure policy and the local map through the
                        // node's setters, in that order, on every run of the body.
                        f3_2.c(updater, measurePolicy, node.e())
                        f3_2.c(updater, localMap, node.g())
                        val setCompositeKeyHash = node.b()
                        // The hash is written when updater.m() is true or when the stored hash
                        // differs; if updater.f() already equals compositeKeyHash and m() is
                        // false, both calls are skipped.
                        if (updater.m() || updater.f() != compositeKeyHash) {
                            updater.J(compositeKeyHash)
                            updater.y(compositeKeyHash, setCompositeKeyHash)
                        }
                        // Content runs after the node's setters have been applied, and it receives
                        // a wrapper built from the same composer.
                        skippableContent.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
                        composer.e(2058660585)
                        val boxScope = androidx.compose.foundation.layout.i_2.a
                        // These four closing calls follow the three composer.e calls and the
                        // composer.r call above, so adding or removing a step on either side
                        // changes the sequence the composer sees.
                        composer.N()
                        composer.O()
                        composer.N()
                        composer.N()
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )
        /**
         * Its body makes no calls beyond the changed-bit test and the m_2 trace calls.
         */
        val lambda_2: p_2 =
            c_2.c(
                -403484263,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(-403484263, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-2.<anonymous> (RecipePlayer.kt:824)")
                        }
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )
        val lambda_3: p_2 =
            c_2.c(
                2010231107,
                false,
                fun(composer: k_2, changed: Int) {
                    if ((changed and 0xb) != 2 || !composer.s()) {
                        if (m_2.I()) {
                            m_2.T(2010231107, changed, -1, "com.zensaro.common.recipe.ComposableSingletons\$RecipePlayerKt.lambda-3.<anonymous> (RecipePlayer.kt:969)")
                        }
                        // The clock and the session are fetched again on every run of the body
                        // and, unlike the flag and the count, are not kept through composer.J.
                        val clock = Clock.systemUTC()
                        val session = createSessionFromRecipe()
                        // Only when composer.f() returns the very object given by k_2.a.a() is a
                        // new value built with s2_2.i(true, ...) and handed to composer.J;
                        // otherwise whatever f() returned is used unchanged.
                        composer.e(-492369756)
                        var rememberedFlag = composer.f()
                        val composerCompanion = k_2.a
                        if (rememberedFlag === composerCompanion.a()) {
                            rememberedFlag = s2_2.i(true, null, 2, null)
                            composer.J(rememberedFlag)
                        }
                        composer.N()
                        // The kept flag must be an a3_2, or the cast throws ClassCastException
                        // before recipePlayer is reached.
                        val controller = previewRecipeController(rememberedFlag as a3_2)
                        val target = ProbeTarget.PROBE_1
                        val unit = TemperatureUnit.FAHRENHEIT
                        // This block passes the same key as the flag block, so only their order of
                        // calls separates them; its first value is built from 4.
                        composer.e(-492369756)
                        var rememberedCount = composer.f()
                        if (rememberedCount === composerCompanion.a()) {
                            rememberedCount = s2_2.i(4, null, 2, null)
                            composer.J(rememberedCount)
                        }
                        composer.N()
                        // The scene uses probe target PROBE_1 in Fahrenheit, passes three
                        // ot.s_2.l() results and one o0_2.j() result, and gives callbacks that
                        // ignore their CookTarget and String arguments.
                        recipePlayer(
                            clock,
                            session,
                            controller,
                            target,
                            unit,
                            rememberedCount as a3_2,
                            ot.s_2.l(),
                            ot.s_2.l(),
                            ot.s_2.l(),
                            o0_2.j(),
                            { _: CookTarget -> },
                            { _: String -> },
                            composer,
                            920350280,
                            54,
                        )
                        if (m_2.I()) {
                            m_2.S()
                        }
                    } else {
                        composer.A()
                    }
                },
            )
    }
}
