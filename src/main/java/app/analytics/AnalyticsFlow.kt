/*
 * Pairs each flow with the string reported for it, and SendRateEvent sends this string under
 * "flow".
 */
package app.analytics

enum class AnalyticsFlow(val analyticsName: String) {
    TASK_COMPLETION("task_completion"),
    RATE_REQUEST("evaluation_request"),
    NOTIFICATION("notification"),
    RESPONSE("response")
}
