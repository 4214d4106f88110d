// Stand-in for the product-analytics service that App.onCreate reports the install cohort to ("first_open"):
// its SDK is not served and there is no analytics service here. Events are kept in memory only.
package analytics.standin

class CohortAnalytics {
    fun logEvent(name: String, params: Map<String, Any>) {
        synchronized(logged) { logged += name to params }
    }

    companion object {
        /** What was reported in this process, oldest first. */
        val logged = mutableListOf<Pair<String, Map<String, Any>>>()
    }
}
