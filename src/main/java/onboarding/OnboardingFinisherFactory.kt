/*
 * Builds an OnboardingFinisher only for a signed-in user and returns null when UserAuthDao holds
 * no access token. The token is checked once per create call, not later.
 */
package onboarding

import app.base.AppCoroutineScope
import app.user.auth.UserAuthDao
import onboarding2.OnboardingCompleter
import onboarding2.OnboardingDao

class OnboardingFinisherFactory(
        private val onboardingDao: OnboardingDao,
        private val appScope: AppCoroutineScope,
        private val userFinishMenuOnboarding: OnboardingCompleter,
        private val authDao: UserAuthDao,
) {

    fun create(): OnboardingFinisher? =
            if (authDao.accessToken != null) OnboardingFinisher(onboardingDao, appScope, userFinishMenuOnboarding)
            else null
}
