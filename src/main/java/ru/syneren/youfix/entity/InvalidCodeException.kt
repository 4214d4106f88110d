/*
 * Signals an invalid code; the caller supplies both the HTTP and custom codes.
 */
package ru.syneren.youfix.entity

class InvalidCodeException(
    httpCode: Int,
    customCode: Int,
    message: String
) : YoufixApiException(httpCode, customCode, message)
