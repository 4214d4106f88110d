/*
 * Base API error that adds a custom code and message to the HTTP status held by ApiException;
 * subclasses either fix the custom code or pass it through.
 */
package ru.syneren.youfix.entity

import ru.syneren.youfix.api.ApiException

open class YoufixApiException(
    httpCode: Int,
    val customCode: Int,
    override val message: String
): ApiException(httpCode = httpCode) {

    /**
     * Joins all three fields into one line, e.g. httpCode = 403, customCode = 80005, message =
     * text.
     */
    override fun getLocalizedMessage(): String =
        "httpCode = $httpCode, customCode = $customCode, message = $message"

}
