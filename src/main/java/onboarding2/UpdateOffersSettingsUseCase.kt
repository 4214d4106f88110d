/*
 * Sends a user-settings update that skips one offer tip, chosen by the action. CREATE_OFFER sets
 * skipOfferFinishTip, BY_PHONE_RESPOND sets skipCalnoLinTip, and IN_APP_RESPOND sets
 * skipRespondTip. Each request carries the stored auth token, and transform discards the server's
 * Success reply.
 */
package onboarding2

import app.api.request.ApiUseCase
import app.api.request.UserSettingsRequest
import app.offer.mode.OfferAction2
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.OffersUserSettingsSchema
import ru.syneren.youfix.api.model.Success

class UpdateOffersSettingsUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : UserSettingsRequest<Unit, OfferAction2>() {

    override suspend fun buildRequestParams(params: OfferAction2): UserSettingsRequest.Params {
        // requireToken is called for each request, so the token is read fresh every time.
        val token = userAuthDao.requireToken()
        val schema = when (params) {
            OfferAction2.CREATE_OFFER -> OffersUserSettingsSchema(skipOfferFinishTip = true)
            OfferAction2.BY_PHONE_RESPOND -> OffersUserSettingsSchema(skipCalnoLinTip = true)
            OfferAction2.IN_APP_RESPOND -> OffersUserSettingsSchema(skipRespondTip = true)
        }
        return UserSettingsRequest.Params(schema, token)
    }

    override suspend fun transform(result: Success, params: OfferAction2) {
        return Unit
    }

}
