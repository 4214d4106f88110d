/*
 * Exception for an API parameter that fails to parse; message optional.
 */
package ru.syneren.youfix.domain

import app.util.emptyString

class ApiParameterParsingException(message: String = emptyString()) : Exception(message)
