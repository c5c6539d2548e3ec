package com.syrerex.connect.base

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.syrerex.connect.R
import com.syrerex.connect.ui.ToolbarOptions

/**
 * A screen of the logged-in user's account. When its [toolbarOptions] ask for an overflow button,
 * the toolbar shows one that opens the screen's action sheet ([openActionSheet]).
 */
abstract class BaseLoggedInFragment : BaseFragment() {

    abstract fun openActionSheet()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (toolbarOptions != ToolbarOptions.OVERFLOW && toolbarOptions != ToolbarOptions.BACK_AND_OVERFLOW) return
        view.findViewById<Toolbar>(R.id.toolbar)?.menu?.add("")?.apply {
            setIcon(R.drawable.ic_more)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setOnMenuItemClickListener {
                openActionSheet()
                true
            }
        }
    }
}
