/*
 * Builds a POST request that asks the server to send an SMS, encoding a RequestSms as the JSON
 * body and decoding the reply into ResponseSig. The companion object does the setup and subclasses
 * delegate to it. Besides device and version headers, it sends a platform header and, only when
 * asked, a debug flag.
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
import ru.syneren.youfix.api.model.RequestSms
import ru.syneren.youfix.api.model.ResponseSig

abstract class SmsRequest<TEntity, TParams> :
  ApiUseCase<TEntity, ResponseSig, TParams, SmsRequest.SmsParams>() {

  companion object : RequestConfigurer<SmsParams> {
    @OptIn(InternalAPI::class)
    override fun configure(builder: HttpRequestBuilder, params: SmsParams, json: Json): Unit = with(builder) {
      
        url {
          encodedPath = "/users/sms/request"
        }
        
        method = io.ktor.http.HttpMethod.Post
        // The body is encoded with the json passed in, at configure time rather than at send time.
        body = TextContent(json.encodeToString(RequestSms.serializer(), params.body), io.ktor.http.ContentType.Application.Json)
            header("X-Device-Id", params.xDeviceId)
        header("x-api-version", params.xApiVersion)
        // xPlatform defaults to "web" unless the caller overrides it.
        header("x-platform", params.xPlatform)
        
        // The header appears only for a non-null xDebug, and toString turns true or false into
        // "true" or "false".
        if (params.xDebug != null) {
            header("x-debug", params.xDebug.toString())
        }
        accept(io.ktor.http.ContentType.Application.Json)
      
    }
  }

  /**
   * xDebug has no default, so every caller must pass it, using null to leave the header out.
   */
  data class SmsParams(val body: RequestSms, val xDeviceId: String, val xApiVersion: String = "6.4.25", val xPlatform: String = "web", val xDebug: Boolean?)

  private val config = SmsRequest

  override fun configure(builder: io.ktor.client.request.HttpRequestBuilder, params: SmsParams, json: Json): Unit = with(builder) {
    val c = config
    
      c.configure(builder, params, json)
    
  }

  override suspend fun parseResponse(response: HttpResponse, params: SmsParams): ResponseSig {
    val cnv = dependencies().json
    return  with(cnv) {
      val byteArray = response.receive<ByteArray>()

      // Decoding uses dependencies().json, which may differ from the instance used for the body.
      decodeFromStream(ResponseSig.serializer(), ByteArrayInputStream(byteArray))
    }
  }
}
