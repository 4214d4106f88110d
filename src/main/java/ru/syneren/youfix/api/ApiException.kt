/*
 * Abstract base for API failures that carry an HTTP status code, defaulting to 500; it extends
 * IOException, so handlers for I/O errors catch it too.
 */
package ru.syneren.youfix.api

import java.io.IOException
import java.net.HttpURLConnection

abstract class ApiException(
        val httpCode: Int = HttpURLConnection.HTTP_INTERNAL_ERROR,
        message: String? = "",
        cause: Throwable? = null
) : IOException(message, cause)
