/*
 * Validates responses of foreground requests: status 301 or any code of 400 or more is parsed into
 * an exception. That exception is logged and passed to a dedicated handler for outdated-app,
 * session and blocked-user errors, or thrown otherwise. Each handler is obtained through its
 * factory function only when an error reaches it.
 */
package app.errors

import app.common2.Logger2
import ru.syneren.youfix.entity.AccessTokenExpiredException
import ru.syneren.youfix.entity.AppIsOutdatedException
import ru.syneren.youfix.entity.RefreshTokenExpiredException
import ru.syneren.youfix.entity.UnauthorizedException
import ru.syneren.youfix.entity.UserIsBlockedException

class ForegroundApiResponseValidator(
  private val json: kotlinx.serialization.json.Json,
  private val unauthorisedExceptionHandler: () -> UnauthorisedExceptionHandler,
  private val appIsOutdatedExceptionHandler: () -> AppIsOutdatedExceptionHandler,
  private val userIsBlockedExceptionHandler: () -> UserBlockedHandler,
  private val loggerFactory: Logger2.LoggerFactory
) : ApiResponseValidator {
  /**
   * Created on first use and keyed to the runtime class.
   */
  private val logger: Logger2 by lazy { loggerFactory.forClass(this::class) }
  override suspend fun validate(httpResponse: io.ktor.client.statement.HttpResponse) {
    val code = httpResponse.status.value
    // A 301 response is handled as an error as well
    if (code >= 400 || code == 301) {
      val exception = parseError(httpResponse, json).parsedError

      // Handled cases do not throw, so the caller's request finishes normally after the handler
      // runs; the first matching branch wins.
      when {
        exception is AppIsOutdatedException -> {
          logger.error(exception)
          appIsOutdatedExceptionHandler().handle()
        }

        (exception is UnauthorizedException || exception is RefreshTokenExpiredException) ||
          exception is AccessTokenExpiredException -> {
          logger.error(exception)
          unauthorisedExceptionHandler().handle(exception)
        }
        (exception is UserIsBlockedException) -> {
          logger.error(exception)
          userIsBlockedExceptionHandler().handle()
        }
        else -> throw exception
      }
    }
  }
}
