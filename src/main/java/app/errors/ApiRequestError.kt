/*
 * Pairs the server's error payload with the exception mapped from it.
 */
package app.errors

import ru.syneren.youfix.api.ApiException
import ru.syneren.youfix.api.model.Error

data class ApiRequestError(
    val originError: Error,
    val parsedError: ApiException
)
