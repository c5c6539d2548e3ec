/*
 * Shows a what's-new notification in a bottom sheet and picks one of two presentations from the
 * navigation argument's view state. For Features, the sheet behavior gets a half-expanded ratio
 * measured from the collapsed layout plus STATE_HALF_EXPANDED, and a slide callback cross-fades
 * the collapsed and expanded layouts as the sheet rises. For Marketing, the behavior gets
 * STATE_EXPANDED and only the expanded layout is visible. Both branches end in
 * populateNotification, which marks the notification seen through the activity-scoped
 * MainViewModel, sets both titles and fills the pager.
 */
package com.syrerex.connect.feature.whatsnew

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.extensions.applyWindowInsets
import com.syrerex.connect.util.doOnApplyWindowInsets
import com.syrerex.connect.extensions.setFragmentAlpha
import com.syrerex.connect.feature.main.viewmodel.MainViewModel
import com.syrerex.connect.feature.main.viewstates.WhatsNewNotificationViewState
import com.syrerex.connect.models.notification.WhatsNewNotificationPage
import com.syrerex.connect.models.notification.WhatsNewNotificationType
import com.syrerex.connect.ui.Tint
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class WhatsNewFragment : BaseFragment() {
    /**
     * Each view property runs findViewById again on every access, so it only works while the view
     * exists; requireView throws before the view is created or after it is destroyed.
     */
    private val whats_new_feature_notification: FrameLayout get() = requireView().findViewById(R.id.whats_new_feature_notification)
    private val whats_new_expanded_layout: ConstraintLayout get() = requireView().findViewById(R.id.whats_new_expanded_layout)
    private val title_expanded: TextView get() = requireView().findViewById(R.id.title_expanded)
    private val whats_new_notifications_viewpager: ViewPager get() = requireView().findViewById(R.id.whats_new_notifications_viewpager)
    private val whats_new_notifications_viewpager_indicator: DotsIndicator get() = requireView().findViewById(R.id.whats_new_notifications_viewpager_indicator)
    private val learn_more_whats_new_feature_button: Button get() = requireView().findViewById(R.id.learn_more_whats_new_feature_button)
    private val whats_new_collapsed_layout: ConstraintLayout get() = requireView().findViewById(R.id.whats_new_collapsed_layout)
    private val title_collapsed: TextView get() = requireView().findViewById(R.id.title_collapsed)

    /**
     * Because this is a getter, it returns layoutId whenever it is read, even though layoutId is
     * declared further down.
     */
    override val layout: Int get() = layoutId

    override val themeId = R.style.AppTheme_SlideInFromBottomAnimations

    override val tint = Tint.LIGHT

    private val layoutId = R.layout.fragment_whats_new

    private val navArgs: WhatsNewFragmentArgs by navArgs()

    /**
     * Assigned in onViewCreated; populateNotification reads it, so calling that method first
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MainViewModel

    fun populateNotification(
        notificationUniqueIdentifier: String,
        title: String,
        pages: List<WhatsNewNotificationPage>,
        notificationType: WhatsNewNotificationType
    ) {
        // The notification counts as seen as soon as it is populated, before any user interaction.
        viewModel.markWhatsNewUpdateAsSeen(notificationUniqueIdentifier)

        title_expanded.text = title
        title_collapsed.text = title

        // Using childFragmentManager makes the page fragments children of this fragment.
        val pageAdapter = WhatsNewPagerAdapter(
            childFragmentManager,
            notificationType,
            pages
        )
        whats_new_notifications_viewpager.adapter = pageAdapter
        whats_new_notifications_viewpager_indicator.setViewPager(whats_new_notifications_viewpager)
        // The dots appear only for two or more pages; one page or an empty list hides the
        // indicator with GONE, which also frees its space.
        whats_new_notifications_viewpager_indicator.visibility = if (pages.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentAlpha()
        view.applyWindowInsets()
        // Scoping the provider to the activity shares one MainViewModel instance with the host
        // activity and its other fragments.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory()).get(MainViewModel::class.java)

        when (val notificationState = navArgs.whatsNewNotificationState) {
            is WhatsNewNotificationViewState.Features -> {
                // The system display metrics give the full screen height in pixels, which is the
                // denominator of the ratio below.
                val screenHeight = Resources.getSystem().displayMetrics.heightPixels

                val bottomSheetBehavior = BottomSheetBehavior.from(whats_new_feature_notification)

                // This fallback stays in force whenever the measured ratio falls outside (0, 1),
                // for example when the layout measures 0 and there is no inset. The insets lambda
                // and onSlide both read this captured variable.
                var halfExpandedRatio = 0.5f
                // The half-expanded state fits the collapsed layout plus the bottom inset.
                whats_new_collapsed_layout.doOnApplyWindowInsets { v, windowInsets, _ ->
                    val ratio = (v.measuredHeight + windowInsets.systemWindowInsetBottom) / screenHeight.toFloat()
                    // Example: a collapsed layout of 600 px with a 120 px bottom inset on a 2400
                    // px screen gives 720 / 2400 = 0.3, which is then used as the half-expanded
                    // ratio.
                    if (ratio > 0 && ratio < 1) {
                        halfExpandedRatio = ratio
                    }
                    bottomSheetBehavior.J(false)
                    bottomSheetBehavior.K(halfExpandedRatio)
                    bottomSheetBehavior.M(BottomSheetBehavior.STATE_HALF_EXPANDED)
                }

                val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Negative offsets are ignored, so the alphas keep their last values.
                        if (slideOffset < 0) {
                            return
                        }

                        fun getSlideRatio(): Float {
                            // Rescales the offset so that halfExpandedRatio maps to 0 and 1 maps
                            // to 1. With a ratio of 0.3, an offset of 0.65 gives 0.35 / 0.7 = 0.5,
                            // so both layouts sit at half alpha.
                            return (slideOffset - halfExpandedRatio) / (1 - halfExpandedRatio)
                        }

                        val collapsedLayout = whats_new_collapsed_layout
                        collapsedLayout.alpha = 1 - getSlideRatio()

                        val expandedLayout = whats_new_expanded_layout
                        expandedLayout.alpha = getSlideRatio()

                        val learnMoreButton = learn_more_whats_new_feature_button
                        // The button is clickable at every offset except exactly 1f.
                        learnMoreButton.isClickable = slideOffset != 1f
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            // The bottom bar is hidden without animation once the sheet reaches
                            // STATE_COLLAPSED.
                            setBottomBarVisible(visible = false, animated = false)
                        }
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            whats_new_collapsed_layout.setOnApplyWindowInsetsListener(null)
                        }
                    }
                }
                // Each callback is registered only once.
                if (!bottomSheetBehavior.I.contains(bottomSheetCallback)) {
                    bottomSheetBehavior.I.add(bottomSheetCallback)
                }

                learn_more_whats_new_feature_button.setOnClickListener(
                    WhatsNewLearnMoreClickListener(bottomSheetBehavior)
                )

                populateNotification(
                    notificationUniqueIdentifier = notificationState.id,
                    title = requireContext().getString(R.string.whats_new_features_title),
                    pages = notificationState.pages,
                    notificationType = WhatsNewNotificationType.FEATURES
                )
            }
            is WhatsNewNotificationViewState.Marketing -> {
                val bottomSheetBehavior = BottomSheetBehavior.from(whats_new_feature_notification)
                bottomSheetBehavior.M(BottomSheetBehavior.STATE_EXPANDED)

                val marketingSheetListener = WhatsNewMarketingSheetListener(this)
                if (!bottomSheetBehavior.I.contains(marketingSheetListener)) {
                    bottomSheetBehavior.I.add(marketingSheetListener)
                }

                // These alphas are set once here because this branch registers no cross-fade
                // callback of its own; only the expanded layout is shown.
                whats_new_collapsed_layout.alpha = 0f
                whats_new_expanded_layout.alpha = 1f

                populateNotification(
                    notificationUniqueIdentifier = notificationState.id,
                    title = requireContext().getString(R.string.whats_new_marketing_title),
                    pages = notificationState.pages,
                    notificationType = WhatsNewNotificationType.MARKETING
                )
            }
        }
    }
}
