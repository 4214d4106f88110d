/*
 * Sends the change-executor request for one offer, with the respond signature from Params as the
 * body. The role header is always the client role, and the Success result is discarded, so the
 * call yields Unit.
 */
package app.respond

import app.api.request.ApiUseCase
import app.api.request.ChangeOfferExecutorRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestOfferChangeExecutor
import ru.syneren.youfix.api.model.Success
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.Offer

/**
 * Поменять исполнителя для заявки
 */
class ChangeOfferContractorUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : ChangeOfferExecutorRequest<Unit, ChangeOfferContractorUseCase.Params>(),
    DataLoader<Unit, ChangeOfferContractorUseCase.Params> {

    /**
     * Only offer.offerId is read from offer. As a data class, two Params with an equal offer and
     * signature compare equal.
     */
    data class Params(val offer: Offer, val respondSig: String)

    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(result: Success, params: Params) {

    }

    /**
     * The device id and token are read again on each build, so a changed login takes effect on the
     * next call.
     */
    override suspend fun buildRequestParams(params: Params) =
        ChangeOfferExecutorParams(
            offerId = params.offer.offerId,
            body = RequestOfferChangeExecutor(
                sig = params.respondSig
            ),
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken(),
            xRole = UserRole.CLIENT.apiName
        )
}
