package ru.syneren.youfix.entity

/**
 * Sealed API error base: its subclasses set the custom code, and a when over it can be exhaustive.
 */
sealed class UserIsBlockedException(
    httpCode: Int,
    customCode: Int,
    message: String
) : YoufixApiException(
    httpCode = httpCode,
    customCode = customCode,
    message = message
)
