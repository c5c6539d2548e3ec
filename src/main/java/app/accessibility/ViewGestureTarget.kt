/*
 * Adapts an Android View to the ViewNode queries used for gesture targeting and step recording.
 * The view is held weakly, so most accessors throw IllegalArgumentException once it is collected.
 * isEditable, matchesState and isNonInteractiveGroup return false instead. Type checks answer the
 * flag queries, screen geometry answers hit tests and bounds, and buildText turns a gesture into a
 * UserStep.
 */
package app.accessibility

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsSeekBar
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ListView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import app.feedback.ViewTaskRunner
import app.messages.StepMessageFormatter
import app.platform.StringUtils
import com.instabug.library.util.TimeUtils
import app.usersteps.UserStep
import java.lang.ref.WeakReference
import java.util.concurrent.Future

internal abstract class ViewGestureTarget(
    originView: View,
    nextGenTransformer: ViewNodeFactory,
) : ViewNode {
    protected val transformer: ViewNodeFactory = nextGenTransformer
    /**
     * Weak so a node does not keep a detached view alive; each access therefore checks for a
     * cleared reference.
     */
    private val originRef = WeakReference(originView)

    /**
     * True for views listed as private in settings; any failure, including a cleared reference,
     * yields false.
     */
    override fun isEditable(): Boolean = try {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }
        view.isPrivateView()
    } catch (t: Throwable) {
        false
    }

    /**
     * True for every ViewGroup, which is what GestureFinder checks before descending into
     * children.
     */
    override fun isFocused(): Boolean {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }

        return view is ViewGroup
    }

    override val isCheckable: Boolean
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }

            return view is CompoundButton
        }

    override val isChecked: Boolean
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }

            return (view as? CompoundButton)?.isChecked ?: false
        }

    override val isVisible: Boolean
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }

            return view.visibility == View.VISIBLE
        }

    override val isSelected: Boolean
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }

            return view.isFocusable
        }

    override fun isHidden(): Boolean {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }

        // Views that belong to the SDK itself are recognised by their package name.
        return view.javaClass.name.startsWith("com.instabug")
    }

    override val isInteractive: Boolean
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }
            return view is EditText
        }

    override fun getBounds(): Rect? {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }

        val bounds = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible on screen, so the
        // bounds are null then.
        return if (view.getGlobalVisibleRect(bounds)) {
            bounds
        } else {
            null
        }
    }

    override fun getElevation(): Float {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }

        // View.z adds translationZ to the base elevation.
        return getElevation(view)
    }

    override fun isPressed(): Boolean {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }

        // GestureFinder reads this to label a FLING as SCROLL.
        return isScrollableView(view)
    }

    override val isScrollable: Boolean
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }

            return view is SeekBar
        }
    /**
     * Holds for seek bars and ViewPager; GestureFinder uses it to label a FLING as SWIPE when
     * isPressed is false.
     */
    override val isClickable2: Boolean
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }

            return isAdjustableView(view)
        }

    override fun getPendingTask(): Future<*> {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }

        return ViewTaskRunner.getInstance()
            .submit(view)
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }

        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val viewX = loc[0]
        val viewY = loc[1]
        // Edges are inclusive in screen coordinates: a 50x40 view at (100, 200) accepts x from 100
        // to 150 and y from 200 to 240.
        if (x < viewX || x > viewX + view.width || y < viewY || y > viewY + view.height) {
            return false
        }
        return true
    }

    /**
     * A node failing here makes GestureFinder return null before searching its children, so a
     * non-interactive wrapper group and its subtree are skipped.
     */
    override fun containsPoint(x: Float, y: Float): Boolean = super.containsPoint(x, y) && !isNonInteractiveGroup()

    override fun matchesState(ibgComponentsIds: IntArray): Boolean {
        return runCatching {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }
            ibgComponentsIds.contains(view.id)
        }.getOrDefault(false)
    }

    /**
     * True only for a ViewGroup that is neither clickable nor long-clickable, has no ViewGroup
     * child, and has at most one child that is itself not clickable or long-clickable. For
     * example, an empty plain group is true, and a plain one holding two TextViews is false.
     */
    private fun isNonInteractiveGroup(): Boolean {
        return try {
            val view: View = originRef.get() ?: throw IllegalArgumentException("Origin View is null")
            if (view is ViewGroup) {
                if (view.isClickable || view.isLongClickable) return false
                var interactiveView: View? = null
                var interactiveViewsCount = 0
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is ViewGroup) return false
                    interactiveViewsCount++
                    interactiveView = child
                }
                if (interactiveViewsCount <= 1) {
                    return if (interactiveView == null) true else !interactiveView.isClickable && !interactiveView.isLongClickable
                }
                return false
            } else {
                return false
            }
        } catch (t: Throwable) {
            return false
        }
    }

    override fun buildText(gesture: String, holder: Context): UserStep {
        val view = requireNotNull(originRef.get()) { "Origin View is null" }
        // setMessage runs before setDetails because the details copy getMessage(); the truncated
        // text is computed once and shared by both.
        return UserStep().apply {
            var truncatedText = view.truncatedText
            setDate(TimeUtils.currentTime())
            setGesture(gesture)
            setMessage(
                StepMessageFormatter.format(
                    gestureType = gesture,
                    viewType = viewClassName,
                    resourceName = view.getResourceName(holder),
                    viewText = truncatedText,
                    viewSuffix = holder.javaClass.name,
                ),
            )
            setDetails(
                UserStep.Details(
                    textBuilder = getMessage(),
                    text = truncatedText,
                    viewType = viewClassName,
                    fullPath = holder.javaClass.name,
                ),
            )
        }
    }

    protected fun getOriginRef(): WeakReference<View> = originRef

    private val View.truncatedText: String?
        get() {
            // Only a plain String text qualifies, so a view whose text is a Spanned or other
            // CharSequence gives null.
            return ((this as? TextView)?.text as? String)
                ?.let {
                    val truncated = StringUtils.truncate(
                        text = it,
                        maxLength = 15,
                    )
                    // An ellipsis is added only when truncation shortened the text; for example,
                    // 20 characters cut to 15 become those 15 plus three dots.
                    return truncated + if (truncated.length < it.length) "..." else ""
                }
        }

    val viewClassName: String
        get() {
            val view = requireNotNull(originRef.get()) { "Origin View is null" }

            return view.javaClass.name
        }

    private fun View.getResourceName(context: Context): String? {
        return runCatching {
            // Views without an id give null, and runCatching turns a failed resource lookup into
            // null.
            id.takeIf { it != View.NO_ID }
                ?.let { context.resources.getResourceEntryName(it) }
        }.getOrNull()
    }

    private fun getElevation(view: View): Float {
        return view.z
    }

    private fun isAdjustableView(view: View): Boolean {
        // AbsSeekBar also covers its subclasses, such as SeekBar and RatingBar.
        return (view is AbsSeekBar) || view is ViewPager
    }

    private fun isScrollableView(view: View): Boolean {
        // The last two are matched by exact class name, so subclasses of RecyclerView or TabLayout
        // are not recognised, unlike the instance checks above.
        return (
            view is ScrollView ||
                view is HorizontalScrollView ||
                view is GridView ||
                view is ListView ||
                view is WebView ||
                view is NestedScrollView ||
                view.javaClass.name == "androidx.recyclerview.widget.RecyclerView" ||
                view.javaClass.name == "com.google.android.material.tabs.TabLayout"
            )
    }
}
