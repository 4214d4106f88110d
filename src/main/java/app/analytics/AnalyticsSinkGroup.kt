/*
 * Passes each callback to every listener in list order; an empty list does nothing.
 */
package app.analytics

class AnalyticsSinkGroup(private val analytics: List<ResultListener>) :
    ResultListener {
    override fun onResultReceived(property: UserProperty) {
        analytics.forEach { it.onResultReceived(property) }
    }

    override fun onDismissed() {
        analytics.forEach { it.onDismissed() }
    }
}
