/*
 * Shows a cook-step alert as a bottom sheet that opens half-expanded around a collapsed summary,
 * can be dragged up to a full step pager, and closes when dragged down to collapsed. onViewCreated
 * reads the active step from the navigation arguments, fills the summary and image, wires the
 * sheet callback that cross-fades the collapsed and expanded layouts, binds the StepsPager and
 * plays an alert sound once. A coroutine rewrites the elapsed-time label and rebinds the pager
 * every minute. A shared FloatRef carries the half-expanded ratio from the insets lambda to
 * onSlide.
 */
package com.syrerex.connect.feature.cooknotification

import android.content.res.Resources
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.syrerex.connect.R
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.util.doOnApplyWindowInsets
import com.syrerex.connect.util.hide
import com.syrerex.connect.extensions.hideDetachedUi
import com.syrerex.connect.util.requestApplyInsetsWhenAttached
import com.syrerex.connect.util.show
import com.syrerex.connect.feature.main.viewmodel.MainViewModel
import com.syrerex.connect.ui.PrimaryButton
import com.syrerex.connect.ui.StepsPager
import com.syrerex.connect.ui.Tint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

class CookNotificationFragment : BaseFragment() {
    override val layout: Int
        get() = R.layout.fragment_cook_notification

    override val themeStyle: Int
        get() = R.style.AppTheme_SlideInFromBottomAnimations

    override val tint: Tint
        get() = Tint.LIGHT

    private lateinit var viewModel: MainViewModel
    private val navArgs: CookNotificationFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideDetachedUi()
        view.requestApplyInsetsWhenAttached()
        // The argument must be an ActiveStep; any other NotificationViewState makes this cast
        // throw.
        val viewState = navArgs.notificationViewState as NotificationViewState.ActiveStep
        // Scoped to the activity, so this fragment gets the same MainViewModel instance as the
        // activity.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)
        // Captured by the coroutine below; it starts at 0 so the first pass shows the "active now"
        // text.
        var minutesSinceVisible = 0
        // Refresh the elapsed time once a minute
        lifecycleScope.launch {
            while (true) {
                // The loop has no exit of its own; ensureActive and delay end it by throwing once
                // lifecycleScope is cancelled.
                ensureActive()
                val timeLabel = requireView().findViewById<TextView>(R.id.time_label)
                if(minutesSinceVisible == 0) {
                    timeLabel.setText(R.string.cook_step_notification_active_now)
                } else {
                    timeLabel.text = getString(R.string.cook_step_notification_active_mins_ago, minutesSinceVisible)
                }
                requireView().findViewById<StepsPager>(R.id.cook_notification_viewpager)
                    .bindPager(requireContext(), minutesSinceVisible)
                // Waits 60000 ms, one minute, before counting up, so the second pass shows 1
                // minute and the third shows 2.
                delay(60000)
                minutesSinceVisible += 1
            }
        }
        view.findViewById<PrimaryButton>(R.id.cta_done).setOnClickListener {
            dismiss()
        }
        with(view.findViewById<FrameLayout>(R.id.cook_notification)) {
            // The whole display height in pixels, used below as the denominator of the peek ratio.
            val displayMetrics = Resources.getSystem().displayMetrics
            val screenHeight = displayMetrics.heightPixels
            val bottomSheetBehavior = BottomSheetBehavior.from(this)

            view.findViewById<MaterialCardView>(R.id.media_placeholder).setOnClickListener {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            // A mutable holder shared by the insets lambda and the slide callback; 0.5 is kept
            // until the insets give a usable ratio.
            val halfExpandRatio = Ref.FloatRef().apply {
                element = 0.5f
            }
            val contentView = view.findViewById<ConstraintLayout>(R.id.cook_notification_collapsed)
            contentView.doOnApplyWindowInsets { v, insets, _ ->
                val sheetPeekPercent =  (v.measuredHeight + insets.systemWindowInsetBottom).toFloat() / screenHeight
                // A result of 0 or less, or 1 or more, is ignored and the previous ratio stays.
                if(sheetPeekPercent > 0 && sheetPeekPercent < 1) {
                    halfExpandRatio.element = sheetPeekPercent
                }
                // The sheet uses halfExpandedRatio only when fit-to-contents is turned off.
                bottomSheetBehavior.isFitToContents = false
                bottomSheetBehavior.halfExpandedRatio = halfExpandRatio.element
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
            // Setup a callback for changes in state of the bottom sheet.
            val callback = object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Negative offsets fall between collapsed and hidden, so they leave both
                    // layouts as they are.
                    if (slideOffset < 0) {
                        return
                    }
                    val collapsed = view.findViewById<ConstraintLayout>(R.id.cook_notification_collapsed)
                    collapsed.show()
                    val expanded = view.findViewById<ConstraintLayout>(R.id.cook_notification_expanded)
                    expanded.show()
                    // Maps the offset from the half-expanded ratio up to 1 onto 0 to 1; with a
                    // ratio of 0.35, an offset of 0.675 gives 0.5 and both layouts are half
                    // opaque.
                    val newAlphaBase = (slideOffset - halfExpandRatio.element) / (1 - halfExpandRatio.element)
                    collapsed.alpha = 1 - newAlphaBase
                    expanded.alpha = newAlphaBase
                    val ctaDone = view.findViewById<PrimaryButton>(R.id.cta_done)
                    // The done button stops taking clicks only when the sheet is exactly fully
                    // expanded.
                    ctaDone.isClickable = slideOffset != 1.0f
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {

                    // Dragging the sheet down to collapsed closes the whole notification.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        dismiss()
                    }
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        // Once fully open, the summary loses its insets listener and is hidden, so
                        // only the expanded layout is left.
                        view.findViewById<ConstraintLayout>(R.id.cook_notification_collapsed).setOnApplyWindowInsetsListener(null)
                        view.findViewById<ConstraintLayout>(R.id.cook_notification_collapsed).hide()
                    } else if(newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        view.findViewById<ConstraintLayout>(R.id.cook_notification_expanded).hide()
                    }
                }
            }
            bottomSheetBehavior.addBottomSheetCallback(callback)

