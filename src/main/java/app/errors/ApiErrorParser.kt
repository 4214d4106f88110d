/*
 * Contract for turning a failed HTTP response into a parsed error.
 */
package app.errors

import io.ktor.client.statement.HttpResponse

interface ApiErrorParser {
    suspend fun parse(httpResponse: HttpResponse)
}
