/*
 * Accepts every response without reading it or throwing, whatever its status.
 */
package app.errors

object NoOpApiResponseValidator : ApiResponseValidator {
  override suspend fun validate(httpResponse: io.ktor.client.statement.HttpResponse) = Unit
}
