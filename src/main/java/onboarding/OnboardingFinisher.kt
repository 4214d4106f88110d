/*
 * Finishes the user-menu onboarding in the background, and runs an action only while that
 * onboarding has not been shown, going by the value OnboardingDao holds at the moment of the call.
 */
package onboarding

import app.base.AppCoroutineScope
import onboarding2.OnboardingCompleter
import onboarding2.OnboardingDao
import kotlinx.coroutines.launch

class OnboardingFinisher(private val onboardingDao: OnboardingDao,
                                  private val appScope: AppCoroutineScope,
                                  private val userFinishMenuOnboarding: OnboardingCompleter) {

    fun finishUserMenuOnboarding() {
        // Fire-and-forget: the caller gets no result or error back from execute.
        appScope.launch {
            userFinishMenuOnboarding.execute()
        }
    }

    fun runIfNotCompleted(action: () -> Unit) {
        val onboarding = onboardingDao.onboarding.value

        if (onboarding.isMenuFeatureOnboardingShown == false) {
            action()
        }
    }
}
