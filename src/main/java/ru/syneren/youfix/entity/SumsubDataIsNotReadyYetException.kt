/*
 * API error with the custom code fixed at 12046; only the HTTP status and message come from
 * callers.
 */
package ru.syneren.youfix.entity

class SumsubDataIsNotReadyYetException(
    httpCode: Int,
    message: String
) : YoufixApiException(
    httpCode = httpCode,
    customCode = CustomCode,
    message = message
) {

    companion object {

        const val CustomCode = 12046

    }

}
