/*
 * Subtype of CodeTimeLimitIsNotExpiredException that passes all three values through, so handlers
 * for that parent also catch it.
 */
package ru.syneren.youfix.entity

class TimeLimitException(
    httpCode: Int,
    customCode: Int,
    message: String
): CodeTimeLimitIsNotExpiredException(
    httpCode = httpCode,
    customCode = customCode,
    message = message
)
