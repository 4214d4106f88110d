/*
 * Fetches the payment link for an id through the API-layer PaymentLinkRequest, imported under an
 * alias to avoid the local name. buildRequestParams joins the id with the auth token and the
 * device id, both read fresh on every call. transform wraps the response's paymentLink in the
 * PaymentLink value class, null included, and does no further checking.
 */
package payment

import app.api.request.ApiUseCase
import app.api.request.PaymentLinkRequest as ApiPaymentLinkRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponsePaymentLink

class PaymentLinkRequestImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
) : ApiPaymentLinkRequest<PaymentLinkRequest.PaymentLink, PaymentLinkRequest.Params>(),
    PaymentLinkRequest {

    override suspend fun transform(
        result: ResponsePaymentLink,
        params: PaymentLinkRequest.Params
    ): PaymentLinkRequest.PaymentLink =
        PaymentLinkRequest.PaymentLink(result.paymentLink)

    override suspend fun buildRequestParams(params: PaymentLinkRequest.Params): ApiPaymentLinkRequest.PaymentLinkParams =
        ApiPaymentLinkRequest.PaymentLinkParams(
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text,
            id = params.id
        )
}
