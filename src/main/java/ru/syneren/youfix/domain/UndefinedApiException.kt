/*
 * ApiException whose HTTP code defaults to 500, with a default message naming that code.
 */
package ru.syneren.youfix.domain

import ru.syneren.youfix.api.ApiException

class UndefinedApiException(
    httpCode: Int = 500,
    message: String = "undefined exception occurred httpCode=$httpCode",
    cause: Throwable? = null
) : ApiException(httpCode, message, cause)
