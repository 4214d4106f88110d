/*
 * Sealed error event group. The error alert passes its nullable errorCode through orUndefined and
 * sends the result under error_code.
 */
package app.analytics

sealed interface ErrorEvent: AnalyticsEvent {

    data class ErrorDemonstratorScreenEvent(private val errorCode: Int?): ErrorEvent {

        override val eventName = "error_alert"

        override val params = mapOf(
            "error_code" to orUndefined(errorCode),
        )
    }
}
