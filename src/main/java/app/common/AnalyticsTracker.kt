package app.common

object AnalyticsTracker {
    fun flush() {
        // The call flushes the tracker.
        q5.d0_2.j.c().r()
    }
}
