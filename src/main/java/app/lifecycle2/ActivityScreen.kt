/*
 * Holds one activity's identity and activation state for the screen tree. Refresh stamps the
 * current nano time and sets it active, while deactivate clears only the flag and keeps the
 * timestamp. Visibility is fixed at true.
 */
package app.lifecycle2

import com.instabug.library.util.TimeUtils

// Activity node with visibility and activation timing.
class ActivityScreen(
    private val id: Int,
    private val simpleName: String,
    private val fullName: String,
) : TrackedItem {

    private var active = false
    private val visible = true
    /**
     * Stays -1 until the first refresh, and DeepestVisibleScreenProvider skips timestamps not
     * above zero, so a screen that was never resumed is never picked.
     */
    private var activatedAt = -1L
    private var visitedAt = -1L

    fun setActivatedAt(value: Long) {
        activatedAt = value
    }

    fun setActive(value: Boolean) {
        active = value
    }

    override fun deactivate() = setActive(false)

    override fun isEnabled(): Boolean = active

    override fun getFullName(): String = fullName

    override fun getId(): Int = id

    override fun isVisible(): Boolean = visible

    override fun getTag(): String = simpleName

    override fun refresh() {
        setActivatedAt(TimeUtils.nanoTime())
        setActive(true)
    }

    override fun getTimestamp(): Long = activatedAt
}
