/*
 * Shows a sheet styled to slide in from the bottom that offers two actions: going to the
 * delete-account screen or closing the sheet.
 */
package com.syrerex.connect.feature.myweber.ui

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.findNavController
import com.syrerex.connect.R
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.util.setOnDebouncedClickListener
import com.syrerex.connect.util.setDimAmount

class MyWeberActionSheet : BaseFragment() {

    override val layout = R.layout.my_weber_sheet

    override val tint = Tint.LIGHT

    override val themeResId = R.style.AppTheme_SlideInFromBottomAnimations

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDimAmount()

        view.findViewById<CardView>(R.id.my_weber_sheet_delete_account_action).apply {
            setOnDebouncedClickListener {
                // Leaves the sheet through a navigation action from this destination rather than
                // by calling dismiss.
                findNavController().navigate(R.id.action_my_weber_action_sheet_to_delete_account)
            }
        }

        view.findViewById<CardView>(R.id.my_weber_sheet_cancel_action).setOnClickListener {
            // Cancel only dismisses the sheet and does not navigate anywhere.
            dismiss()
        }
    }
}
