/*
 * Starts an OXXO subscription purchase by putting the type id and an optional email into the
 * request body with the stored auth token. It returns the redirect-URL response unchanged. Unlike
 * the bank and store requests, the body has no currency field here.
 */
package app.payment.subscription

import app.api.request.ApiUseCase
import app.api.request.BuySubscriptionOxxoRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestBuySubscriptionOXXO
import ru.syneren.youfix.api.model.ResponsePaymentSubscriptionRedirectUrl

class OxxoSubscriptionUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : BuySubscriptionOxxoRequest<ResponsePaymentSubscriptionRedirectUrl, OxxoSubscription.Params>(),
    OxxoSubscription {
    override fun dependencies() = dependencies
    /**
     * A null email is sent as null. The token is read each time the parameters are built.
     */
    override suspend fun buildRequestParams(
        params: OxxoSubscription.Params
    ) = BuySubscriptionOxxoRequest.BuySubscriptionParams(
        body = RequestBuySubscriptionOXXO(
            subscriptionTypeId = params.subscriptionTypeId,
            email = params.email
        ),
        authorization = userAuthDao.requireToken()
    )

    /**
     * The redirect-URL response already matches the result type, so it is returned directly.
     */
    override suspend fun transform(
        result: ResponsePaymentSubscriptionRedirectUrl,
        params: OxxoSubscription.Params
    ) = result
}
