package ru.syneren.youfix.entity

/**
 * Код был недавно отправлен, запросить его можно спустя время
 */
open class CodeTimeLimitIsNotExpiredException(
    httpCode: Int,
    customCode: Int,
    message: String
) : YoufixApiException(httpCode, customCode, message)
