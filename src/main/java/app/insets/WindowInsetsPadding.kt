package app.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max

/**
 * For a combined mask getInsets returns, per side, the largest inset among these types.
 */
private val defaultInsetTypes = WindowInsetsCompat.Type.statusBars() or
    WindowInsetsCompat.Type.navigationBars() or
    WindowInsetsCompat.Type.captionBar()

/**
 * Returns [initialInset] plus [insetAmount] (never less than zero) when [applyInset] is set,
 * otherwise [initialInset] unchanged.
 */
fun adjustedInset(initialInset: Int, applyInset: Boolean, insetAmount: Int): Int =
    initialInset + if (applyInset) max(insetAmount, 0) else 0

/**
 * Applies padding to a view based on the current system window insets (status bar,
 * navigation bar, caption bar), so that content is not drawn under system UI.
 *
 * For each edge, pass `true` to include the matching inset in the current padding, and
 * `false` to use the view’s existing padding for that side.
 *
 * @param applyStartInset Whether to add left/`start` inset for [Insets.left].
 * @param applyTopInset Whether to add top inset for [Insets.top].
 * @param applyEndInset Whether to add right/`end` inset for [Insets.right].
 * @param applyBottomInset Whether to add bottom inset for [Insets.bottom].
 *
 * @see applyPaddingWithListener to also invoke a callback with [Insets].
 * @see applyPaddingWithInsetTypes to customize inset types (status bars, navigation bars, etc.).

 */
fun View.applyDefaultPadding(
    applyStartInset: Boolean,
    applyTopInset: Boolean,
    applyEndInset: Boolean,
    applyBottomInset: Boolean,
) {
    applyPadding(
        applyStartInset,
        applyTopInset,
        applyEndInset,
        applyBottomInset,
        defaultInsetTypes,
        null
    )
}

/**
 * Like [applyDefaultPadding], but only reacts to the given [insetTypes] mask
 * (e.g. [androidx.core.view.WindowInsetsCompat.Type.statusBars], [androidx.core.view.WindowInsetsCompat.Type.navigationBars]).
 *
 * @param applyStartInset Whether to add left/`start` inset for [Insets.left].
 * @param applyTopInset Whether to add top inset for [Insets.top].
 * @param applyEndInset Whether to add right/`end` inset for [Insets.right].
 * @param applyBottomInset Whether to add bottom inset for [Insets.bottom].
 * @param insetTypes OR-combined inset types to apply, see [WindowInsetsCompat.Type].
 *
 * @see applyPaddingWithListener to also invoke a callback with [Insets].
 */
fun View.applyPaddingWithInsetTypes(
    applyStartInset: Boolean,
    applyTopInset: Boolean,
    applyEndInset: Boolean,
    applyBottomInset: Boolean,
    insetTypes: Int,
) {
    applyPadding(
        applyStartInset,
        applyTopInset,
        applyEndInset,
        applyBottomInset,
        insetTypes,
        null
    )
}

/**
 * Applies padding from [applyDefaultPadding] (default inset types) and also invokes [listener]
 * after the new padding is applied.
 *
 * @param applyStartInset Whether to add left/`start` inset for [Insets.left].
 * @param applyTopInset Whether to add top inset for [Insets.top].
 * @param applyEndInset Whether to add right/`end` inset for [Insets.right].
 * @param applyBottomInset Whether to add bottom inset for [Insets.bottom].
 * @param listener Optional callback with the [Insets] for the default inset types after padding is applied.
 *
 * @see applyPaddingWithInsetTypes to customize inset types (status bars, navigation bars, etc.).
 */
fun View.applyPaddingWithListener(
    applyStartInset: Boolean,
    applyTopInset: Boolean,
    applyEndInset: Boolean,
    applyBottomInset: Boolean,
    listener: ((Insets) -> Unit)?,
) {
    applyPadding(
        applyStartInset,
        applyTopInset,
        applyEndInset,
        applyBottomInset,
        defaultInsetTypes,
        listener
    )
}

/**
 * Core implementation: adjusts each side of this view’s padding with matching window inset
 * amounts when requested, then optionally notifies [listener].
 *
 * The base padding (`start`/`top`/`end`/`bottom`) is captured when this is called. Each time
 * insets are applied the view is updated and [WindowInsetsCompat.CONSUMED] is returned so
 * children do not receive the same insets again (consumption via
 * [ViewCompat.setOnApplyWindowInsetsListener]).
 *
 * @param applyStartInset Treat the insets as additive for [Insets.left].
 * @param applyTopInset Treat the insets as additive for [Insets.top].
 * @param applyEndInset Treat the insets as additive for [Insets.right].
 * @param applyBottomInset Treat the insets as additive for [Insets.bottom].
 * @param insetTypes OR-combined inset types to apply, see [WindowInsetsCompat.Type].
 * @param listener Optional callback with the [Insets] for [insetTypes] after padding is applied.
 */
fun View.applyPadding(
    applyStartInset: Boolean,
    applyTopInset: Boolean,
    applyEndInset: Boolean,
    applyBottomInset: Boolean,
    insetTypes: Int,
    listener: ((Insets) -> Unit)?,
) {
    // Captured once, so each inset dispatch starts from the same base instead of stacking: base
    // top 16 with a 24 top inset gives 40 every time, never 64. Calling applyPadding again after
    // insets were applied captures the already-padded values as the new base.
    val initialPaddingStart = paddingLeft
    val initialPaddingTop = paddingTop
    val initialPaddingEnd = paddingRight
    val initialPaddingBottom = paddingBottom

    // Replaces any inset listener already set on this view, so only the last applyPadding call
    // stays active.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val systemBarInsets = insets.getInsets(insetTypes)

        // Negative inset amounts are clamped to zero by adjustedInset, leaving the base padding.
        val startPadding =
            adjustedInset(initialPaddingStart, applyStartInset, systemBarInsets.left)
        val topPadding =
            adjustedInset(initialPaddingTop, applyTopInset, systemBarInsets.top)
        val endPadding =
            adjustedInset(initialPaddingEnd, applyEndInset, systemBarInsets.right)
        val bottomPadding =
            adjustedInset(initialPaddingBottom, applyBottomInset, systemBarInsets.bottom)

        // setPadding takes left, top, right, bottom, so start and end here are the physical left
        // and right even in right-to-left layouts.
        view.setPadding(startPadding, topPadding, endPadding, bottomPadding)

        // Receives the full insets for insetTypes, including sides whose apply flag was false.
        listener?.invoke(systemBarInsets)

        WindowInsetsCompat.CONSUMED
    }
}
