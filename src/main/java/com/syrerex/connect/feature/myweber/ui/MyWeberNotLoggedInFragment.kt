/*
 * Entry screen for users who are not signed in, offering two routes out: registering or logging
 * in. It sets the base fragment's theme, content view, toolbar and tint options, and both buttons
 * navigate through the project's debounced click helper.
 */
package com.syrerex.connect.feature.myweber.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.syrerex.connect.R
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.ui.ToolbarOptions
import com.syrerex.connect.base.BaseFragment
import androidx.navigation.fragment.findNavController
import com.syrerex.connect.util.setOnDebouncedClickListener

class MyWeberNotLoggedInFragment : BaseFragment() {

    private val layoutId = R.layout.fragment_my_weber_not_logged_in
    override val themeResId: Int = R.style.AppTheme_SlideInFromBottomAnimations
    override val contentViewId = R.id.content
    override val toolbarOptions = ToolbarOptions.CLOSE
    override val tint = Tint.LIGHT
    override val buttonTint: Tint = Tint.LIGHT
    override val textTint: Tint = Tint.LIGHT
    /**
     * Tells the base fragment which navigation destination this screen is.
     */
    override val destinationId: Int = R.id.my_weber_not_logged_in

    override val layout = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get started leads to registration.
        view.findViewById<PrimaryButton>(R.id.cta_get_started).setOnDebouncedClickListener {
            findNavController().navigate(R.id.action_my_weber_to_register)
        }

        // The have-an-account button leads to the login screen.
        view.findViewById<Button>(R.id.cta_have_account).setOnDebouncedClickListener {
            findNavController().navigate(R.id.action_my_weber_to_login)
        }
    }
}
