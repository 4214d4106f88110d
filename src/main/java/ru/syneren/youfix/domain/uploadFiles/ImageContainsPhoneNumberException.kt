package ru.syneren.youfix.domain.uploadFiles

/**
 * Ошибка должна возникать в случае, когда пользователь пытается загрузить на сервер фотографию, которая содержит телефон
 */
internal open class ImageContainsPhoneNumberException : Exception()
