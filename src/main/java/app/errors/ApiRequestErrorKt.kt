/*
 * Turns a failed HTTP response into an ApiRequestError holding both the server's Error payload and
 * a typed exception. The body is read once as text, decoded as Error, and that payload's code
 * picks which exception class to build. Every branch takes httpCode from the response status, not
 * from the payload code. Both results are returned together, so callers can check the typed
 * exception and still reach the original code and message.
 */
package app.errors

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.Error
import ru.syneren.youfix.api.model.InsufficientFundsError
import ru.syneren.youfix.entity.AccessTokenExpiredException
import ru.syneren.youfix.entity.AppIsOutdatedException
import ru.syneren.youfix.entity.CodeIsExpiredException
import ru.syneren.youfix.entity.EmailAlreadyExistsException
import ru.syneren.youfix.entity.ExpiredSubscriptionException
import ru.syneren.youfix.entity.GalnoTroNotFoundException
import ru.syneren.youfix.entity.InsufficientFundsException
import ru.syneren.youfix.entity.InvalidCodeException
import ru.syneren.youfix.entity.InvalidEmailCodeException
import ru.syneren.youfix.entity.OverdraftLimitIsOverException
import ru.syneren.youfix.entity.PaymentSystemIsNotAvailableException
import ru.syneren.youfix.entity.PortfolioNotFoundException
import ru.syneren.youfix.entity.PrematchesAreOverException
import ru.syneren.youfix.entity.ReferralUserNotFound
import ru.syneren.youfix.entity.RefreshTokenExpiredException
import ru.syneren.youfix.entity.RevelationIsNotAllowedException
import ru.syneren.youfix.entity.SocialNetworkAccountAlreadyUsedException
import ru.syneren.youfix.entity.TimeLimitException
import ru.syneren.youfix.entity.UnauthorizedException
import ru.syneren.youfix.entity.UserIsNotPermittedToExecuteRequestException
import ru.syneren.youfix.entity.UserIsPermanentlyBlockedException
import ru.syneren.youfix.entity.UserIsTemporaryBlockedException
import ru.syneren.youfix.entity.UserNotFoundBySocialNetworkAccountException
import ru.syneren.youfix.entity.WhatsAppUserNotFoundException
import ru.syneren.youfix.entity.YoufixApiException
import ru.syneren.youfix.entity.model.SocialNetwork

/**
 * Builds the typed error for one response. The body is read here, so it should not have been
 * consumed earlier. The only path that can throw is the second decode for code 20450.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
suspend fun parseError(httpResponse: HttpResponse, json: Json): ApiRequestError {
    // The raw text is kept because it feeds both the Error decode and the InsufficientFundsError
    // decode, and it serves as the fallback message.
    val rawErrorBody = httpResponse.readText()

    // If the body is not a valid Error payload (for example an HTML page or an empty body),
    // decoding fails and the fallback below is used.
    val serverError = runCatching {
        json.decodeFromString(Error.serializer(), rawErrorBody)
    }.getOrElse {
        // In the fallback, the HTTP status stands in as the code and the whole body becomes the
        // message. For example, a 401 with a non-JSON body gives code 401 and maps to
        // UnauthorizedException.
        Error(
            code = httpResponse.status.value,
            message = rawErrorBody
        )
    }

    // The branch is picked by serverError.code. That code is either the server's custom code or,
    // after the fallback, the HTTP status. This is why codes in the HTTP range (301, 401) appear
    // next to five-digit custom codes.
    val youfixApiException = when (serverError.code) {
        301 -> AppIsOutdatedException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        401 -> UnauthorizedException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        10005 -> ReferralUserNotFound(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        10006 -> EmailAlreadyExistsException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
        10500 -> CodeIsExpiredException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        11000 -> InvalidCodeException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
        11001 -> InvalidEmailCodeException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
        // The same exception type is built again for 12107. This branch fixes the network to
        // FACEBOOK, and 12107 fixes it to GOOGLE.
        10900 -> SocialNetworkAccountAlreadyUsedException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message,
            socialNetwork = SocialNetwork.FACEBOOK
        )
        // Two codes share one exception. customCode keeps whichever of 10300 or 10301 arrived.
        10300, 10301 -> TimeLimitException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
        // Only the HTTP status is passed, so the server's message and code do not reach this
        // exception. The originError in the result still holds them.
        12032 -> GalnoTroNotFoundException(
            httpCode = httpResponse.status.value
        )
        12036 -> RefreshTokenExpiredException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        12039 -> WhatsAppUserNotFoundException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        12040 -> AccessTokenExpiredException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        // The social network is fixed by the code: 12106 and 12107 both map to GOOGLE.
        12106 -> UserNotFoundBySocialNetworkAccountException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message,
            socialNetwork = SocialNetwork.GOOGLE
        )
        12107 -> SocialNetworkAccountAlreadyUsedException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message,
            socialNetwork = SocialNetwork.GOOGLE
        )
        20534 -> RevelationIsNotAllowedException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
        20533 -> PrematchesAreOverException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
        // 20526 and 60400 both map to the same exception, and customCode tells them apart.
        20526, 60400 -> PaymentSystemIsNotAvailableException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
        // Like 12032, only the HTTP status is passed on.
        20538 -> PortfolioNotFoundException(
            httpCode = httpResponse.status.value
        )
        80005 -> UserIsPermanentlyBlockedException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        80006 -> UserIsNotPermittedToExecuteRequestException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        80007 -> UserIsTemporaryBlockedException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        // The raw body is decoded a second time with the richer InsufficientFundsError schema to
        // get the amount from _data. This decode sits outside runCatching, so a malformed body
        // throws out of parseError instead of falling back.
        20450 -> json.decodeFromString(InsufficientFundsError.serializer(), rawErrorBody)
            .let {
                InsufficientFundsException(
                    httpCode = httpResponse.status.value,
                    customCode = it.code,
                    message = it.message,
                    amount = it._data.amount
                )
            }
        20004 -> OverdraftLimitIsOverException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        20581 -> ExpiredSubscriptionException(
            httpCode = httpResponse.status.value,
            message = serverError.message
        )
        else -> YoufixApiException(
            httpCode = httpResponse.status.value,
            customCode = serverError.code,
            message = serverError.message
        )
    }

    // originError is the decoded or fallback Error. For 20450 it is not the InsufficientFundsError
    // object.
    return ApiRequestError(
        originError = serverError,
        parsedError = youfixApiException
    )
}
