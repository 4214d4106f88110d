package app.errors

import io.ktor.client.statement.HttpResponse

/**
 * An ApiErrorParser written as a validator: parsing a response validates it.
 */
interface ApiResponseValidator : ApiErrorParser {
    suspend fun validate(httpResponse: HttpResponse)

    override suspend fun parse(httpResponse: HttpResponse) = validate(httpResponse)
}
