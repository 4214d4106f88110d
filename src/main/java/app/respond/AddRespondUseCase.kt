/*
 * The load call of DataLoader delegates to the inherited invoke. The class supplies the request
 * parameters and the mapping of the ResponseRespond answer into a RespondResult.
 */
package app.respond

import app.api.request.ApiUseCase
import app.api.request.RespondAddRequest
import app.base.DataLoader
import app.common2.TextProvider
import app.mapping.toRespond
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestRespondAdd
import ru.syneren.youfix.api.model.ResponseRespond
import java.util.TimeZone

/**
 * Sends a new respond of the signed-in executor to an offer.
 */
class AddRespondUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : RespondAddRequest<RespondResult, AddRespondUseCase.AddRespondParams>(),
    DataLoader<RespondResult, AddRespondUseCase.AddRespondParams> {

    /**
     * Null fields go into the request body as null. On the wire, isExecutorReadyToLocalExecution
     * is sent as remoteCanArrive and referralCode as promocode.
     */
    data class AddRespondParams(
        val offerId: Int,
        val executorPrice: Double?,
        val diagnosticsPrice: Double?,
        val extendedWarrantyDays: Int?,
        val comment: String?,
        val isExecutorReadyToLocalExecution: Boolean?,
        val referralCode: String?
    )

    override suspend fun load(params: AddRespondParams) = invoke(params)

    /**
     * The server's isCategoryAdded flag is kept next to the mapped respond so the caller can read
     * both.
     */
    override suspend fun transform(result: ResponseRespond, params: AddRespondParams) =
        RespondResult(result.toRespond(), result.isCategoryAdded)

    /**
     * The offer id travels outside the body, together with the device id from udidProvider and the
     * token from requireToken. The time zone is the device default's id, e.g.
     * "America/Mexico_City".
     */
    override suspend fun buildRequestParams(params: AddRespondParams) = Params(
        body = RequestRespondAdd(
            executorPrice = params.executorPrice,
            comment = params.comment,
            extendedWarrantyDays = params.extendedWarrantyDays,
            remoteCanArrive = params.isExecutorReadyToLocalExecution,
            promocode = params.referralCode,
            diagnosticsPrice = params.diagnosticsPrice
        ),
        offerId = params.offerId,
        xDeviceId = udidProvider.text,
        authorization = userAuthDao.requireToken(),
        xTimezoneName = TimeZone.getDefault().id
    )
}
