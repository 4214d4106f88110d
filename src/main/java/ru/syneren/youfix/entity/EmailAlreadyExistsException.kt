package ru.syneren.youfix.entity

/**
 * Возникает когда мастер пытается зарегистрироваться с уже используемой почтой
 */
open class EmailAlreadyExistsException(
    httpCode: Int,
    customCode: Int,
    message: String
) : YoufixApiException(httpCode, customCode, message)
