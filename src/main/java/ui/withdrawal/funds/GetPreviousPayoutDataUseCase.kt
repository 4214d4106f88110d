/*
 * Loads the requisites of the user's last payout through the payout info request and maps them to
 * the four fields of the payout form. Each load is authorised by the stored token and the text of
 * the udid provider.
 */
package ui.withdrawal.funds

import app.api.request.ApiUseCase
import app.api.request.PayoutInfoRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.PayoutInfo

/**
 * The requisites of the user's last payout, used to prefill the payout form.
 */
interface GetPreviousPayoutDataUseCase : DataLoader<GetPreviousPayoutDataUseCase.PayoutData, Unit> {
    data class PayoutData(val firstName: String, val lastName: String, val bankName: String, val accountNumber: String)
}

class GetPreviousPayoutData(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider
) : PayoutInfoRequest<GetPreviousPayoutDataUseCase.PayoutData, Unit>(), GetPreviousPayoutDataUseCase {

    /**
     * The token and the udid text are read on each load, not when the use case is built. The Unit
     * params carry nothing.
     */
    override suspend fun buildRequestParams(params: Unit) =
        PayoutInfoRequest.PayoutInfoParams(userAuthDao.requireToken(), udidProvider.text)

    /**
     * The server's secondName becomes lastName; the other three fields copy across under the same
     * names.
     */
    override suspend fun transform(result: PayoutInfo, params: Unit) =
        GetPreviousPayoutDataUseCase.PayoutData(result.firstName, result.secondName, result.bankName, result.accountNumber)
}
