/*
 * Shows a header and a swipeable pager of cook steps, with a dot indicator, a position subtitle
 * and a status label for each page. setLabels must run first. It stores the Data, fills the
 * header, builds the adapter from only the steps that have a title, and selects the selected
 * step's page. bindPager then reads that Data to label the current page, and relabels it on each
 * page change. A page position always indexes the titled-step list, not allSteps.
 */
package com.syrerex.connect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooksetup.model.StepInformation
import com.syrerex.connect.feature.cooksetup.model.StepType
import app.feature.cook.detail.prep.steps.pager.StepFragment
import app.feature.cook.detail.prep.steps.pager.StepsAdapter
import app.common.ui.extensions.formatDuration
import com.syrerex.connect.util.hide
import com.syrerex.connect.util.show

class StepsPager : ConstraintLayout {

    /**
     * Set by setLabels. bindPager returns early until then, and the private helpers are only
     * reached after it is set.
     */
    lateinit var data : Data
    /**
     * selectedStep is located in allSteps by equality through indexOf. If no element equals it,
     * its page index becomes -1.
     */
    data class Data(val probeNumber: Int?, val programDisplayName : String, val allSteps : List<StepInformation>, val selectedStep : StepInformation){

    }
    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs){
        inflate(context, R.layout.steps_pager, this)
    }

    /**
     * Does nothing before setLabels. It labels the page already selected, then adds a listener so
     * each newly selected page is labelled with the same minutesAgo.
     */
    fun bindPager(context : Context, minutesAgo : Int){
        if(!this::data.isInitialized) return
        updateTimeLabel(findViewById<ViewPager>(R.id.pager).currentItem, context, minutesAgo)

        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object  :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {
            }

            override fun onPageSelected(position : Int) {
                updateTimeLabel(position, context, minutesAgo)
            }

            override fun onPageScrollStateChanged(state : Int) {
            }
        })
    }
    /**
     * The label depends on where position lies relative to the selected page. Example: allSteps [A
     * titled, B untitled, C titled, D titled] with C selected gives pages [A, C, D] and a selected
     * index of 1. So A shows completed, C shows active and D shows upcoming.
     */
    private fun updateTimeLabel(position: Int, context: Context, minutesAgo: Int) {
        // Position indexes the titled steps, as the pager's pages do, so the fallback to the next
        // step is not taken.
        var lineSpecificStepWithCookStatusByStepType = data.allSteps.filter { it.step.stepDetails.title != null }[position].takeIf { it.step.stepDetails.title != null } ?: try{data.allSteps[position+1]} catch(e : IndexOutOfBoundsException){return}
        // The selected step's page: the titled steps before it, so an untitled selected step is
        // shown by the next titled one. If selectedStep is not in allSteps, this is -1, so every
        // page falls into the upcoming branch.
        val selectedStepIndex = data.allSteps.indexOf(data.selectedStep).let { index -> if (index == -1) index else data.allSteps.take(index).count { it.step.stepDetails.title != null } }
        // Only the upcoming branch uses remainingTime. Completed and active pages ignore it.
        val time = lineSpecificStepWithCookStatusByStepType.step.remainingTime
        findViewById<FrameLayout>(R.id.time_label_container).show()

        if(position < selectedStepIndex){
            findViewById<FrameLayout>(R.id.time_label_container).background =
                ContextCompat.getDrawable(context, R.drawable.step_complete_background)
            findViewById<TextView>(R.id.time_label).setText(R.string.setup_prep_detail_prep_step_completed)
        } else if(position == selectedStepIndex){
            findViewById<FrameLayout>(R.id.time_label_container).background =
                ContextCompat.getDrawable(context, R.drawable.step_info_background)

            // Only a minutesAgo of exactly 0 reads as active now. Any other value is formatted
            // into the minutes-ago string.
            if(minutesAgo == ZERO){
                findViewById<TextView>(R.id.time_label).setText(R.string.cook_step_notification_active_now)
            } else {
                findViewById<TextView>(R.id.time_label).text = context.getString(R.string.cook_step_notification_active_mins_ago, minutesAgo)
            }
        } else if(position > selectedStepIndex){
            // A remaining time of zero shows the upcoming text instead of a duration. A null time
            // leaves timeString null.
            var timeString = if(time == ZERO){
                context.getString(R.string.setup_prep_detail_prep_step_upcoming)
            } else {
                time?.formatDuration(context)
            }
            findViewById<FrameLayout>(R.id.time_label_container).background =
                ContextCompat.getDrawable(context, R.drawable.step_info_background)
            findViewById<TextView>(R.id.time_label).text = timeString
        }

    }


    companion object{
        const val ZERO = 0
    }
    /**
     * data is stored first because updateSubtitle, called below, and later bindPager both read it.
     * Each call sets a new adapter and adds a subtitle listener.
     */
    fun setLabels(data : Data, fm : FragmentManager){
        this.data = data
        if(data.probeNumber != null) {
            findViewById<TextView>(R.id.pager_probe_number).text = data.probeNumber.toString()
            findViewById<TextView>(R.id.pager_probe_number).show()
        } else {
            findViewById<TextView>(R.id.pager_probe_number).hide()
            // Without a probe number, its label is hidden and the program name's left padding is
            // set to 0, keeping the other three sides.
            findViewById<TextView>(R.id.pager_cook_program_name).run{
                setPadding(0, paddingTop, paddingRight, paddingBottom)
            }
        }

        findViewById<TextView>(R.id.pager_cook_program_name).text = data.programDisplayName
        // Worked number: a selected step at allSteps index 3 with one untitled step among the
        // first three gives page 2.
        val selectedStepIndex = data.allSteps.indexOf(data.selectedStep).let { index -> if (index == -1) index else data.allSteps.take(index).count { it.step.stepDetails.title != null } }
        updateSubtitle(selectedStepIndex)
        findViewById<ViewPager>(R.id.pager).currentItem = selectedStepIndex

        // Pages are the titled steps in allSteps order, which is why the counted index above is a
        // valid page position.
        val all = data.allSteps.filter { it.step.stepDetails.title != null }

        val stepsAdapter = StepsAdapter(fm, all)
        findViewById<ViewPager>(R.id.pager).adapter = stepsAdapter
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                updateSubtitle(position)
            }
        },)
        // Until the pager has been laid out, attaching the indicator and selecting the page wait
        // for its next layout change.
        if(!findViewById<ViewPager>(R.id.pager).isLaidOut || findViewById<ViewPager>(R.id.pager).isLayoutRequested){
            findViewById<ViewPager>(R.id.pager).addOnLayoutChangeListener(object :  View.OnLayoutChangeListener{
                override fun onLayoutChange(view : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int, oldTop : Int, oldRight : Int, oldBottom : Int) {
                    // The listener removes itself first, so the deferred work runs only once.
                    view.removeOnLayoutChangeListener(this)
                    findViewById<WormDotsIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.pager))
                    findViewById<ViewPager>(R.id.pager).currentItem = selectedStepIndex
                }
            })
        }else { // Ready right now
            findViewById<WormDotsIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.pager))
            findViewById<ViewPager>(R.id.pager).currentItem = selectedStepIndex
        }
    }

    /**
     * Writes a one-based position and the titled-step count. For example, position 2 of 5 titled
     * steps passes 3 and 5, and the -1 index of an absent selected step passes 0. The prepping or
     * cooking wording follows selectedStep's type, not the type of the page being viewed.
     */
    private fun updateSubtitle(position: Int) {
        val count = data.allSteps.filter { it.step.stepDetails.title != null }.size
        val currentPosition = position + 1
        findViewById<TextView>(R.id.subtitle).text =
            when (data.selectedStep.step.stepType) {
                StepType.PREP -> context.getString(R.string.setup_prep_detail_prep_header_subtitle_prepping, currentPosition, count)
                StepType.COOK -> context.getString(R.string.setup_prep_detail_prep_header_subtitle_cooking, currentPosition, count)
            }
    }


    /**
     * A bottom-sheet behavior that declines to intercept touches landing in the visible step
     * page's scroll view, so that view can scroll instead of the sheet dragging. It casts the
     * sheet child to ViewGroup and looks for R.id.pager inside it.
     */
    class ScrollableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
        constructor() : super(){}
        constructor(context : Context, attrs : AttributeSet) : super(context, attrs){}


        /**
         * Check if touch x,y coordinates is in some NestedScrollView.
         */
        override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
            // Is touch inside NestedScrollViewin ViewPager
            (child as ViewGroup).findViewById<ViewPager>(R.id.pager)?.let{
                // instantiateItem at the current position yields the page object on screen. If the
                // adapter is not a StepsAdapter or the item is not a StepFragment, the chain ends
                // in the default handling.
                val currentTouchedItem = (it.adapter as? StepsAdapter)?.instantiateItem(it, it.currentItem)
                val currentTouchedItemView = (currentTouchedItem as? StepFragment)?.view
                (currentTouchedItemView as? ViewGroup)?.children?.firstOrNull { it is NestedScrollView }?.let{
                    // Only direct children of the fragment's root view are searched, and the first
                    // NestedScrollView is used. Its screen position is compared with the event's
                    // raw screen coordinates.
                    val coords = intArrayOf(0, 0)
                    it.getLocationOnScreen(coords)

                    // The bounds are strict, so a touch exactly on an edge counts as outside.
                    // Example: a view at (0, 400) sized 1080 by 800 spans y from 400 to 1200
                    // exclusive, so rawY 500 is inside and rawY 1300 is not.
                    if (coords[0] < event.rawX && coords[0] + it.width > event.rawX &&
                        coords[1] < event.rawY && coords[1] + it.height > event.rawY) {
                        // Returning false keeps the sheet from intercepting, leaving the gesture
                        // to the scroll view.
                        return false
                    }
                    // Touches outside the scroll view fall back to the standard bottom-sheet
                    // handling. So does any case where the pager, page view or scroll view is
                    // missing.
                    return super.onInterceptTouchEvent(parent, child, event)
                }?:return super.onInterceptTouchEvent(parent, child, event)
            }?:return super.onInterceptTouchEvent(parent, child, event)
        }
    }

}
