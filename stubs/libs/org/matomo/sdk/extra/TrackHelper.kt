// Stand-in for the Matomo tracker's TrackHelper (see org.matomo.sdk.Matomo): builds screen views and
// events and hands them to the in-memory Tracker.
package org.matomo.sdk.extra

import org.matomo.sdk.Tracker

class TrackHelper private constructor() {
    fun screen(path: String) = Screen(path)

    fun event(category: String, action: String) = EventBuilder(category, action)

    class Screen(private val path: String) {
        private var title: String? = null

        fun title(title: String) = apply { this.title = title }

        fun with(tracker: Tracker) {
            tracker.track(mapOf("url" to path, "action_name" to title))
        }
    }

    class EventBuilder(private val category: String, private val action: String) {
        fun with(tracker: Tracker) {
            tracker.track(mapOf("e_c" to category, "e_a" to action))
        }
    }

    companion object {
        @JvmStatic
        fun track() = TrackHelper()
    }
}
