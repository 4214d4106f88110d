/*
 * Loads a creation schema by cloning an existing offer. buildRequestParams puts the offer id, the
 * device id from udidProvider and the user's token into the request. transform turns the response
 * components into creation components, maps the communication component to a chosen communication
 * type, and passes the response sig through as it is.
 */
package app.offer.creation

import app.api.request.ApiUseCase
import app.api.request.CloneOfferRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseFullCloneOfferWithComponents
import ru.syneren.youfix.entity.offer.CreationOfferSchema
import ru.syneren.youfix.entity.offer.Offer

class CloneOfferImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao,
    private val udidProvider: TextProvider,
    private val defaultExecutionPeriod: Offer.ExecutionPeriod? = null
) : CloneOfferRequest<CreationOfferSchema.Create, Int>(), CloneOffer {


    override suspend fun transform(result: ResponseFullCloneOfferWithComponents, params: Int): CreationOfferSchema.Create {
        val sig = result.sig
        // defaultExecutionPeriod may be null, its constructor default, and is handed to the
        // component mapping as it is.
        val components = result.components.toCreatingOfferComponents(defaultExecutionPeriod)
        val chooseCommunicationType = result.components.communicationComponent.mapCommunicationType()
        return CreationOfferSchema.Create(
            components = components,
            chooseCommunicationType = chooseCommunicationType,
            sig = sig
        )
    }

    override suspend fun buildRequestParams(params: Int): CloneOfferRequest.Params {
        return CloneOfferRequest.Params(
            offerId = params,
            xDeviceId = udidProvider.text,
            authorization = userAuthDao.requireToken()
        )
    }
}
