/*
 * Describes an authenticated DELETE to /users/facebook/delete that sends no body and decodes the
 * reply as Success. Params carries only the three header values. The instance configure forwards
 * to the companion object, which sets path, method and headers on the HttpRequestBuilder.
 * parseResponse buffers the whole reply into bytes before decoding it with dependencies.json.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.Success

public abstract class DeleteFacebookEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, Success, TParams, DeleteFacebookEndpoint.Params>() {
  private val endpoint = Companion

  /**
   * Request parameters of [DeleteFacebookEndpoint.Params].
   */
  public class Params(
    xDeviceId: String,
    authorization: String,
    xApiVersion: String = "6.4.25",
  ) {
    /**
     * X-Device-Id
     */
    public val xDeviceId: String = xDeviceId

    /**
     * Authorization
     */
    public val authorization: String = authorization

    /**
     * x-api-version
     */
    public val xApiVersion: String = xApiVersion

    /**
     * Equality and hashCode cover the same three strings; hashCode folds them with a multiplier of
     * 31, so identical header sets always hash alike.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Params) return false
      if (xDeviceId != other.xDeviceId) return false
      if (authorization != other.authorization) return false
      if (xApiVersion != other.xApiVersion) return false
      return true
    }

    override fun hashCode(): Int {
      var result = xDeviceId.hashCode()
      result = 31 * result + authorization.hashCode()
      result = 31 * result + xApiVersion.hashCode()
      return result
    }

    override fun toString(): String =
        "Params(xDeviceId=" +
        xDeviceId +
        ", authorization=" +
        authorization +
        ", xApiVersion=" +
        xApiVersion +
        ")"
  }

  override fun configure(
    builder: HttpRequestBuilder,
    params: DeleteFacebookEndpoint.Params,
    json: Json,
  ) {
    endpoint.configure(builder, params, json)
  }

  /**
   * The params argument is not read; the result depends only on the response bytes and the shared
   * Json instance.
   */
  override suspend fun parseResponse(response: HttpResponse,
      params: DeleteFacebookEndpoint.Params): Success {
    val json = dependencies.json
    return json.decodeFromStream(Success.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>()))
  }

  public companion object : RequestConfigurer<DeleteFacebookEndpoint.Params> {
    override fun configure(
      builder: HttpRequestBuilder,
      params: DeleteFacebookEndpoint.Params,
      json: Json,
    ) {
      // Only the encoded path is set here, so scheme and host are left as the builder already
      // holds them.
      builder.url {
        encodedPath = "/users/facebook/delete"
      }
      // HttpMethod.parse maps "DELETE" to the standard DELETE method, and no body is attached to
      // this request.
      builder.method = HttpMethod.parse("DELETE")
      builder.header("X-Device-Id", params.xDeviceId)
      builder.header("Authorization", params.authorization)
      builder.header("x-api-version", params.xApiVersion)
      builder.accept(ContentType.Application.Json)
    }
  }
}
