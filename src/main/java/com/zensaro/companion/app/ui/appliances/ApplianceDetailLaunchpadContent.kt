/*
 * Draws the appliance detail column for a Compose host: a Launchpad built from the appliance and
 * cook state, then a DashboardDivider, then the caller-supplied bottomContent given scrollState.
 * invoke pairs composer e(...) calls with N() calls around its work. The flag and intensity
 * holders are read through isFlagSet, readIrIntensity and readBurnerIntensity before Launchpad is
 * called. Launchpad gets three callbacks: primitive selection writes selectedPrimitiveType,
 * cook-target selection calls onCookTargetSelected and then sets showCookTargetDialog to true, and
 * the permission request passes Permissions.runtimePermissions() to requestPermissionsLauncher.a.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.j_2
import androidx.compose.foundation.s_2
import androidx.compose.ui.e_2

import b.g_2

import com.zensaro.appliance.ApplianceModel
import com.zensaro.companion.app.ui.appliances.launchpad.Launchpad
import com.zensaro.companion.app.ui.fullMarketingName
import com.zensaro.companion.app.ui.helpers.PrimitiveType
import com.zensaro.companion.app.ui.helpers.primitivesFor
import com.zensaro.model.BurnerIntensity
import com.zensaro.model.CookMode
import com.zensaro.model.CookTarget
import com.zensaro.model.DeviceState
import com.zensaro.model.IRIntensity
import com.zensaro.permissions.Permissions

import j0.a3_2
import j0.d2_2
import j0.e1_2
import j0.f3_2
import j0.i_2
import j0.k_2
import j0.m_2
import j0.u_2

import java.time.Duration
import java.time.Instant

import n1.c0_2
import n1.v_2

import s.f_2

import v0.b_2

internal class ApplianceDetailLaunchpadContent(
    private val applianceName: String?,
    private val applianceModel: ApplianceModel,
    private val cookMode: CookMode,
    private val deviceState: DeviceState,
    private val timeStamp: Instant,
    private val requiresRuntimePermissions: Boolean,
    private val humidityTarget: a3_2<out CookTarget>,
    private val hydrateTarget: a3_2<out CookTarget>,
    private val cultivateTemp: a3_2<out CookTarget>,
    private val countDown: Duration,
    private val vaporTarget: a3_2<Int>,
    private val selectedPrimitiveType: e1_2<PrimitiveType>,
    private val onCookTargetSelected: (CookTarget) -> Unit,
    private val showCookTargetDialog: e1_2<Boolean>,
    private val changed: Int,
    private val changed1: Int,
    private val bottomContent: (s_2, k_2, Int) -> Unit,
    private val scrollState: s_2,
    private val changed2: Int,
    private val flagState: e1_2<Boolean>,
    private val irIntensity: a3_2<IRIntensity>,
    private val burnerIntensity: a3_2<BurnerIntensity>,
    private val requestPermissionsLauncher: g_2<Array<String>>
) : (k_2, Int) -> Unit {

    override fun invoke(composer: k_2, changedFlags: Int) {
        // Skips all output when bits 0, 1 and 3 of changedFlags read exactly 2 and composer.s()
        // returns true. For example, changedFlags 2 gives 2 and 11 = 2, so it can skip, while 3
        // gives 3 and 11 = 3, so it never skips.
        if ((changedFlags and 11) == 2 && composer.s()) {
            composer.A()
            return
        }
        // T runs only when m_2.I() is true, and the same check at the end guards m_2.S(), so the
        // two calls stay matched.
        if (m_2.I()) {
            m_2.T(-221684674, changedFlags, -1, "com.zensaro.companion.app.ui.appliances.ApplianceDetailScreen.<anonymous>.<anonymous> (ApplianceDetailScreen.kt:413)")
        }
        // Column layout: measure policy, node creation and modifier materialization
        composer.e(-483455358)
        val modifier = e_2.a_5
        val measurePolicy: c0_2 = j_2.a(d_2.a.i(), b_2.a.i(), composer, 0)
        composer.e(-1323940314)
        val compositeKeyHash = i_2.a(composer, 0)
        val localMap: u_2 = composer.G()
        val nodeCompanion: p1.g_2.a_2 = p1.g_2.o
        val nodeFactory = nodeCompanion.a()
        val materializer = v_2.c(modifier)
        if (composer.u() !is j0.e_2) {
            i_2.c()
        }
        composer.r()
        if (composer.m()) {
            composer.D(nodeFactory)
        } else {
            composer.I()
        }
        val updater: k_2 = f3_2.a(composer)
        f3_2.c(updater, measurePolicy, nodeCompanion.e())
        f3_2.c(updater, localMap, nodeCompanion.g())
        val setKeyHash = nodeCompanion.b()
        // J and y run only when updater.m() is true or f() differs from compositeKeyHash, so an
        // unchanged hash is not written again.
        if (updater.m() || updater.f() != compositeKeyHash) {
            updater.J(compositeKeyHash)
            updater.y(compositeKeyHash, setKeyHash)
        }
        materializer.invoke(d2_2.a(d2_2.b(composer)), composer, 0)
        composer.e(2058660585)
        val columnScope = f_2.a
        composer.e(529366069)
        // A null applianceName falls back to fullMarketingName for applianceModel; a non-null name
        // is used as given.
        var name = applianceName
        if (name == null) {
            name = fullMarketingName(applianceModel, composer, 8)
        }
        composer.N()
        val primitives = primitivesFor(applianceModel)
        val flagSet = isFlagSet(flagState)
        val irIntensityValue = readIrIntensity(irIntensity)
        val burnerIntensityValue = readBurnerIntensity(burnerIntensity)
        composer.e(1157296644)
        // The lambda read from f() is reused unless Q reports a change for selectedPrimitiveType
        // or f() returns the k_2.a.a() marker; only then is a new lambda built and stored with J.
        val primitiveChanged = composer.Q(selectedPrimitiveType)
        var onPrimitiveSelected: Any? = composer.f()
        if (primitiveChanged || onPrimitiveSelected == k_2.a.a()) {
            onPrimitiveSelected = { primitiveType: PrimitiveType ->
                selectedPrimitiveType.value = primitiveType
            }
            composer.J(onPrimitiveSelected)
        }
        composer.N()
        @Suppress("UNCHECKED_CAST")
        val onPrimitiveSelectedCallback = onPrimitiveSelected as (PrimitiveType) -> Unit
        composer.e(511388516)
        // Same reuse rule, keyed on both onCookTargetSelected and showCookTargetDialog; the
        // non-short-circuit or means both Q calls always run.
        val targetChanged = composer.Q(onCookTargetSelected) or composer.Q(showCookTargetDialog)
        var onCookTarget: Any? = composer.f()
        if (targetChanged || onCookTarget == k_2.a.a()) {
            onCookTarget = { cookTarget: CookTarget ->
                onCookTargetSelected(cookTarget)
                showCookTargetDialog.value = true
            }
            composer.J(onCookTarget)
        }
        composer.N()
        @Suppress("UNCHECKED_CAST")
        val onCookTargetCallback = onCookTarget as (CookTarget) -> Unit
        // Unlike the two callbacks above, this one is not stored in the composer and is built
        // again on every invoke.
        val onRequestPermissions: () -> Unit = {
            requestPermissionsLauncher.a(Permissions.runtimePermissions())
        }
        // Forwarded change flags for the launchpad parameters
        val shifted = changed1 shl 12
        // Moves bit groups of changed1 into the positions Launchpad's flag arguments use and ORs
        // in fixed bits. For example, changed1 = 0 gives launchpadFlags 0x8040 and launchpadFlags1
        // 0x200, while changed1 = 0x80 gives launchpadFlags 0x8440, because 0x80 shl 3 is 0x400,
        // which falls inside 0x1c00.
        val launchpadFlags = ((changed1 shr 3) and 0x380) or 0x8040 or ((changed1 shl 3) and 0x1c00) or
            ((changed1 shr 9) and 0x380000) or ((changed1 shl 18) and 0x1c00000) or
            (0xe000000 and shifted) or (shifted and 0x70000000)
        val launchpadFlags1 = ((changed1 shr 15) and 0x1c00) or 0x200
        Launchpad(name, primitives, cookMode, deviceState, timeStamp, flagSet, requiresRuntimePermissions, humidityTarget, hydrateTarget, cultivateTemp, irIntensityValue, burnerIntensityValue, countDown, vaporTarget, onPrimitiveSelectedCallback, onCookTargetCallback, onRequestPermissions, composer, launchpadFlags, launchpadFlags1)
        DashboardDivider(composer, 0)
        // Bits 7 to 9 of changed2 move to bits 4 to 6; for example, changed2 = 0x380 gives 0x70.
        bottomContent(scrollState, composer, (changed2 shr 3) and 0x70)
        // Each e(...) opened above and not already closed by its own N() gets one N() here, with
        // O() between them, so this count must change whenever an e(...) call is added or removed.
        composer.N()
        composer.O()
        composer.N()
        composer.N()
        if (m_2.I()) {
            m_2.S()
        }
    }
}
