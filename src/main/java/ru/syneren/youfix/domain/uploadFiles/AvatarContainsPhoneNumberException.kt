package ru.syneren.youfix.domain.uploadFiles

/**
 * Ошибка должна возникать в случае, когда пользователь старается загрузить аватарку, которая содержит телефон
 */
internal class AvatarContainsPhoneNumberException : ImageContainsPhoneNumberException()
