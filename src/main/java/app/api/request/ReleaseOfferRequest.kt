/*
 * Posts a release action for a single offer and decodes the reply as ResponseOfferWithHistorySig.
 * The offer id goes in the path and the RequestReleaseOffer payload goes in the JSON body.
 * Version, device, authorization and role travel as headers. The companion builds the request, the
 * instance configure forwards to it, and parseResponse decodes the body with the Json from
 * dependencies().
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestReleaseOffer
import ru.syneren.youfix.api.model.ResponseOfferWithHistorySig

@OptIn(ExperimentalSerializationApi::class)
abstract class ReleaseOfferRequest<TEntity, TParams> :
  ApiUseCase<TEntity, ResponseOfferWithHistorySig, TParams, ReleaseOfferRequest.ReleaseOfferParams>() {
  /**
   * Only body, offerId, xDeviceId and authorization must be given. xApiVersion and xRole fall back
   * to their defaults, so the role header is client unless it is set.
   */
  data class ReleaseOfferParams(
    val body: RequestReleaseOffer,
    val offerId: Int,
    val xApiVersion: String = "6.4.26",
    val xDeviceId: String,
    val authorization: String,
    val xRole: String = "client",
  )


  companion object : RequestConfigurer<ReleaseOfferParams> {
    override fun configure(request: HttpRequestBuilder, params: ReleaseOfferParams, json: Json) {
      request.apply {
        url {
          // The id is turned into text and escaped before it replaces the placeholder. Digits stay
          // as they are, so offerId 42 gives /offers/42/release. Because encodedPath is set
          // directly, the path is not escaped again.
          encodedPath = "/offers/{offerId}/release".replace("{offerId}", params.offerId.toString().encodeURLQueryComponent())
        }
        method = HttpMethod.parse("POST")
        body = TextContent(json.encodeToString(RequestReleaseOffer.serializer(), params.body), ContentType.Application.Json)
        header("x-api-version", params.xApiVersion)
        header("X-Device-Id", params.xDeviceId)
        header("Authorization", params.authorization)
        header("X-Role", params.xRole)
        accept(ContentType.Application.Json)
      }
    }
  }

  private val spec = Companion

  override fun configure(request: HttpRequestBuilder, params: ReleaseOfferParams, json: Json) {
    spec.configure(request, params, json)
  }

  override suspend fun parseResponse(
    response: HttpResponse,
    params: ReleaseOfferParams,
  ): ResponseOfferWithHistorySig {
    val serializer = dependencies().json
    // The full body is buffered as bytes before decoding. A body that does not fit the model
    // throws from decodeFromStream.
    return serializer.decodeFromStream(ResponseOfferWithHistorySig.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>()))
  }
}
