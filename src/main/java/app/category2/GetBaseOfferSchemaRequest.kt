/*
 * Downloads the default offer template and turns it into a library offer schema, using an ETag for
 * conditional requests. The caller passes its stored ETag in Params, and that becomes the
 * If-None-Match request param. On 304 the result is Empty and no body is read. Otherwise the JSON
 * body is decoded with the shared Json instance, and the new ETag is returned together with the
 * mapped schema. The request setup is delegated to DefaultTemplateComponentsRequest.
 */
package app.category2

import app.api.request.ApiUseCase
import app.api.request.DefaultTemplateComponentsRequest
import app.api.request.DefaultTemplateComponentsRequest.DefaultTemplateComponentsParams
import app.offer.creation.toCreatingOfferComponents
import app.offer.creation.mapCommunicationType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.HttpStatusCode
import io.ktor.http.etag
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.ResponseDefaultTemplateComponents
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

class GetBaseOfferSchemaRequest(
    override val dependencies: ApiUseCase.Dependencies
) : ApiUseCase<
    GetBaseOfferSchemaRequest.Result,
    GetBaseOfferSchemaRequest.Result,
    GetBaseOfferSchemaRequest.Params,
    DefaultTemplateComponentsRequest.DefaultTemplateComponentsParams
>() {

    data class Params(
        val eTag: String?
    )

    // Empty marks an unchanged schema and Modified carries a fresh one. Callers must handle both
    // branches.
    sealed class Result {
        data class Modified(
            val eTag: String?,
            val schema: LibraryOfferSchema,
        ) : Result()

        object Empty : Result()
    }

    override suspend fun buildRequestParams(params: Params) =
        DefaultTemplateComponentsParams(ifNoneMatch = params.eTag)

    override suspend fun parseResponse(response: HttpResponse, params: DefaultTemplateComponentsParams): Result {
        // The server answers 304 only when the ETag sent still matches. A null ETag should always
        // get a full body.
        if (response.status == HttpStatusCode.NotModified) {
            return Result.Empty
        } else {
            val baseSchema = response.readText().let { content ->
                dependencies.json.decodeFromString(ResponseDefaultTemplateComponents.serializer(), content)
            }
            return Result.Modified(
                eTag = response.etag(),
                schema = baseSchema.let {
                    LibraryOfferSchema(
                        Int.MIN_VALUE,
                        components = it.toCreatingOfferComponents(null),
                        chooseCommunicationType = it.communicationComponent.mapCommunicationType(),
                        sig = it.sig
                    )
                }
            )
        }
    }

    // Parsing already produces the final type, so the result passes through unchanged.
    override suspend fun transform(result: Result, params: Params) = result

    override fun configure(builder: HttpRequestBuilder, params: DefaultTemplateComponentsParams, json: Json) {
        DefaultTemplateComponentsRequest.configure(builder, params, json)
    }
}
