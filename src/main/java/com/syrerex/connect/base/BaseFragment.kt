package com.syrerex.connect.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.fragment.findNavController
import com.syrerex.connect.R
import com.syrerex.connect.di.factory.ViewModelFactory
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.ui.ToolbarOptions
import dagger.android.support.DaggerFragment

/**
 * A screen of the app. It inflates [layout], gives the screen's toolbar (a view with the id
 * "toolbar", when the layout has one) the navigation [toolbarOptions] ask for, and tints the
 * status bar icons for a light or dark screen. [viewModelFactory] is set by the app's graph when
 * the fragment is attached.
 */
abstract class BaseFragment : DaggerFragment() {

    lateinit var viewModelFactory: ViewModelFactory

    /** The layout of the screen; 0 when the screen makes its view itself. */
    open val layout: Int = 0

    open val toolbarOptions: ToolbarOptions = ToolbarOptions.NONE

    /** [Tint.LIGHT] for light icons on a dark screen, [Tint.DARK] for dark icons on a light one. */
    open val tint: Tint = Tint.DARK

    /** The window animations the screen enters and leaves with; 0 for the default ones. */
    open val themeResId: Int = 0

    /** The destination a close button returns past; 0 to go back one step. */
    open val destinationId: Int = 0

    /** The view that gets the status bar's height as top padding; 0 for none. */
    open val contentViewId: Int = 0

    open fun hasNavigationBar(): Boolean = true

    /** [Tint.LIGHT] for a white toolbar button on a dark screen, [Tint.DARK] for a black one. */
    open val buttonTint: Tint = Tint.DARK

    /** [Tint.LIGHT] for a white toolbar title on a dark screen, [Tint.DARK] for a black one. */
    open val textTint: Tint = Tint.DARK

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layout != 0) inflater.inflate(layout, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.let { window ->
            WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = tint == Tint.DARK
        }
        view.findViewById<Toolbar>(R.id.toolbar)?.let { setUpToolbar(it) }
    }

    /**
     * Leaves the screen the way its close button does. With [animateExit] false this screen leaves
     * without its return transition; with [animateEnter] false the screen below comes back without
     * its reenter transition.
     */
    fun closeFragment(animateExit: Boolean = true, animateEnter: Boolean = true) {
        if (!animateExit) returnTransition = null
        if (!animateEnter) parentFragmentManager.fragments.filter { it !== this }.forEach { it.reenterTransition = null }
        if (destinationId != 0) {
            findNavController().popBackStack(destinationId, true)
        } else {
            findNavController().navigateUp()
        }
    }

    /** Closes a screen shown as a sheet over the one before it. */
    fun dismiss() {
        findNavController().popBackStack()
    }

    private fun tintColor(tint: Tint): Int =
        ContextCompat.getColor(requireContext(), if (tint == Tint.LIGHT) R.color.white else R.color.black)

    private fun setUpToolbar(toolbar: Toolbar) {
        val icon = when (toolbarOptions) {
            ToolbarOptions.BACK, ToolbarOptions.BACK_AND_CLOSE, ToolbarOptions.BACK_AND_OVERFLOW -> R.drawable.ic_arrow_back
            ToolbarOptions.CLOSE -> R.drawable.ic_cross
            ToolbarOptions.NONE, ToolbarOptions.OVERFLOW -> null
        }
        toolbar.navigationIcon = icon?.let { ContextCompat.getDrawable(requireContext(), it) }
        toolbar.navigationIcon?.setTint(tintColor(buttonTint))
        toolbar.setTitleTextColor(tintColor(textTint))
        toolbar.setNavigationOnClickListener {
            if (toolbarOptions == ToolbarOptions.CLOSE && destinationId != 0) {
                findNavController().popBackStack(destinationId, true)
            } else {
                findNavController().navigateUp()
            }
        }
    }
}
