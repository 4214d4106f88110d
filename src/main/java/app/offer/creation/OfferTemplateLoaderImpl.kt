/*
 * Fetches the template for a category, sending the category id as a string. It then maps the
 * response into OfferTemplateLoader.Result: components through toCreatingOfferComponents with the
 * optional default execution period, and the communication component through mapCommunicationType.
 * The id and sig are copied as they are.
 */
package app.offer.creation

import app.api.request.ApiUseCase
import app.api.request.TemplateRequest
import ru.syneren.youfix.api.model.ResponseTemplate
import ru.syneren.youfix.entity.offer.Offer

class OfferTemplateLoaderImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val defaultExecutionPeriod: Offer.ExecutionPeriod? = null
) : TemplateRequest<OfferTemplateLoader.Result, OfferTemplateLoader.Params>(),
    OfferTemplateLoader {

    override suspend fun buildRequestParams(
        params: OfferTemplateLoader.Params
    ): TemplateRequest.Params = TemplateRequest.Params(
        categoryId = params.categoryId.toString()
    )

    override suspend fun transform(
        result: ResponseTemplate,
        params: OfferTemplateLoader.Params
    ): OfferTemplateLoader.Result = OfferTemplateLoader.Result(
        id = result.id,
        components = result.toCreatingOfferComponents(defaultExecutionPeriod),
        chooseCommunicationType = result.communicationComponent.mapCommunicationType(),
        sig = result.sig
    )
}
