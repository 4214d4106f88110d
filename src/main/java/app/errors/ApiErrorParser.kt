package app.errors

import io.ktor.client.statement.HttpResponse as c_2

/**
 * parse returns nothing, so implementations report their result through side effects.
 */
interface ApiErrorParser {
    suspend fun parse(httpResponse: c_2)
}
