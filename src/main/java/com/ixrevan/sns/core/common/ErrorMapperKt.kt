/*
 * Turns throwables into ErrorResult values and user-facing messages. API exceptions become
 * ApiError only for known codes, IO and network failures become NetworkError, cancellation maps to
 * null so callers can skip it, and anything else becomes UnknownError.
 */
package com.ixrevan.sns.core.common

import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import java.io.IOException
import java.util.concurrent.CancellationException

internal fun Throwable.toErrorResult(): ErrorResult? = when (this) {
    is SNSException.Api -> mapApiException(this)
    is IOException, is SNSException.Network -> ErrorResult.NetworkError(this)
    is CancellationException -> null
    else -> ErrorResult.UnknownError(this)
}

private fun mapApiException(exception: SNSException.Api): ErrorResult {
    // Only codes 1000 to 1007 and 2000 to 2005 keep the server description as an ApiError, and any
    // other code becomes UnknownError.
    return when (exception.errorCode) {
        in setOf(
                1000,
                1001,
                1002,
                1003,
                1004,
                1005,
                1006,
                1007,

                2000,
                2001,
                2002,
                2003,
                2004,
                2005
        ) -> {
            ErrorResult.ApiError(exception.description, exception)
        }
        else -> ErrorResult.UnknownError(exception)
    }
}

/**
 * Network errors use the localized string with key sns_oops_network_html, and throwables of types
 * not listed here get a fixed English text.
 */
internal fun Throwable.getErrorMessage(strings: ApplicantDataSource2.LocalizedStrings): String? {
    return when (this) {
        is SNSException.Api -> description
        is SNSException.Network -> strings.getString("sns_oops_network_html")
        is SNSException.Unknown -> localizedMessage
        else -> "Unknown exception"
    }
}
