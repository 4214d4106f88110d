/*
 * Single social login entry whose result says whether the user is in or still needs phone
 * verification.
 */
package app.userdevice

import ru.syneren.youfix.entity.model.SocialNetworkAuthData

interface AuthViaSocialNetworkUseCase {

  suspend fun authenticate(authData: SocialNetworkAuthData): SocialNetworkAuthResult

  enum class SocialNetworkAuthResult {
    LOGGED_IN, REQUIRE_PHONE_VERIFICATION
  }
}
