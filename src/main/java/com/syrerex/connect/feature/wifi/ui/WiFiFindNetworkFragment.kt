/*
 * Builds a help sheet at runtime from one string resource. The text is split on "###", and each
 * non-empty section becomes a heading TextView (its first trimmed line) followed by a body
 * TextView (the rest of the section). All views are collected in order and then appended to the
 * content group. The close button navigates up.
 */
package com.syrerex.connect.feature.wifi.ui

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.syrerex.connect.util.dpToPx
import com.syrerex.connect.util.applySystemInsets
import com.shared.view.extensions.showOverlay
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.ToolbarOptions
import android.widget.Button

class WiFiFindNetworkFragment : BaseFragment() {
    /**
     * Each access looks the view up again through requireView, which throws if it is used outside
     * the fragment's view lifecycle.
     */
    private val close_btn: Button get() = requireView().findViewById(R.id.close_btn)
    private val content_group: LinearLayout get() = requireView().findViewById(R.id.content_group)

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.CLOSE
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_SlideInFromBottomAnimations
    }

    override fun getLayout(): Int {
        return R.layout.fragment_find_network
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applySystemInsets(view)

        overlay.showOverlay()


        // Contents are seperated by ### and a line break
        val content = getString(R.string.wifi_enter_manually_help_content)
        val ctx = requireContext()
        val elements = arrayListOf<View>()

        // Iterate over all contents

        content.split("###").forEach { section ->
            if (section.isEmpty()) return@forEach

            // Head is first line of this section
            val head = section.trim().split("\n").firstOrNull() ?: ""

            val tv = TextView(ContextThemeWrapper(ctx, R.style.h6))
            val tvParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = 16f.dpToPx()
                topMargin = 16f.dpToPx()
            }
            tv.text = head
            tv.layoutParams = tvParams

            // The +1 also drops the newline after the heading. For example, "Title\nBody" gives a
            // heading length of 5, so tlen is 6, and removeRange(0, 6) leaves "Body".
            val tlen = tv.text.length + 1

            // Delete heading and use rest as detail
            val detail = section.removeRange(0, tlen)

            val tv2 = TextView(ContextThemeWrapper(ctx, R.style.Body))
            val tvParams2 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = 16f.dpToPx()
            }
            // trimIndent removes leading and trailing blank lines and any indentation shared by
            // all lines.
            tv2.text = detail.trimIndent()
            tv2.layoutParams = tvParams2

            elements.add(tv)
            elements.add(tv2)
        }

        // Views are added only after parsing finishes, keeping each heading directly above its
        // body.
        for (e in elements) {
            content_group.addView(e)
        }

        close_btn.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
