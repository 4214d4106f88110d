package plugins

import events.TrackedEvent
import tracking.Tracker

/**
 * A step an event passes through in the tracker; Before plugins run first.
 */
interface TrackerPlugin {
    enum class Type { Before }

    val type: Type

    fun attachTracker(tracker: Tracker)

    fun initialize(tracker: Tracker) {
        attachTracker(tracker)
    }

    fun handleEvent(event: TrackedEvent): TrackedEvent?
}
