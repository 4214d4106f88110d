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
    private val respondsLargeAmountDao: ValueHolder,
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
        respondsLargeAmountDao.value = offersLaunchConfig.highConcurrencyRespondsCount
        startScreenDao.screen = parseStartScreenLink.parseLink(offersLaunchConfig.startLink)
        // Most flags are negated: a server "shown" flag means that onboarding should no longer
        // display. The menu and executor flags are copied without negation. Fields not set here
        // keep their current values through copy.
        onboardingDao.onboarding.value = onboardingDao.onboarding.value.copy(
            isMenuFeatureOnboardingShown = offersLaunchConfig.hasOnboardedMenu,
            shouldByPhoneRespondOnboardingBeShown = !offersLaunchConfig.skipCalnoLinTip,
            shouldInAppRespondOnboardingBeShown = !offersLaunchConfig.skipRespondTip,
            shouldOfferCreationOnboardingBeShown = !offersLaunchConfig.skipOfferFinishTip,
            shouldExecutorPortfolioOnboardingBeShown = offersLaunchConfig.showPortfolioOnboarding,
            shouldLanraTraOnboardingBeShown = !offersLaunchConfig.lanraTraOnboardingShown
        )
    }
}
