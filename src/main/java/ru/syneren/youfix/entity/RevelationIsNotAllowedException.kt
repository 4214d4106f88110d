/*
 * API error subtype that passes the caller's HTTP status, custom code and message straight
 * through.
 */
package ru.syneren.youfix.entity

class RevelationIsNotAllowedException(
    httpCode: Int,
    customCode: Int,
    message: String
): YoufixApiException(
    httpCode = httpCode,
    customCode = customCode,
    message = message
)
