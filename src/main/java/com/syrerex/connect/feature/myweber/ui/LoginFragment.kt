/*
 * Renders a login screen whose button and error text follow the LoginState LiveData exposed by a
 * LoginViewModel. The view model is shared across the not-logged-in navigation graph. Typing in
 * the email or password field writes that value into the view model and calls updateState, and the
 * resulting state comes back through the observer. Pressing the login button posts a
 * LoginInEvent.LoggingInRequest on the events LiveData rather than calling the view model
 * directly.
 */
package com.syrerex.connect.feature.myweber.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.material.textfield.TextInputEditText
import com.syrerex.connect.R
import com.syrerex.connect.feature.myweber.viewmodel.LoginInEvent
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.feature.myweber.viewmodel.LoginState
import com.syrerex.connect.feature.myweber.viewmodel.LoginViewModel
import com.syrerex.connect.util.Event
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.onTextChanged

class LoginFragment : BaseFragment() {

    override val layout = R.layout.fragment_login

    override val tint = Tint.DARK

    override val destinationId = R.id.my_weber_not_logged_in
    override val toolbarOptions = ToolbarOptions.BACK_AND_CLOSE

    /**
     * Scoped to the navigation graph, so every destination in that graph gets the same
     * LoginViewModel instance, with the same email and password, while the graph stays on the back
     * stack.
     */
    private val viewModel: LoginViewModel by navGraphViewModels(R.id.my_weber_not_logged_in_graph) { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop when the fragment's view is destroyed, even
        // if the fragment itself is kept.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val isInError = state is LoginState.Error

            view.findViewById<TextView>(R.id.error_message).apply {
                // The error text shows only for LoginState.Error and is hidden again for every
                // other state, including Ready.
                isVisible = isInError
            }

            view.findViewById<PrimaryButton>(R.id.cta_login).apply {
                isVisible = true

                when (state) {
                    is LoginState.Ready -> isEnabled = state.enabled
                    is LoginState.Error -> {
                        // Puts the button back to its default look from whatever state it was in,
                        // so the user can try again after an error.
                        this.state = PrimaryButton.STATE.DEFAULT

                        view.findViewById<TextView>(R.id.error_message).apply {
                            setText(R.string.my_weber_login_error_unexpected)
                        }
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }

        view.findViewById<TextInputEditText>(R.id.email_input).apply {
            onTextChanged { email ->
                viewModel.email = email
                // Called on every text change, so Ready.enabled always follows the current
                // contents of both fields.
                viewModel.updateState()
            }
        }

        view.findViewById<TextInputEditText>(R.id.password_input).apply {
            onTextChanged { password ->
                viewModel.password = password
                viewModel.updateState()
            }
        }

        view.findViewById<PrimaryButton>(R.id.cta_login).setOnClickListener {
            // Assigning value directly is only allowed on the main thread, which is where click
            // listeners run.
            viewModel.events.value = Event(LoginInEvent.LoggingInRequest)
        }

        view.findViewById<TextView>(R.id.forgot_password).apply {
            setOnDebouncedClickListener {
                findNavController().navigate(R.id.action_login_to_forgot_password)
            }
        }
    }
}
