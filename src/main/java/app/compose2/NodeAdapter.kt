/*
 * Presents a wrapped compose node as a ViewNode, so tree-walking code can ask for its bounds,
 * state flags, type and descriptions. Most boolean queries apply a NodeMatchers matcher to this
 * adapter. Children are built through the factory. A child that is a NodeAdapter inherits this
 * node's label and two flags, so that state flows downward as the tree is walked from the root.
 * getPendingTask builds its snapshot before returning. buildText combines the short and suffix
 * descriptions into a UserStep.
 */
package app.compose2

import android.content.Context
import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import app.accessibility.ViewNode
import app.accessibility.ViewNodeFactory
import app.di2.CoreServiceLocator
import app.feedback.NodeSnapshot
import app.messages.StepMessageFormatter
import app.steps.UserStep
import com.instabug.library.util.TimeUtils
import t2.c
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlin.math.roundToInt

class NodeAdapter(
    val origin: ComposeNodeWrapper,
    private val nextGenTransformer: ViewNodeFactory,
) : ViewNode {

    /**
     * The label inherited from the nearest labelled ancestor. Only a parent's copyStateTo sets it,
     * so a root adapter keeps null.
     */
    private var contentDescription: String? = null
    /**
     * Set once any ancestor matches the clickable matcher, and it stays true for every node below
     * that ancestor.
     */
    private var forceEnabled: Boolean = false
    /**
     * Set once any ancestor is scrollable and, like forceEnabled, stays true for every node below
     * it.
     */
    private var enabledFlag: Boolean = false

    /**
     * Any exception from getChild or createNode yields null. The child receives this node's
     * inherited state before it is returned.
     */
    override fun getChildAt2(index: Int): ViewNode? {
        return runCatching {
            nextGenTransformer.createNode(origin.getChild(index)).also(::copyStateTo)
        }.getOrNull()
    }

    override fun getChildCount2(): Int {
        return origin.getChildCount()
    }

    override fun isScrollable(): Boolean {
        return NodeMatchers.scrollableMatcher().accepts(this)
    }

    override fun isHidden(): Boolean {
        return false
    }

    override fun isVisible(): Boolean {
        return origin.isVisible()
    }

    override fun getBounds(): Rect? {
        val bounds = origin.coordinates.c()

        // A zero rect is reported as no bounds. Otherwise each edge is rounded, so 10.5 becomes 11
        // and 10.4 becomes 10.
        if (bounds == androidx.compose.ui.geometry.Rect.Zero) {
            return null
        }

        return Rect().apply {
            left = bounds.left.roundToInt()
            top = bounds.top.roundToInt()
            right = bounds.right.roundToInt()
            bottom = bounds.bottom.roundToInt()
        }
    }

    override fun getElevation(): Float {
        return 0f
    }

    override fun isPressed(): Boolean {
        return NodeMatchers.pressedMatcher().accepts(this)
    }

    override fun getPendingTask(): Future<*> {
        val task = FutureTask {
            return@FutureTask NodeSnapshot().also {
                it.setSessionState(CoreServiceLocator.getInstance().getSessionState())

                val description = SemanticsDescriptions.getNodeDescriber()
                    .appendTo(this, StringBuilder())

                // A null, empty or whitespace-only description is stored as null. Any other
                // description is stored trimmed.
                it.setDescription(if (description?.toString()?.trim()?.isBlank() == false) description.toString()
                    .trim() else null)
            }
        }
        // The task runs here on the calling thread, so the returned future is already complete and
        // get never waits.
        task.run()

        return task
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        val bounds = origin.coordinates.c()
        // All four edges are inclusive, so with bounds 0..100 an x of 100 is a hit. Unlike
        // getBounds, this check does not special-case a zero rect, so only the point 0,0 hits one.
        return x >= bounds.left &&
                x <= bounds.right &&
                y >= bounds.top &&
                y <= bounds.bottom
    }


    override fun isEditable(): Boolean {
        return NodeMatchers.booleanFlagMatcher().accepts(this)
    }

    override fun getType(): Int {
        return computeNodeType()
    }

    override fun getDescriptionText(): String {
        return SemanticsDescriptions.getComposableSuffixDescriber().appendTo(this, StringBuilder())
            .toString()
    }

    override fun matchesState(ibgComponentsIds: IntArray): Boolean {
        return false
    }

    private fun computeNodeType(): Int {
        // The bits are 1 for text, 2 for interactive and 4 for painter. A text node that is also
        // interactive gives 3.
        var type = 0

        if (NodeMatchers.textNodeMatcher().accepts(this)) {
            type = type or 1
        }

        if (NodeMatchers.interactiveMatcher().accepts(this)) {
            type = type or 2
        }

        if (NodeMatchers.painterNodeMatcher().accepts(this)) {
            type = type or 4
        }

        return type
    }

    fun getContentDescription(): String? {
        return contentDescription
    }

    override fun isInteractive(): Boolean {
        return NodeMatchers.interactiveMatcher().accepts(this)
    }

    override fun isExpanded(): Boolean {
        // A root adapter, whose inherited flags are false, is always expanded. Below a clickable
        // or scrollable ancestor, a node is expanded only if it is itself clickable or scrollable.
        return isDetectable() || isScrollable() || !forceEnabled && !enabledFlag
    }

    override fun isSelected(): Boolean {
        return NodeMatchers.selectedMatcher().accepts(this)
    }

    override fun isClickable2(): Boolean {
        return NodeMatchers.clickableTargetMatcher().accepts(this)
    }

    override fun isFocused(): Boolean {
        return origin.getChildCount() > 0
    }

    override fun isCheckable(): Boolean {
        return NodeMatchers.checkableMatcher().accepts(this)
    }

    override fun isChecked(): Boolean {
        val toggleStateKey = SemanticsProperties.ToggleableState
        // Takes the first ToggleableState entry across the semantics modifiers in order. Off,
        // Indeterminate or no entry all give false.
        val toggleState = origin.modifiersInfo.map { it.modifier }
            .filterIsInstance<SemanticsModifier>()
            .flatMap { it.semanticsConfiguration }
            .firstOrNull { it.key == toggleStateKey }?.value
        return toggleState as? ToggleableState == ToggleableState.On
    }

    override fun buildText(
        gesture: String,
        holder: Context
    ): UserStep {
        val step = UserStep()
        // This may be null. getDescriptionText is computed twice below, once for the message and
        // once for the detail.
        val shortDescription =
            SemanticsDescriptions.getShortDescriber().appendTo(this, StringBuilder())
                ?.toString()
                ?.trim()

        step.setTimestamp(TimeUtils.currentTime())
        step.setEventType(gesture)
        step.setMessage(
            StepMessageFormatter.format(
                gesture,
                getDescriptionText(),
                null,
                shortDescription,
                holder.javaClass.name
            )
        )
        step.setArgs(
            UserStep.Detail(
                step.getEventType(),
                shortDescription,
                getDescriptionText(),
                holder.javaClass.name
            )
        )

        return step
    }

    // Passes this node's inherited flags and semantics label down to a child node
    private fun copyStateTo(node: ViewNode?) {
        if (node !is NodeAdapter) return

        val labelKey = SemanticsProperties.I()
        val label = origin.modifiersInfo.map { it.modifier }
            .filterIsInstance<SemanticsModifier>()
            .flatMap { it.semanticsConfiguration }
            .firstOrNull { it.key == labelKey }?.value?.toString()
        // When this node carries no label, the inherited label passes on unchanged.
        node.contentDescription = label ?: contentDescription
        node.forceEnabled = forceEnabled || isDetectable()
        node.enabledFlag = enabledFlag || isScrollable()
    }

    override fun isDetectable(): Boolean {
        return NodeMatchers.clickableMatcher().accepts(this)
    }
}
