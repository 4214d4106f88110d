package app.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.statement.HttpResponse

/**
 * Add new hook that occurs immediately after getting response from server.
 *
 * @param handler hook description
 */
inline fun HttpClientConfig<*>.addHandler(
    noinline handler: suspend (HttpResponse) -> Unit
) = install(EarlyHttpResponseValidator) {
    // The handler runs on every response before callers see it.
    validate = handler
}
