package com.ixrevan.sns.core.data.model

import java.io.Serializable

/**
 * An error as the SDK's screens show it; kept in a screen's arguments, so it is Serializable.
 */
sealed class ErrorResult(open val error: Throwable?) : Serializable {
    data class InitError(override val error: Throwable? = null) : ErrorResult(error)
    data class NetworkError(override val error: Throwable? = null) : ErrorResult(error)
    data class ApiError(val description: String?, override val error: Throwable? = null) : ErrorResult(error)
    data class UnknownError(override val error: Throwable? = null) : ErrorResult(error)
}

/** A failure of a request to the verification server. */
sealed class SNSException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    /** The server answered with an error: its code and description. */
    class Api(val errorCode: Int?, val description: String?) : SNSException(description)

    class Network(cause: Throwable? = null) : SNSException(cause?.message, cause)

    class Unknown(cause: Throwable? = null) : SNSException(cause?.message, cause)
}
