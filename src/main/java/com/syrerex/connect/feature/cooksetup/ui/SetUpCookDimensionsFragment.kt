/*
 * Base screen for the cook-setup dimension steps, sharing one SetUpCookViewModel across
 * cook_setup_nav_graph. It finds the continue button while the view is created and sends its taps
 * to the subclass's onContinueClicked. It also enables the button from isLoading. Each valid
 * probeCount emission rebuilds the probe radio buttons through setupProbeButtons, which colours
 * each button by its position and installs a ProbeOptionCheckedListener on the group.
 */
package com.syrerex.connect.feature.cooksetup.ui

import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.navigation.navGraphViewModels
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.viewmodel.SetUpCookViewModel
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.base.BaseFragment
import app.core.ui.feature.cooksetup.view.ProbeOptionCheckedListener

abstract class SetUpCookDimensionsFragment : BaseFragment()
{
    val viewModel by navGraphViewModels<SetUpCookViewModel>(R.id.cook_setup_nav_graph) { viewModelFactory() }
    private var continueButton: Button? = null

    override val toolbarOptions = ToolbarOptions.BACK_AND_CLOSE

    override val startDestinationId = R.id.cookSelectionFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // Looked up before onViewCreated so the listeners wired there can reach it; it stays
            // null if the layout lacks the id, and every use goes through a safe call.
            continueButton = findViewById(R.id.continue_button)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        continueButton?.setOnDebouncedClickListener {
            onContinueClicked()
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // The button is enabled exactly when isLoading emits true.
            continueButton?.isEnabled = it
        }

        viewModel.probeCount.observe(viewLifecycleOwner) {
            if (it.isValid)
            {
                // Invalid or null counts leave the current buttons untouched; a count of 3 builds
                // three buttons.
                val count = it.count?.toInt() ?: return@observe
                setupProbeButtons(view, count)
            }
        }
    }

    abstract fun onContinueClicked()

    companion object
    {
        const val defaultIndex = 0
    }
}

private fun SetUpCookDimensionsFragment.setupProbeButtons(view: View, count: Int)
{
    // Without a probe_options group in this view, nothing is built and no listener is set.
    val radios = view.findViewById<RadioGroup>(R.id.probe_options) ?: return

    // Cleared first so that repeated probeCount emissions replace the buttons rather than add
    // more.
    radios.removeAllViews()

    for (i in 0 until count)
    {
        val probeOption = RadioButton(radios.context)

        // Labels are 1-based: i = 0 shows "1".
        val displayIndex = i + 1
        val params = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Only buttons after the first get a start margin, so space appears between buttons but
        // not before the first.
        if (i > 0)
        {
            params.marginStart = probeOption.resources
                .getDimensionPixelSize(R.dimen.selectable_probe_margin)
        }

        probeOption.layoutParams = params
        probeOption.text = displayIndex.toString()

        val background = requireContext().getDrawable(R.drawable.probe_radio_button)!!
        // mutate gives this button its own drawable state, so recolouring one probe does not
        // recolour the others loaded from the same resource.
        background.mutate()

        // Probes 1 to 4 each have their own colour; a fifth or later probe uses red.
        val probeColor = when (displayIndex)
        {
            1 -> R.color.probe_1
            2 -> R.color.probe_2
            3 -> R.color.probe_3
            4 -> R.color.probe_4
            else -> R.color.red
        }

        val color = ContextCompat.getColor(requireContext(), probeColor)

        // The casts expect a drawable container whose first two children are layer lists with
        // gradient shapes at indexes 0 and 1; any other resource structure throws
        // ClassCastException.
        val containerState = background.constantState as DrawableContainer.DrawableContainerState
        val normalStateDrawable = containerState.children[0] as LayerDrawable
        val pressedStateDrawable = containerState.children[1] as LayerDrawable

        val width = 1

        // Converts the 1dp stroke width to pixels
        val widthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), requireContext().resources.displayMetrics).toInt()

        // Sets stroke color and width
        (normalStateDrawable.getDrawable(0) as GradientDrawable).setStroke(widthInPx, color)

        // Sets fill color
        (normalStateDrawable.getDrawable(1) as GradientDrawable).setColor(color)

        (pressedStateDrawable.getDrawable(0) as GradientDrawable).setStroke(widthInPx, color)

        // The radio's own check mark is removed and the coloured drawable is shown below the text,
        // with the text at the top centre.
        probeOption.buttonDrawable = null
        probeOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, background)
        probeOption.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        probeOption.background = null
        radios.addView(probeOption)
    }

    // Installed after all buttons exist and given the probe count and root view.
    radios.setOnCheckedChangeListener(ProbeOptionCheckedListener(this, count, view))
}
