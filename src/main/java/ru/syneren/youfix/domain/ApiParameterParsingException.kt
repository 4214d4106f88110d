package ru.syneren.youfix.domain

import util.emptyString

/**
 * Defaults to an empty message.
 */
class ApiParameterParsingException(message: String = emptyString()) : Exception(message)
