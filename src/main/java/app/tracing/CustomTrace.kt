/*
 * Holds the record of one custom trace: its id, name, start and end times in microseconds,
 * duration, background flags and a mutable attribute map. Every constructor argument has a
 * default, with -1 for id and duration, and the init block copies the arguments into the declared
 * properties. Equality and hashing use the id, name, timing fields and background flags, but not
 * the attributes. toString prints the same fields. Each instance also gets a trace scope from
 * ServiceLocator when it is created.
 */
package app.tracing

import app.locator.ServiceLocator

class CustomTrace(
    id: Long = -1,
    name: String = "",
    startTimeMicros: Long = 0,
    endTimeMicros: Long = 0,
    duration: Long = -1,
    startedInBG: Boolean = false,
    endedInBG: Boolean = false,
    startTime: Long = 0

) {

    var startTime: Long

    var endedInBG: Boolean
        /**
         * Other classes can read this flag, but only this class can change it.
         */
        private set

    private var endTimeMicros = endTimeMicros
    var duration: Long
    /**
     * Starts empty for each trace and is ignored by equals and hashCode.
     */
    var attributes: HashMap<String, Any>
    private var id: Long

    private val startedInBG: Boolean
    /**
     * Returns the name of the [CustomTrace].
     */
    val name: String

    private val startTimeMicros: Long

    /**
     * Returns the id of the [CustomTrace].
     */
    fun getId():Long{
        return id
    }

    /**
     * Returns A boolean Flag indicating if [CustomTrace] started in background or not.
     */
    fun isStartedInBG(): Boolean {
        return startedInBG
    }

    private val span = ServiceLocator.traceScope()
    private val lock = Any()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CustomTrace) return false

        val that = other as CustomTrace?

        if (id != that!!.id) return false
        if (if (name != null) name != that.name else that.name != null) return false
        if (startTimeMicros != that.startTimeMicros) return false
        if (endTimeMicros != that.endTimeMicros) return false
        if (duration != that.duration) return false
        if (startedInBG != that.startedInBG) return false
        if (endedInBG != that.endedInBG) return false
        return if (startTime != that.startTime) false else if (endTimeMicros != that.endTimeMicros) false else true

    }

    override fun hashCode(): Int {
        // Combines the fields that equals checks, using a multiplier of 31, so equal traces get
        // equal hashes.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + startTimeMicros.hashCode()
        result = 31 * result + endTimeMicros.hashCode()
        result = 31 * result + duration.hashCode()
        // Each boolean adds 1 when true and 0 when false.
        result = 31 * result + (if (startedInBG) 1 else 0)
        result = 31 * result + (if (endedInBG) 1 else 0)
        result = 31 * result + startTime.hashCode()
        return result
    }

    override fun toString(): String {
        return ("IBGCustomTrace(id=" + id + ", name=" + name + ", startTimeMicros=" + startTimeMicros + ", endTimeMicros=" + endTimeMicros + ", duration=" + duration + ", startedInBG=" + startedInBG + ", endedInBG=" + endedInBG + ", startTime=" + startTime + ")")
    }

    /**
     * Runs after the property initializers above, so span and lock already exist when the
     * constructor values are assigned here.
     */
    init {
        this.id = id
        this.name = name
        this.startTimeMicros = startTimeMicros
        this.endTimeMicros = endTimeMicros
        this.duration = duration
        this.startedInBG = startedInBG
        this.endedInBG = endedInBG
        this.startTime = startTime
        this.attributes = HashMap()

    }
}
