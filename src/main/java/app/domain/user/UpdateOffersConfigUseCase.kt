package app.domain.user

import app.base.loadWithoutParams
import app.offers.ValueHolder
import app.user.auth.UserAuthDao
import app.user.startscreen.DeepLinkState
import app.user.startscreen.ParseDynamicLinkScreen
import onboarding2.OnboardingDao

/**
 * Copies the server's offers launch config into local holders: large-response amount, start screen
 * and onboarding flags.
 */
class UpdateOffersConfigUseCase(
    private val userAuthDao: UserAuthDao,
    private val getOffersLaunchConfig: GetOffersLaunchConfigUseCase,
    private val respondsLargeAmountDao: ValueHolder<Int>,
    private val startScreenDao: DeepLinkState,
    private val parseStartScreenLink: ParseDynamicLinkScreen,
    private val onboardingDao: OnboardingDao
) {

    /**
     * Does nothing for logged-out users, since the config request needs a token.
     */
    suspend fun updateOffersConfig() {
        if (userAuthDao.accessToken == null) return
        val offersLaunchConfig = getOffersLaunchConfig.loadWithoutParams()
        respondsLargeAmountDao.setValue(offersLaunchConfig.respondsLargeAmount)
        startScreenDao.screen = parseStartScreenLink.parseLink(offersLaunchConfig.startScreenLink)
        // Most flags are negated: a server "shown" flag means that onboarding should no longer
        // display. menuVisibility and executor are copied without negation. Fields not set here
        // keep their current values through copy.
        onboardingDao.onboarding.value = onboardingDao.onboarding.value.copy(
            menuVisibility = offersLaunchConfig.menuFeatureOnboardingShown,
            offersVisualisation = !offersLaunchConfig.byPhoneRespondOnboardingShown,
            offerRespond = !offersLaunchConfig.inAppRespondOnboardingShown,
            publishOffer = !offersLaunchConfig.offerCreationOnboardingShown,
            executor = offersLaunchConfig.executorPortfolioOnboardingShown,
            organization = !offersLaunchConfig.lanraTraOnboardingShown
        )
    }
}
