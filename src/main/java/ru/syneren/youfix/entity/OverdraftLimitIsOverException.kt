/*
 * API error with the custom code fixed at 20004; callers pass only the HTTP status and message.
 */
package ru.syneren.youfix.entity

class OverdraftLimitIsOverException(
    httpCode: Int,
    message: String
) : YoufixApiException(
    httpCode = httpCode,
    customCode = CustomCode,
    message = message
) {

    companion object {

        const val CustomCode = 20004

    }

}
