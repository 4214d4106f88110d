/*
 * Unchecked API request failure; note that cause comes before message, and both are optional.
 */
package ru.syneren.youfix.api

open class ApiRequestException(cause: Throwable? = null, message: String? = null) : RuntimeException(message, cause)
