/*
 * Starts a bank top-up payment and returns the URL the user is redirected to. buildRequestParams
 * builds a RequestTopUpBank body from the offer, bank and amounts, and adds the auth token and the
 * device id from udidProvider. transform keeps only redirectUrl from the response. The token and
 * device id are read each time params are built.
 */
package payment

import app.api.request.ApiUseCase
import app.api.request.TopUpBankRequest as ApiTopUpBankRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import java.util.Currency
import ru.syneren.youfix.api.model.RequestTopUpBank
import ru.syneren.youfix.api.model.ResponsePaymentCreate

class PaymentCreateRequestImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : ApiTopUpBankRequest<String, PaymentCreateRequest.Params>(),
    PaymentCreateRequest {

    override suspend fun transform(
        result: ResponsePaymentCreate,
        params: PaymentCreateRequest.Params
    ): String = result.redirectUrl

    override suspend fun buildRequestParams(params: PaymentCreateRequest.Params): ApiTopUpBankRequest.Params =
        ApiTopUpBankRequest.Params(
            body = RequestTopUpBank(
                amount = params.amount.toFloat(),
                currency = Currency.getInstance("MXN").toString(),
                paymentMethod = params.bankName,
                email = params.email,
                bankCode = params.bankCode,
                offersPrice = params.creationPrice.toFloat(),
                offerId = params.offerId
            ),
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text
        )
}
