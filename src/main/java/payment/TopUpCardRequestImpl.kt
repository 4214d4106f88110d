/*
 * Starts a bank-card top-up and returns what the card payment step needs next. buildRequestParams
 * converts the amount and creation price to Float and adds the auth token and the device id from
 * udidProvider. transform copies the mobile token and merchant order id from the response and
 * turns each returned card into a SavedCard.
 */
package payment

import app.api.request.ApiUseCase
import app.api.request.BankCardTopUpRequest as ApiBankCardTopUpRequest
import app.common2.TextProvider
import payments2.SavedCard
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestTopUpBankCard
import ru.syneren.youfix.api.model.ResponseTopUp

class TopUpCardRequestImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : ApiBankCardTopUpRequest<TopUpCardRequest.Result, TopUpCardRequest.Params>(),
    TopUpCardRequest {

    override suspend fun buildRequestParams(params: TopUpCardRequest.Params): ApiBankCardTopUpRequest.Params =
        ApiBankCardTopUpRequest.Params(
            body = RequestTopUpBankCard(
                amount = params.amount.toFloat(),
                offerId = params.offerId,
                offersPrice = params.creationPrice.toFloat()
            ),
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text
        )

    override suspend fun transform(
        result: ResponseTopUp,
        params: TopUpCardRequest.Params
    ): TopUpCardRequest.Result =
        TopUpCardRequest.Result(
            token = result.mobileToken,
            merchantOrderId = result.merchantOrderId,
            savedCards = result.cards.map { SavedCard(it.token, it.maskedPan ?: "") }
        )

}
