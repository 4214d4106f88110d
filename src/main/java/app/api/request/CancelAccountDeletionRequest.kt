/*
 * Sends a POST that cancels a pending account deletion and decodes the reply as Success. The
 * caller is identified only through the Authorization and X-Device-Id headers. The companion
 * builds the request, the instance configure forwards to it, and parseResponse reads the body.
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
import java.io.ByteArrayInputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.Success

@OptIn(ExperimentalSerializationApi::class)
abstract class CancelAccountDeletionRequest<TEntity, TParams> :
  ApiUseCase<TEntity, Success, TParams, CancelAccountDeletionRequest.CancelAccountDeletionParams>() {
  data class CancelAccountDeletionParams(
    val authorization: String,
    val xDeviceId: String,
  )


  companion object : RequestConfigurer<CancelAccountDeletionParams> {
    override fun configure(request: HttpRequestBuilder, params: CancelAccountDeletionParams, json: Json) {
      request.apply {
        url {
          encodedPath = "/users/delete/request/cancel"
        }
        method = HttpMethod.parse("POST")
        // No data is sent in the body, so the call depends only on the path and headers.
        body = TextContent("", ContentType.Any)
        header("Authorization", params.authorization)
        header("X-Device-Id", params.xDeviceId)
        accept(ContentType.Application.Json)
      }
    }
  }

  /**
   * Keeps a reference to the companion, so the override below reuses the exact request the
   * companion builds when it is called directly.
   */
  private val spec = Companion

  override fun configure(request: HttpRequestBuilder, params: CancelAccountDeletionParams, json: Json) {
    spec.configure(request, params, json)
  }

  override suspend fun parseResponse(response: HttpResponse, params: CancelAccountDeletionParams): Success {
    // Decoding uses the Json from dependencies(), so the json argument of configure plays no part
    // here. A mismatched body throws from decodeFromStream.
    val serializer = dependencies().json
    return serializer.decodeFromStream(Success.serializer(), ByteArrayInputStream(response.receive<ByteArray>()))
  }
}