            val allSteps = viewState.allSteps
            val currIndex = allSteps.indexOf(viewState.activeStep)
            // A step without a title is skipped in favour of the next one; an untitled active step
            // at index 2 shows index 3.
            val currentStepIndex = (currIndex + if(viewState.activeStep.step.stepDetails.title == null) 1 else 0)
            // Clamped so an untitled last step falls back to the last step.
            val currentStep = allSteps[currentStepIndex.coerceAtMost(allSteps.lastIndex)]

            val onlyCooks = allSteps.filter {
                it.step.stepDetails.title != null
            }
            // The one-based position among titled steps only; if the step is absent, indexOf
            // returns -1 and this gives 0.
            val completedSteps = onlyCooks.indexOf(currentStep) + 1

            view.findViewById<TextView>(R.id.collapsed_title).text = viewState.programName
            view.findViewById<TextView>(R.id.collapsed_probe).text = "${viewState.probeNumber}"
            view.findViewById<TextView>(R.id.collapsed_subtitle).text = getString(R.string.cook_step_notification_subtitle_collapsed, completedSteps, onlyCooks.size)
            view.findViewById<TextView>(R.id.collapsed_description).text = currentStep.step.displayTitle

            // The image loads only when the step has a photo URL, and Glide ties the request to
            // this fragment's lifecycle.
            currentStep.stepMedia?.photoUrl?.let {
                Glide.with(this@CookNotificationFragment)
                    .load(it)
                    .into(view.findViewById<ImageView>(R.id.media_image))
            }

            val data = StepsPager.Data(
                probeNum = viewState.probeNumber,
                cookProgramName = viewState.programName,
                allSteps = viewState.allSteps,
                activeStep = viewState.activeStep
            )
            // The observer is bound to the fragment's lifecycle, and it is given the same view
            // state as the labels.
            viewModel.deviceTemperatureAndUnit.observe(
                this@CookNotificationFragment,
                CookNotificationObserver(
                    this@CookNotificationFragment,
                    viewState
                )
            )

            view.findViewById<StepsPager>(R.id.cook_notification_viewpager).apply {
                // These lookups search the pager's own children, so the button and divider belong
                // to the pager.
                findViewById<PrimaryButton>(R.id.cta_done).show()
                findViewById<View>(R.id.divider).hide()
                findViewById<PrimaryButton>(R.id.cta_done).setOnClickListener {
                    dismiss()
                }
                setLabels(data, childFragmentManager)
                // The first bind uses 0 minutes; the coroutine then rebinds with the minute count
                // each minute.
                bindPager(requireContext(), 0)
            }

            Timber.i("playing sound 'general alert'")
            val player = MediaPlayer()
            // use closes the raw resource's file descriptor once the data source is set.
            requireContext().resources.openRawResourceFd(R.raw.general_alert).use { player.setDataSource(it) }
            player.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
            )
            // Prepares synchronously, and the completion listener frees the player after one
            // playback.
            player.prepare()
            player.setOnCompletionListener { it.release() }
            player.seekTo(0)
            player.start()

        }
    }
}
