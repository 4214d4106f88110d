/*
 * Sends the buy-phone request for an offer and returns the server response unchanged. The request
 * is built from the offer id, the device id, the required user token and the referral code as the
 * body.
 */
package app.calnolin

import app.api.request.ApiUseCase
import app.api.request.BuyOfferPhoneRequest
import app.calnolin.BuyClientPhoneNumberUseCase.Params
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Body1
import ru.syneren.youfix.api.model.ResponseOfferCalnoLin

class CalnoLinNumberRemote(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
): BuyOfferPhoneRequest<ResponseOfferCalnoLin, Params>() {
    override fun dependencies() = dependencies

    /**
     * No mapping happens here, because BuyClientPhoneNumberUseCaseImpl reads status, respond and
     * phone from the raw response.
     */
    override suspend fun transform(result: ResponseOfferCalnoLin, params: BuyClientPhoneNumberUseCase.Params) = result

    override suspend fun buildRequestParams(params: BuyClientPhoneNumberUseCase.Params) = BuyOfferPhoneRequest.Params(
        params.offer.offerId,
        udidProvider.text,
        userAuthDao.requireToken(),
        body = Body1(params.referralCode)
    )
}
