/*
 * Extends AnalyticsEvent with an amount, a label and a count that every implementer must supply.
 */
package app.analytics

interface MeasuredEvent : AnalyticsEvent {
    val amount: Double
    val label: String
    val count: Int
}
