/*
 * Builds a GET request for the executor's offer list, with optional paging and status-group query
 * parameters, and decodes the reply into ResponseExecutorOfferFullListPaginated. The companion
 * object does the setup and the subclass configure only delegates to it. Query values come
 * straight from OffersExecutorParams, and the reply is decoded with the json instance from
 * dependencies().
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.ResponseExecutorOfferFullListPaginated

abstract class OffersExecutorRequest<TEntity, TParams> :
  ApiUseCase<TEntity, ResponseExecutorOfferFullListPaginated, TParams, OffersExecutorRequest.OffersExecutorParams>() {

  companion object : RequestConfigurer<OffersExecutorParams> {
    override fun configure(builder: HttpRequestBuilder, params: OffersExecutorParams, json: Json): Unit = with(builder) {
      
        url {
          encodedPath = "/offers/executor"
          // null values are skipped by parameter()
          builder.parameter("limit", params.limit)
          builder.parameter("offset", params.offset)
          // statusGroup defaults to "current", so this filter is sent unless the caller passes
          // null explicitly.
          builder.parameter("status_group", params.statusGroup)
        }
        
        method = io.ktor.http.HttpMethod.Get
        
        header("X-Device-Id", params.xDeviceId)
        header("Authorization", params.authorization)
        header("x-api-version", params.xApiVersion)
        accept(io.ktor.http.ContentType.Application.Json)
      
    }
  }

  /**
   * limit and offset have no defaults and must be named, though null omits them; for example limit
   * = 20, offset = 40 gives ?limit=20&offset=40&status_group=current.
   */
  data class OffersExecutorParams(val xDeviceId: String, val authorization: String, val xApiVersion: String = "6.4.26", val limit: Int?, val offset: Int?, val statusGroup: String? = "current")

  private val config = OffersExecutorRequest

  override fun configure(builder: io.ktor.client.request.HttpRequestBuilder, params: OffersExecutorParams, json: Json): Unit = with(builder) {
    val c = config
    
      c.configure(builder, params, json)
    
  }

  override suspend fun parseResponse(response: HttpResponse, params: OffersExecutorParams): ResponseExecutorOfferFullListPaginated {
    val cnv = dependencies().json
    return  with(cnv) {
      // The full body is read as bytes first, then decoded from an in-memory stream.
      val byteArray = response.receive<ByteArray>()

      decodeFromStream(ResponseExecutorOfferFullListPaginated.serializer(), ByteArrayInputStream(byteArray))
    }
  }
}
