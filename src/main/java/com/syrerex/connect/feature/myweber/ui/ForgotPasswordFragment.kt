/*
 * Runs the forgot password screen. Edits and taps write into a fragment-scoped
 * ForgotPasswordViewModel and post events to it. Its state then decides which layout, button state
 * and error text are shown. Each text change stores the email, flags it valid when non-empty and
 * posts NotYetSent. The send button posts ForgotPasswordRequest. Sent switches to the confirmation
 * layout with the email, Ready toggles the send button, and Error resets the button and shows a
 * fixed message.
 */
package com.syrerex.connect.feature.myweber.ui

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.syrerex.connect.R
import com.syrerex.connect.feature.myweber.viewmodel.ForgotPasswordEvent
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.StatusBarAnchorHelper
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.feature.myweber.viewmodel.ForgotPasswordState
import com.syrerex.connect.feature.myweber.viewmodel.ForgotPasswordViewModel
import com.syrerex.connect.util.Event
import com.syrerex.connect.util.onTextChanged

class ForgotPasswordFragment : BaseFragment() {

    /**
     * Scoped to this fragment rather than a navigation graph, so its state is not shared with
     * other destinations. It is assigned before the observer and listeners that read it are
     * registered.
     */
    private lateinit var viewModel: ForgotPasswordViewModel

    override val toolbarOptions = ToolbarOptions.BACK_AND_CLOSE

    override val tint = Tint.DARK

    override val destinationId = R.id.my_weber_not_logged_in

    override val layout = R.layout.fragment_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().apply {

            val root = requireView().findViewById<ConstraintLayout>(R.id.root)

            val header = requireView().findViewById<TextView>(R.id.header)

            StatusBarAnchorHelper.anchorViewToStatusBar(root, header, true)

            viewModel = ViewModelProvider(this@ForgotPasswordFragment, viewModelFactory).get(ForgotPasswordViewModel::class.java)

            viewModel.state.observe(viewLifecycleOwner) { state: ForgotPasswordState ->
                findViewById<TextView>(R.id.error_message).apply {
                    visibility = if (state is ForgotPasswordState.Error) VISIBLE else GONE
                }

                // Only Sent shows layout_sent. Ready and Error both keep layout_not_sent_yet
                // visible.
                val sent = state is ForgotPasswordState.Sent
                findViewById<ConstraintLayout>(R.id.layout_not_sent_yet).visibility = if (!sent) VISIBLE else GONE
                findViewById<ConstraintLayout>(R.id.layout_sent).visibility = if (sent) VISIBLE else GONE

                when (state) {
                    is ForgotPasswordState.Sent -> {
                        findViewById<PrimaryButton>(R.id.cta_send).state = PrimaryButton.STATE.LOADED
                        findViewById<TextView>(R.id.info_sent).apply {
                            // Fills the message with the email carried by the Sent state, not the
                            // current contents of the input.
                            text = getString(R.string.my_weber_forgot_password_done_info, state.email)
                        }
                    }
                    is ForgotPasswordState.Ready -> findViewById<PrimaryButton>(R.id.cta_send).isEnabled = state.enabled
                    is ForgotPasswordState.Error -> {
                        findViewById<PrimaryButton>(R.id.cta_send).state = PrimaryButton.STATE.DEFAULT
                        findViewById<TextView>(R.id.error_message).setText(R.string.my_weber_forgot_password_error_unexpected)
                    }
                }
            }

            // Any non-empty text counts as valid, with no format check, so "a" enables sending as
            // much as a full address. The fields are set before NotYetSent is posted, so whatever
            // handles that event already sees the new email.
            findViewById<TextInputEditText>(R.id.email_input).onTextChanged {
                viewModel.email = it
                viewModel.isEmailValid = it.isNotEmpty()
                viewModel.events.value = Event(ForgotPasswordEvent.NotYetSent)
            }

            findViewById<PrimaryButton>(R.id.cta_send).setOnClickListener {
                viewModel.events.value = Event(ForgotPasswordEvent.ForgotPasswordRequest)
            }

            // Closes without enter or exit animations.
            findViewById<PrimaryButton>(R.id.cta_close).setOnClickListener { closeFragment(animateExit = false, animateEnter = false) }
        }
    }
}
