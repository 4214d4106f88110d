/*
 * Fetches the template list and turns each entry into a LibraryOfferSchema. The caller supplies
 * the ETag from a previous Modified result in Params. buildRequestParams sends that ETag as
 * If-None-Match, configure delegates to TemplatesListRequest, and parseResponse maps the reply. A
 * 304 reply yields NotModified, and any other reply is decoded into Modified together with the new
 * ETag.
 */
package app.category2

import app.api.request.ApiUseCase
import app.api.request.TemplatesListRequest
import app.api.request.TemplatesListRequest.TemplatesListParams
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import app.offer.creation.mapCommunicationType
import app.offer.creation.toCreatingOfferComponents
import io.ktor.http.HttpStatusCode
import io.ktor.http.etag
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.ResponseTemplatesListBoard
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

class GetAllTemplatesRequest(
    override val dependencies: ApiUseCase.Dependencies
) : ApiUseCase<GetAllTemplatesRequest.GetAllTemplatesResult, GetAllTemplatesRequest.GetAllTemplatesResult, GetAllTemplatesRequest.Params, TemplatesListParams>() {

    override fun configure(builder: HttpRequestBuilder, params: TemplatesListParams, json: Json) {
        TemplatesListRequest.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: TemplatesListParams): GetAllTemplatesResult {
        // NotModified carries no templates, so the caller keeps whatever list it already holds.
        return if (response.status == HttpStatusCode.NotModified) {
            GetAllTemplatesResult.NotModified
        } else {
            val json = response.readText()
            val templates = dependencies.json.decodeFromString(
                ResponseTemplatesListBoard.serializer(),
                json
            )

            // May be null when the server sends no ETag header. Passing null back in Params makes
            // the next request unconditional.
            val eTag = response.etag()

            GetAllTemplatesResult.Modified(
                eTag = eTag,
                templates = templates.templates.map {
                    // Keeps the template's id and sig. Components are built from the template, and
                    // the communication type is mapped from its communication component.
                    LibraryOfferSchema(
                        id = it.id,
                        components = it.toCreatingOfferComponents(null),
                        chooseCommunicationType = it.communicationComponent.mapCommunicationType(),
                        sig = it.sig
                    )
                }
            )
        }
    }

    override suspend fun transform(result: GetAllTemplatesResult, params: Params): GetAllTemplatesResult = result

    /**
     * With Params("abc"), the request carries If-None-Match "abc", and the server may answer 304.
     * templateName is always null, so the list is never filtered by name.
     */
    override suspend fun buildRequestParams(params: Params): TemplatesListParams =
        TemplatesListParams(
            ifNoneMatch = params.eTag,
            templateName = null
        )

    data class Params(val eTag: String?)

    /**
     * Mirrors the category result: either NotModified, or Modified with an optional ETag and the
     * mapped templates.
     */
    sealed class GetAllTemplatesResult {
        object NotModified : GetAllTemplatesResult()
        data class Modified(val eTag: String?, val templates: List<LibraryOfferSchema>) : GetAllTemplatesResult()
    }
}
