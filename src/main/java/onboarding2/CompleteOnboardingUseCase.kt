/*
 * Marks the menu onboarding as shown. It first updates the local onboarding flow, then sends a
 * user-settings update with hasOnboardedMenu = true and the stored auth token. The server reply is
 * discarded.
 */
package onboarding2

import app.api.request.ApiUseCase
import app.api.request.UserSettingsRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.OffersUserSettingsSchema
import ru.syneren.youfix.api.model.Success

class CompleteOnboardingUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val onboardingDao: OnboardingDao
) : UserSettingsRequest<Unit, Unit>(), OnboardingCompleter {

    override suspend fun execute() {
        onboardingDao.onboarding.value =
            onboardingDao.onboarding.value.copy(isMenuFeatureOnboardingShown = true)
        // The local flag is written before the request runs. Nothing here clears it again if the
        // request fails.
        super.invoke(Unit)
    }

    override suspend fun buildRequestParams(params: Unit): UserSettingsRequest.Params {
        val token = userAuthDao.requireToken()
        val schema = OffersUserSettingsSchema(hasOnboardedMenu = true)
        return UserSettingsRequest.Params(schema, token)
    }

    override suspend fun transform(result: Success, params: Unit) {
        return Unit
    }

}
