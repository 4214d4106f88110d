/*
 * Handles an offer action in two steps. It first clears the onboarding flag that matches the
 * action in the local flow, then sends the matching settings update through
 * UpdateOffersSettingsUseCase.
 */
package onboarding2

import app.offer.mode.OfferAction2

class OfferActionHandlerImpl(
    private val request: UpdateOffersSettingsUseCase,
    private val onboardingDao: OnboardingDao
) : OfferActionHandler {

    override suspend fun handle(kind: OfferAction2) {
        val onboarding = onboardingDao.onboarding.value
        // This when is an expression, so it must cover every OfferAction2 value. A new action has
        // to be added here.
        onboardingDao.onboarding.value = when (kind) {
            OfferAction2.CREATE_OFFER -> onboarding.copy(shouldOfferCreationOnboardingBeShown = false)
            OfferAction2.BY_PHONE_RESPOND -> onboarding.copy(shouldByPhoneRespondOnboardingBeShown = false)
            OfferAction2.IN_APP_RESPOND -> onboarding.copy(shouldInAppRespondOnboardingBeShown = false)
        }

        request.invoke(kind)
    }
}
