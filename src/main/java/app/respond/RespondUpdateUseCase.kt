/*
 * Sends an update to an existing respond on an offer and returns the updated respond. The class is
 * both an OfferRespondRequest and a DataLoader, and load simply runs the inherited invoke.
 * buildRequestParams and transform are the overrides that shape the outgoing request and the
 * returned value. The device id and auth token are read from the injected providers each time the
 * request params are built.
 */
package app.respond

import app.api.request.ApiUseCase
import app.api.request.OfferRespondRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toRespond
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestRespondUpdate
import ru.syneren.youfix.api.model.ResponseRespond
import ru.syneren.youfix.entity.offer.Offer

class RespondUpdateUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao,
) : OfferRespondRequest<RespondResult, RespondUpdateUseCase.Params>(),
    DataLoader<RespondResult, RespondUpdateUseCase.Params> {

    override fun dependencies(): ApiUseCase.Dependencies {
        return dependencies
    }

    /**
     * Lets this use case serve as a DataLoader by running the same request as invoke.
     */
    override suspend fun load(params: Params) = invoke(params)

    override suspend fun transform(
        result: ResponseRespond,
        params: Params
    ): RespondResult {
        // isCategoryAdded is copied straight from the response, alongside the mapped respond.
        return RespondResult(
            respond = result.toRespond(),
            isCategoryAdded = result.isCategoryAdded
        )
    }

    override suspend fun buildRequestParams(params: Params): OfferRespondRequest.Params {
        // The body carries only the editable fields, and isExecutorReadyToLocalExecution is sent
        // as remoteCanArrive. From the offer, only its offerId is used.
        return OfferRespondRequest.Params(
            body = RequestRespondUpdate(
                executorPrice = params.executorPrice,
                diagnosticsPrice = params.diagnosticsPrice,
                comment = params.comment,
                extendedWarrantyDays = params.extendedWarrantyDays,
                remoteCanArrive = params.isExecutorReadyToLocalExecution
            ),
            offerId = params.offer.offerId,
            respondId = params.respondId,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken()
        )
    }

    /**
     * The nullable prices, warranty days, comment and readiness flag reach the request body as
     * they are, null included.
     */
    data class Params(
        val executorPrice: Double?,
        val diagnosticsPrice: Double?,
        val offer: Offer,
        val respondId: Int,
        val extendedWarrantyDays: Int?,
        val comment: String?,
        val isExecutorReadyToLocalExecution: Boolean?
    )
}
