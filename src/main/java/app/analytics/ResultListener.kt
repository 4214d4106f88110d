/*
 * A callback with two outcomes: onResultReceived receives a UserProperty, and onDismissed reports
 * dismissal.
 */
package app.analytics

interface ResultListener {
    fun onResultReceived(data : UserProperty)
    fun onDismissed()
}
