/*
 * Picks the Facebook or Google loader by the concrete type of the auth data. It stores the
 * returned access and refresh tokens in userAuthDao, runs the post-login hook and returns
 * LOGGED_IN. A UserNotFoundBySocialNetworkAccountException is logged and becomes
 * REQUIRE_PHONE_VERIFICATION, with no tokens written. Every other exception propagates to the
 * caller.
 */
package app.userdevice

import app.common2.Logger2.LoggerFactory
import app.user.auth.UserAuthDao
import ru.syneren.youfix.domain.auth.GoogleAccessTokenRequest
import ru.syneren.youfix.domain.auth.OnUserLoggedInOrSignedInUseCase
import ru.syneren.youfix.entity.UserNotFoundBySocialNetworkAccountException
import ru.syneren.youfix.entity.model.FacebookAccountAuthData
import ru.syneren.youfix.entity.model.GoogleAccountAuthData
import ru.syneren.youfix.entity.model.SocialNetworkAuthData

class AuthViaSocialNetworkUseCaseImpl(
        private val userAuthDao: UserAuthDao,
        private val onUserLoggedInOrSignedInUseCase: OnUserLoggedInOrSignedInUseCase,
        private val authViaGoogleUseCase: AuthViaGoogleUseCase,
        private val authViaFacebookUseCase: AuthViaFacebookUseCase,
        private val loggerFactory: LoggerFactory
) : AuthViaSocialNetworkUseCase {

  /**
   * Created on first use, which in this class is only the not-found branch.
   */
  private val logger by lazy {
    loggerFactory.forClass(this::class)
  }

  override suspend fun authenticate(authData: SocialNetworkAuthData): AuthViaSocialNetworkUseCase.SocialNetworkAuthResult =
          try {
            // Used as an expression without else, so the compiler requires every
            // SocialNetworkAuthData subtype to have a branch here.
            val auth = when (authData) {
              is FacebookAccountAuthData -> {
                authViaFacebookUseCase.load(AuthViaFacebookUseCase.Params(authData.accessToken))
              }
              is GoogleAccountAuthData -> {
                // Google needs both the auth code and the account id for the token exchange.
                authViaGoogleUseCase.load(GoogleAccessTokenRequest.AuthCodeParams(authData.authCode, authData.id))
              }
            }

            // Tokens are written before the hook runs, so the hook sees the new session.
            userAuthDao.accessToken = auth.accessToken
            userAuthDao.refreshToken = auth.refreshToken

            // If the hook throws, the tokens already stored stay in userAuthDao.
            onUserLoggedInOrSignedInUseCase.invoke()
            AuthViaSocialNetworkUseCase.SocialNetworkAuthResult.LOGGED_IN
          } catch (e: UserNotFoundBySocialNetworkAccountException) {
            logger.error(e)
            AuthViaSocialNetworkUseCase.SocialNetworkAuthResult.REQUIRE_PHONE_VERIFICATION
          }
}
