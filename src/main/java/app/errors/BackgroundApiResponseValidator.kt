/*
 * Checks responses of background requests: any status below 400 passes, while error bodies are
 * parsed and then either end the session or are rethrown to the caller.
 */
package app.errors

import app.base.loadWithoutParams
import app.logout.LogOutUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import ru.syneren.youfix.entity.RefreshTokenExpiredException
import ru.syneren.youfix.entity.UnauthorizedException

class BackgroundApiResponseValidator(
  private val json: kotlinx.serialization.json.Json,
  private val logOutUseCase: LogOutUseCase,
  private val workContext: CoroutineContext
) : ApiResponseValidator {
  override suspend fun validate(httpResponse: io.ktor.client.statement.HttpResponse) {
    if (httpResponse.status.value < 400) return
    val apiErrorResponse = parseError(httpResponse, json)
    val exception = apiErrorResponse.parsedError
    // Session errors of background requests only log the user out
    if (exception is UnauthorizedException || exception is RefreshTokenExpiredException) {
      // Logout runs in workContext and validate then returns without throwing, so the caller sees
      // no error; other session errors, such as an expired access token, fall to the throw below.
      withContext(workContext) {
        logOutUseCase.loadWithoutParams()
      }
    } else {
      throw apiErrorResponse.parsedError
    }
  }
}
