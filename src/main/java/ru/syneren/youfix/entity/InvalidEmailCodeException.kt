package ru.syneren.youfix.entity

/**
 * Возникает если мастер пытается верифицировать почту с помощью уже использованного кода
 */
class InvalidEmailCodeException(
    httpCode: Int,
    customCode: Int,
    message: String
) : YoufixApiException(httpCode, customCode, message)
