/*
 * Builds a POST request that searches offers by map marker, sending a RequestOffersByMarker as
 * JSON and decoding the reply into ResponseOffersSearchPaginated. The companion object does the
 * setup and subclasses delegate to it. The body is encoded with the json passed to configure,
 * while the reply is decoded with dependencies().json, so the two instances may be configured
 * differently.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.TextContent
import io.ktor.util.InternalAPI
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestOffersByMarker
import ru.syneren.youfix.api.model.ResponseOffersSearchPaginated

abstract class OffersSearchRequest2<TEntity, TParams> :
  ApiUseCase<TEntity, ResponseOffersSearchPaginated, TParams, OffersSearchRequest2.OffersSearchParams>() {

  companion object : RequestConfigurer<OffersSearchParams> {
    /**
     * The opt-in is needed for the direct body assignment below.
     */
    @OptIn(InternalAPI::class)
    override fun configure(builder: HttpRequestBuilder, params: OffersSearchParams, json: Json): Unit = with(builder) {
      
        url {
          encodedPath = "/offers/markers/offers"
        }
        
        method = io.ktor.http.HttpMethod.Post
        // Encoding happens here, during configure, so a serialization error surfaces before the
        // request is sent; TextContent also sets the content type.
        body = TextContent(json.encodeToString(RequestOffersByMarker.serializer(), params.body), io.ktor.http.ContentType.Application.Json)
            // Unlike the other requests, the token is optional: with a null authorization the
            // search is sent without the header.
            if (params.authorization != null) { header("Authorization", params.authorization) }
        header("x-api-version", params.xApiVersion)
        header("X-Device-Id", params.xDeviceId)
        accept(io.ktor.http.ContentType.Application.Json)
      
    }
  }

  data class OffersSearchParams(val body: RequestOffersByMarker, val xApiVersion: String = "6.4.26", val xDeviceId: String, val authorization: String?)

  private val config = OffersSearchRequest2

  override fun configure(builder: io.ktor.client.request.HttpRequestBuilder, params: OffersSearchParams, json: Json): Unit = with(builder) {
    val c = config
    
      c.configure(builder, params, json)
    
  }

  override suspend fun parseResponse(response: HttpResponse, params: OffersSearchParams): ResponseOffersSearchPaginated {
    val cnv = dependencies().json
    return  with(cnv) {
      // The full body is read into memory before decoding.
      val byteArray = response.receive<ByteArray>()

      decodeFromStream(ResponseOffersSearchPaginated.serializer(), ByteArrayInputStream(byteArray))
    }
  }
}
