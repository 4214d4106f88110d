/*
 * API error type that takes its HTTP status, custom code and message all from the caller.
 */
package ru.syneren.youfix.entity

class PaymentSystemIsNotAvailableException(
    httpCode: Int,
    customCode: Int,
    message: String
): YoufixApiException(
    httpCode = httpCode,
    customCode = customCode,
    message = message
)
