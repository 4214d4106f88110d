/*
 * Requests a top-up through a named payment store via the authorized base use case, which receives
 * the request body, auth token and udid from buildRequestParams.
 */
package payment

import app.api.request.ApiUseCase
import app.api.request.TopUpStoreUseCase as AuthorizedApiUseCase
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import java.util.Currency
import ru.syneren.youfix.api.model.RequestTopUpStore
import ru.syneren.youfix.api.model.ResponsePaymentCreate

/**
 * Request building and HTTP handling come from the aliased app.api.request.TopUpStoreUseCase base.
 * This class also implements the payment-package TopUpStoreUseCase loader interface.
 */
class TopUpStoreUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : AuthorizedApiUseCase<String, TopUpStoreUseCase.Params>(),
    TopUpStoreUseCase {

    override fun dependencies() = dependencies

    /**
     * Only the redirect URL (the payment page) from the create response is passed on to callers.
     */
    override suspend fun transform(
        result: ResponsePaymentCreate,
        params: TopUpStoreUseCase.Params
    ): String = result.redirectUrl

    /**
     * Currency is fixed to MXN, and Currency.toString returns the ISO code, so the body always
     * carries "MXN". paymentStoreName is sent as paymentMethod, and both amounts are narrowed from
     * Double to Float.
     */
    override suspend fun buildRequestParams(params: TopUpStoreUseCase.Params): AuthorizedApiUseCase.Params {
        val body = with(params) {
            RequestTopUpStore(
                amount = amount.toFloat(),
                currency = Currency.getInstance("MXN").toString(),
                paymentMethod = paymentStoreName,
                email = email,
                offersPrice = creationPrice.toFloat(),
                offerId = offerId
            )
        }
        val authHeader = userAuthDao.requireToken()
        val udid = udidProvider.text
        return AuthorizedApiUseCase.Params(body, authHeader, udid)
    }
}
