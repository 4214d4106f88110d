/*
 * Builds a GET request for the balances endpoint and decodes the JSON reply into
 * ResponseBalancesWithSubscriptionInfo. The companion object holds the request setup, and each
 * subclass forwards its configure call to it, so the path and headers are defined once. Replies
 * are decoded with the json instance from dependencies(), not the one passed to configure.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseBalancesWithSubscriptionInfo

abstract class BalancesRequest<TEntity, TParams> :
  ApiUseCase<TEntity, ResponseBalancesWithSubscriptionInfo, TParams, BalancesRequest.BalancesParams>() {

  companion object : RequestConfigurer<BalancesParams> {
    /**
     * The json argument goes unused here because a GET carries no body.
     */
    override fun configure(builder: HttpRequestBuilder, params: BalancesParams, json: Json): Unit = with(builder) {
      
        url {
          encodedPath = "/bank/balances"
        }
        
        method = io.ktor.http.HttpMethod.Get
        
        header("Authorization", params.authorization)
        header("x-api-version", params.xApiVersion)
        header("X-Device-Id", params.xDeviceId)
        accept(io.ktor.http.ContentType.Application.Json)
      
    }
  }

  /**
   * Only the token and device id must be supplied, since xApiVersion has a default; each value is
   * sent verbatim as a header.
   */
  data class BalancesParams(val authorization: String, val xApiVersion: String = "4.38.33", val xDeviceId: String)

  private val config = BalancesRequest

  override fun configure(builder: io.ktor.client.request.HttpRequestBuilder, params: BalancesParams, json: Json): Unit = with(builder) {
    val c = config
    
      c.configure(builder, params, json)
    
  }

  override suspend fun parseResponse(response: HttpResponse, params: BalancesParams): ResponseBalancesWithSubscriptionInfo {
    val cnv = dependencies().json
    return  with(cnv) {
      // The whole body is read into memory before decoding; a body that does not fit the
      // serializer makes decodeFromStream throw.
      val byteArray = response.receive<ByteArray>()

      decodeFromStream(ResponseBalancesWithSubscriptionInfo.serializer(), ByteArrayInputStream(byteArray))
    }
  }
}
