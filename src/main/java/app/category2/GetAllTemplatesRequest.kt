package app.category2

import app.api.request.ApiUseCase
import app.api.request.TemplatesListRequest
import app.api.request.TemplatesListRequest.TemplatesListParams
import mi.b
import offer.fromTemplate
import offer.mapCommunicationType
import oi.e
import oi.v_2
import ru.syneren.youfix.api.model.ResponseTemplatesListBoard
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

class GetAllTemplatesRequest(
    override val dependencies: ApiUseCase.Dependencies
) : ApiUseCase<GetAllTemplatesRequest.GetAllTemplatesResult, GetAllTemplatesRequest.GetAllTemplatesResult, GetAllTemplatesRequest.Params, TemplatesListParams>() {

    override fun configure(builder: ki.c_2, params: TemplatesListParams, json: cl.a_2) {
        TemplatesListRequest.configure(builder, params, json)
    }

    /**
     * Same status check as the categories request: unchanged templates yield NotModified without
     * reading the body.
     */
    override suspend fun parse(response: mi.c_2, params: TemplatesListParams): GetAllTemplatesResult {
        return if (response.h() == v_2.c.z()) {
            GetAllTemplatesResult.NotModified
        } else {
            val json = response.b()
            val templates = dependencies.json.b(
                ResponseTemplatesListBoard.serializer(),
                json
            )

            val eTag = response.e()

            GetAllTemplatesResult.Modified(
                eTag = eTag,
                templates = templates.templates.map {
                    // Each template becomes a schema keyed by the template's id as categoryId.
                    LibraryOfferSchema(
                        categoryId = it.id,
                        components = it.fromTemplate(null),
                        communicationType = it.communicationComponent.mapCommunicationType(),
                        sig = it.sig
                    )
                }
            )
        }
    }

    override suspend fun transform(result: GetAllTemplatesResult, params: Params): GetAllTemplatesResult = result

    /**
     * Passing the eTag from a previous Modified result lets the server answer NotModified; a null
     * eTag forces a full download.
     */
    override suspend fun buildRequestParams(params: Params): TemplatesListParams =
        TemplatesListParams(
            ifNoneMatch = params.eTag,
            templateName = null
        )

    data class Params(val eTag: String?)

    sealed class GetAllTemplatesResult {
        object NotModified : GetAllTemplatesResult()
        data class Modified(val eTag: String?, val templates: List<LibraryOfferSchema>) : GetAllTemplatesResult()
    }
}
