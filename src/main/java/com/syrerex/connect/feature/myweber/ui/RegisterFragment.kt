/*
 * Drives a registration form whose field values live in a RegisterViewModel shared across the
 * not-logged-in navigation graph. Each text or checkbox edit writes its value into the view model
 * and then calls updateFormState. Observed RegisterState values then decide whether the form, the
 * error text and the register button are shown or enabled. A second observer fills a country list
 * inside a bottom sheet, which the change-country button expands. Tapping register posts a
 * Register event on the view model's events.
 */
package com.syrerex.connect.feature.myweber.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.navigation.navGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syrerex.connect.R
import com.syrerex.connect.feature.myweber.viewmodel.RegisterEvent
import com.syrerex.connect.feature.myweber.viewmodel.RegisterViewModel
import com.syrerex.connect.ui.AnchorOnLayoutListener
import com.syrerex.connect.ui.AnchorViewLayoutListener
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.util.Event
import com.syrerex.connect.feature.myweber.country.CountryAdapter
import com.syrerex.connect.feature.myweber.country.CountryOptionListener
import com.syrerex.connect.feature.myweber.country.CountryTouchListener
import com.syrerex.connect.feature.myweber.viewmodel.RegisterState
import androidx.core.view.doOnLayout
import com.syrerex.connect.util.onTextChanged
import com.syrerex.connect.util.setupBottomSheet

class RegisterFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so it is ready before onViewCreated sets up the change-country
     * click that expands it; reading it earlier throws because it is lateinit.
     */
    internal lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Scoped to the navigation graph, so every destination in that graph gets this same instance
     * and the entered values outlive this fragment's view; viewModelFactory comes from
     * BaseFragment.
     */
    internal val viewModel: RegisterViewModel by navGraphViewModels(R.id.my_weber_not_logged_in_graph) {
        viewModelFactory
    }

    override val destinationId get() = R.id.my_weber_not_logged_in
    override val toolbarOptions get() = ToolbarOptions.BACK_AND_CLOSE

    override val tint = Tint.DARK

    override val layout = R.layout.fragment_register

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The `!!` requires BaseFragment to return a view, which is then searched for the country
        // sheet.
        return super.onCreateView(inflater, container, savedInstanceState)!!.also { view ->
            bottomSheetBehavior = view.findViewById<View>(R.id.country_options_sheet)
                .also { v -> v.setupBottomSheet() }.let {
                    BottomSheetBehavior.from(it)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val motion = requireView().findViewById<MotionLayout>(R.id.motion_layout)
        val header = requireView().findViewById<TextView>(R.id.header)!!
        // Extra view added to the motion layout so the header can be anchored below the status bar
        val anchor = View(motion.context).apply {
            id = View.generateViewId()
            motion.addView(this)

            // If the new view is already laid out with no layout pending, one callback after the
            // next layout is enough; otherwise a listener is attached for every later layout
            // change.
            if (isLaidOut && !isLayoutRequested) {
                doOnLayout(
                    AnchorOnLayoutListener(
                        this,
                        motion,
                        false,
                        header
                    )
                )
            } else {
                addOnLayoutChangeListener(
                    AnchorViewLayoutListener(
                        this,
                        motion,
                        false,
                        header
                    )
                )
            }
        }


        // Every state, including ones with no branch below, hides the progress bar and shows the
        // form.
        viewModel.registerViewState.observe(viewLifecycleOwner, { viewState ->
            requireView().findViewById<ProgressBar>(R.id.loading_progress).isVisible = false
            requireView().findViewById<LinearLayout>(R.id.form).isVisible = true

            // The error text shows only for RegisterState.Error. Any other state hides it, so a
            // new state clears an earlier error.
            requireView().findViewById<TextView>(R.id.error_message).isVisible =
                viewState is RegisterState.Error

            requireView().findViewById<PrimaryButton>(R.id.cta_register).also {
                it.isVisible = true
                // This default leaves the button enabled only on Error. For Form it is overwritten
                // just below from isValid, and any other state leaves it disabled.
                it.isEnabled = viewState is RegisterState.Error
            }

            when (viewState) {
                is RegisterState.Form -> {
                    requireView().findViewById<PrimaryButton>(R.id.cta_register)
                        .isEnabled = viewState.isValid
                }
                is RegisterState.Error -> {
                    requireView().findViewById<PrimaryButton>(R.id.cta_register)
                        .state = PrimaryButton.STATE.DEFAULT

                    // Shows the same generic text for every Error, whatever data the state
                    // carries.
                    requireView().findViewById<TextView>(R.id.error_message).setText(R.string.my_weber_register_error_unexpected)
                }
                else -> {
                }
            }
            // Makes the observer lambda end in Unit rather than in the when expression.
            Unit
        })

        // Each emission builds a new adapter and resets the country field to the default country's
        // displayName. A later emission therefore replaces whatever the list and field showed
        // before.
        viewModel.countryOptionsLiveData.observe(viewLifecycleOwner) { options ->
            requireView().findViewById<TextInputEditText>(R.id.country_input)
                .setOnTouchListener(CountryTouchListener.instance)

            val selectedCountry = CountryAdapter(
                requireActivity(),
                options,
                selected = viewModel.findDefaultCountry()
            ).apply {
                // The listener gets both the fragment and the adapter.
                listener = CountryOptionListener(this@RegisterFragment, this)
            }.also {
                requireView().findViewById<TextInputEditText>(R.id.country_input)
                    .setText(viewModel.findDefaultCountry().displayName)
            }

            requireView().findViewById<ListView>(R.id.country_options).adapter =
                selectedCountry
        }

        requireView().findViewById<Button>(R.id.cta_change_country).setOnClickListener(
            object : View.OnClickListener {
                // apply sets the sheet to expanded, and run { } turns the result into Unit to
                // match onClick's return type.
                override fun onClick(view: View?) =
                    bottomSheetBehavior.apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }.run { }
            })

        // Each field writes its raw text to the view model before updateFormState, so the
        // recomputed state sees the latest value.
        requireView().findViewById<TextInputEditText>(R.id.first_name_input).onTextChanged {
            viewModel.firstName = it
            viewModel.updateFormState()
        }
        requireView().findViewById<TextInputEditText>(R.id.last_name_input).onTextChanged {
            viewModel.lastName = it
            viewModel.updateFormState()
        }

        requireView().findViewById<TextInputEditText>(R.id.email_input).onTextChanged {
            // Clears any error shown on the email layout as soon as the user edits the field.
            requireView().findViewById<TextInputLayout>(R.id.email_input_layout).error = null
            viewModel.email = it
            viewModel.updateFormState()
        }
        requireView().findViewById<TextInputEditText>(R.id.password_input).onTextChanged {
            // Both password layouts are cleared on any password edit, so an error on either field
            // does not stay after its partner changes.
            requireView().findViewById<TextInputLayout>(R.id.password_input_layout).error = null
            requireView().findViewById<TextInputLayout>(R.id.confirm_password_input_layout).error = null
            viewModel.password = it
            viewModel.updateFormState()
        }
        requireView().findViewById<TextInputEditText>(R.id.confirm_password_input).onTextChanged {
            requireView().findViewById<TextInputLayout>(R.id.password_input_layout).error = null
            requireView().findViewById<TextInputLayout>(R.id.confirm_password_input_layout).error = null
            viewModel.confirmPassword = it
            viewModel.updateFormState()
        }
        // The checked state of this checkbox is stored in termsAccepted and fed into the form
        // state.
        requireView().findViewById<MaterialCheckBox>(R.id.checkbox_newsletter_optin)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel.termsAccepted = isChecked
                viewModel.updateFormState()
            }

        // A click does not call a register method directly. It sets events to a new Event wrapping
        // RegisterEvent.Register, which whatever observes events handles.
        requireView().findViewById<PrimaryButton>(R.id.cta_register)
            .setOnClickListener { viewModel.events.value = (Event(RegisterEvent.Register)) }
    }
}
