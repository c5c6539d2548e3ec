/*
 * Shows the update prompt screen and configures it entirely in onViewCreated from the uiMode
 * navigation argument. The two mandatory modes share one pattern: the screen cannot be dismissed,
 * the close button is hidden, and the CTA gets a mode-specific listener that receives this
 * fragment. The optional mode instead dims the window, switches to a light tint with a rounded
 * background and shows the close button. Both controls in that mode get
 * UpdateRequiredActionClickListener, which tells them apart by an integer index.
 */
package com.syrerex.connect.feature.updates

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.syrerex.connect.base.BaseFragment
import app.main.core.feature.updates.MandatoryAppClickListener
import app.main.core.feature.updates.MandatoryApplianceClickListener
import app.main.core.feature.updates.UpdateRequiredFragmentArgs
import app.util.view.extensions.applyWindowDim
import app.util.view.extensions.background
import app.util.view.extensions.disappear
import com.syrerex.connect.util.show
import com.syrerex.connect.R
import com.syrerex.connect.feature.updates.UpdateRequiredUiMode.UiModeType
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.Tint
import unnamed.UpdateRequiredActionClickListener

class UpdateRequiredFragment : BaseFragment() {
    /**
     * Resolved lazily from the fragment arguments on first access, which happens in onViewCreated.
     */
    private val navArgs: UpdateRequiredFragmentArgs by navArgs()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getContentId() = R.id.content
    override fun getTint() = Tint.DARK
    override fun getThemeRes() = R.style.AppTheme_SlideInFromBottomAnimations
    override fun getLayout() = R.layout.fragment_update_required

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The when covers all three UiModeType values, so it needs no else branch.
        when (navArgs.uiMode.uiModeType) {
            UiModeType.MANDATORY_APP_UPDATE -> {
                // In both mandatory branches the close button is hidden and dismissal is disabled,
                // so the CTA is the only control this code wires up.
                setDismissible(false)
                requireView().findViewById<ImageButton>(R.id.cta_close).disappear()
                requireView().findViewById<TextView>(R.id.update_required_title)
                    .setText(getString(R.string.update_required_mandatory_app_title))
                requireView().findViewById<TextView>(R.id.update_required_subtitle)
                    .setText(getString(R.string.update_required_mandatory_app_subtitle))

                val cta: PrimaryButton = requireView().findViewById(R.id.update_required_cta)
                cta.text = getString(R.string.update_required_mandatory_app_cta)
                cta.setOnClickListener(MandatoryAppClickListener(this))
            }
            UiModeType.MANDATORY_APPLIANCE_UPDATE -> {
                setDismissible(false)
                requireView().findViewById<ImageButton>(R.id.cta_close).disappear()
                requireView().findViewById<TextView>(R.id.update_required_title)
                    .setText(getString(R.string.update_required_mandatory_appliance_title))
                requireView().findViewById<TextView>(R.id.update_required_subtitle)
                    .setText(getString(R.string.update_required_mandatory_appliance_subtitle))

                val cta: PrimaryButton = requireView().findViewById(R.id.update_required_cta)
                cta.text = getString(R.string.update_required_mandatory_appliance_cta)
                cta.setOnClickListener(
                    MandatoryApplianceClickListener(
                        this
                    )
                )
            }
            UiModeType.OPTIONAL_APP_UPDATE -> {
                // The optional mode requires a device name; if it is null, !! throws
                // NullPointerException before any view is changed.
                val deviceName = navArgs.uiMode.deviceName!!
                // The dim, background, tint and rounded-corner steps apply only to this mode,
                // which sets the optional screen apart from the mandatory look.
                applyWindowDim()
                requireView().background()
                applyTint(Tint.LIGHT)
                requireView().findViewById<ConstraintLayout>(R.id.content)
                    .setBackgroundResource(R.drawable.bg_rounded_rect_top_10)

                // The close button is shown explicitly here because the mandatory branches hide
                // it.
                requireView().findViewById<ImageButton>(R.id.cta_close).show()
                requireView().findViewById<TextView>(R.id.update_required_title)
                    .setText(getString(R.string.update_required_optional_app_title))
                requireView().findViewById<TextView>(R.id.update_required_subtitle)
                    .setText(getString(R.string.update_required_optional_app_subtitle, deviceName))

                val cta: PrimaryButton = requireView().findViewById(R.id.update_required_cta)
                cta.text = getString(R.string.update_required_optional_app_cta)
                // The close button uses index 0 and the CTA uses index 1; one listener class
                // handles both and receives this fragment.
                requireView().findViewById<ImageButton>(R.id.cta_close)
                    .setOnClickListener(UpdateRequiredActionClickListener(0, this))
                cta.setOnClickListener(UpdateRequiredActionClickListener(1, this))
            }
        }
    }
}
