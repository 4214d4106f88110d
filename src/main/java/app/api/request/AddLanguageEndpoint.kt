/*
 * Builds and decodes one API call: a POST of a JSON-encoded RequestAddLanguage to
 * /offers/portfolio/languages/, returning a ResponseLanguage. Callers pack the body and three
 * header values into Params. The instance configure hands them to the companion object, which
 * fills the HttpRequestBuilder. parseResponse later reads the whole reply body into a byte array
 * and decodes it with the Json instance from dependencies. The companion can also set up a request
 * on its own, without an endpoint instance.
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
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RequestAddLanguage
import ru.syneren.youfix.api.model.ResponseLanguage

public abstract class AddLanguageEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseLanguage, TParams, AddLanguageEndpoint.Params>() {
  /**
   * Holds the companion so configure can delegate to the one shared request setup.
   */
  private val endpoint = Companion

  /**
   * Request parameters of [AddLanguageEndpoint.Params].
   */
  public class Params(
    body: RequestAddLanguage,
    xDeviceId: String,
    authorization: String,
    xApiVersion: String = "6.4.26",
  ) {
    /**
     * Request body
     */
    public val body: RequestAddLanguage = body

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
     * Equality compares all four fields, so two Params built with the same body and header values
     * are interchangeable; hashCode uses the same fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Params) return false
      if (body != other.body) return false
      if (xDeviceId != other.xDeviceId) return false
      if (authorization != other.authorization) return false
      if (xApiVersion != other.xApiVersion) return false
      return true
    }

    override fun hashCode(): Int {
      var result = body.hashCode()
      result = 31 * result + xDeviceId.hashCode()
      result = 31 * result + authorization.hashCode()
      result = 31 * result + xApiVersion.hashCode()
      return result
    }

    override fun toString(): String =
        "Params(body=" +
        body +
        ", xDeviceId=" +
        xDeviceId +
        ", authorization=" +
        authorization +
        ", xApiVersion=" +
        xApiVersion +
        ")"
  }

  override fun configure(
    builder: HttpRequestBuilder,
    params: AddLanguageEndpoint.Params,
    json: Json,
  ) {
    endpoint.configure(builder, params, json)
  }

  override suspend fun parseResponse(response: HttpResponse, params: AddLanguageEndpoint.Params):
      ResponseLanguage {
    val json = dependencies.json
    // The whole body is buffered before decoding, and only dependencies.json is used here, not the
    // json that was passed to configure.
    return json.decodeFromStream(ResponseLanguage.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>()))
  }

  public companion object : RequestConfigurer<AddLanguageEndpoint.Params> {
    override fun configure(
      builder: HttpRequestBuilder,
      params: AddLanguageEndpoint.Params,
      json: Json,
    ) {
      builder.url {
        encodedPath = "/offers/portfolio/languages/"
      }
      builder.method = HttpMethod.parse("POST")
      // The body is serialized with the json given to configure and tagged application/json, which
      // is separate from the Accept header set below.
      builder.body = TextContent(json.encodeToString(RequestAddLanguage.serializer(), params.body),
          ContentType.Application.Json)
      builder.header("X-Device-Id", params.xDeviceId)
      builder.header("Authorization", params.authorization)
      builder.header("x-api-version", params.xApiVersion)
      builder.accept(ContentType.Application.Json)
    }
  }
}
