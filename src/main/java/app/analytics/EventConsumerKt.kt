/*
 * Calls track once per event, in argument order; passing no events tracks nothing.
 */
package app.analytics

fun EventConsumer.sendAll(vararg events : AnalyticsEvent) {
    events.forEach { event ->
        track(event)
    }
}
