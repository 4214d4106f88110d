/*
 * Submits a payout request through the PayoutRequest superclass. That superclass asks this class
 * for request parameters, which combine the use-case Params with the stored auth token and the
 * device id. The Success response is discarded, so callers get Unit.
 */
package payments

import app.api.request.ApiUseCase
import app.api.request.PayoutRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestCreatePayout
import ru.syneren.youfix.api.model.Success

class CreatePayout(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : PayoutRequest<Unit, CreatePayoutUseCase.Params>(), CreatePayoutUseCase {

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun transform(result: Success, params: CreatePayoutUseCase.Params) = Unit

    /**
     * The token and device id are read on each call rather than at construction, so a value
     * changed later is picked up by the next request.
     */
    override suspend fun buildRequestParams(params: CreatePayoutUseCase.Params): PayoutRequest.Params {
        return PayoutRequest.Params(
            body = RequestCreatePayout(
                params.amount,
                params.firstName,
                params.lastName,
                params.accountNumber,
                params.bankName,
                params.comment,
            ),
            authorization = userAuthDao.requireToken(),
            xDeviceId = udidProvider.text
        )
    }
}
