/*
 * Runs the Facebook auth request and converts one API error into
 * UserNotFoundBySocialNetworkAccountException tagged FACEBOOK. The new exception keeps the HTTP
 * code, custom code and message. Any other YoufixApiException is rethrown unchanged.
 */
package app.userdevice

import ru.syneren.youfix.api.model.UsersAuth
import ru.syneren.youfix.entity.UserNotFoundBySocialNetworkAccountException
import ru.syneren.youfix.entity.YoufixApiException
import ru.syneren.youfix.entity.model.SocialNetwork

class AuthViaFacebookUseCaseImpl(
        private val request: AuthViaFacebookRequest
) : AuthViaFacebookUseCase {

    override suspend fun load(params: AuthViaFacebookUseCase.Params): UsersAuth =
            try {
                request.invoke(params)
            } catch (e: YoufixApiException) {
                // API error code for a social network account that no user is linked to
                if (e.customCode == 10001) {
                    // AuthViaSocialNetworkUseCaseImpl catches this type and asks for phone
                    // verification instead of failing.
                    throw UserNotFoundBySocialNetworkAccountException(e.httpCode, e.customCode, e.message, SocialNetwork.FACEBOOK)
                }
                // Other API errors are rethrown as is, so real failures still reach the caller.
                throw e
            }

}
