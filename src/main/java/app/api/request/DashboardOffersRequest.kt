/*
 * Fetches one page of dashboard offers with a GET and decodes it as PaginatedDashboardInfo. Paging
 * is driven by the optional limit and offset fields of DashboardOffersParams. The headers carry
 * device, authorization, API version and language. The companion builds the request and
 * parseResponse decodes the whole body.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.PaginatedDashboardInfo

@OptIn(ExperimentalSerializationApi::class)
abstract class DashboardOffersRequest<TEntity, TParams> : ApiUseCase<TEntity, PaginatedDashboardInfo, TParams, DashboardOffersRequest.DashboardOffersParams>() {
  /**
   * xApiVersion and xLang have defaults, so callers usually set only the identity headers and
   * paging. limit and offset have no default and must be passed, even as null.
   */
  data class DashboardOffersParams(
    val xDeviceId: String,
    val authorization: String,
    val xApiVersion: String = "6.4.26",
    val xLang: String = "ru",
    val limit: Int?,
    val offset: Int?,
  )


  companion object : RequestConfigurer<DashboardOffersParams> {
    override fun configure(request: HttpRequestBuilder, params: DashboardOffersParams, json: Json) {
      request.apply {
        url {
          encodedPath = "/offers/dashboard/"
          // Ktor's parameter skips null values, so a null limit or offset leaves that key out.
          // With limit 20 and offset 40 the URL becomes /offers/dashboard/?limit=20&offset=40.
          parameter("limit", params.limit)
          parameter("offset", params.offset)
        }
        // This is a GET with no body, so json is not used while building this request.
        method = HttpMethod.parse("GET")
        header("X-Device-Id", params.xDeviceId)
        header("Authorization", params.authorization)
        header("x-api-version", params.xApiVersion)
        header("x-lang", params.xLang)
        accept(ContentType.Application.Json)
      }
    }
  }

  private val spec = Companion

  override fun configure(request: HttpRequestBuilder, params: DashboardOffersParams, json: Json) {
    spec.configure(request, params, json)
  }

  override suspend fun parseResponse(response: HttpResponse, params: DashboardOffersParams): PaginatedDashboardInfo {
    val serializer = dependencies().json
    return serializer.decodeFromStream(PaginatedDashboardInfo.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))
  }
}
