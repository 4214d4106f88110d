/*
 * Sends a JSON-encoded RequestPostcodeAutocomlete as a POST to /offers/postcodes/autocomplete and
 * decodes the reply as ResponsePostcodesList. It carries no device or authorization header, only
 * x-api-version. The instance configure forwards to the companion object, which fills the
 * HttpRequestBuilder. parseResponse buffers the full reply before decoding it with
 * dependencies.json.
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
import ru.syneren.youfix.api.model.RequestPostcodeAutocomlete
import ru.syneren.youfix.api.model.ResponsePostcodesList

public abstract class PostcodeAutocompleteEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, ResponsePostcodesList, TParams, PostcodeAutocompleteEndpoint.Params>() {
  private val endpoint = Companion

  /**
   * Request parameters of [PostcodeAutocompleteEndpoint.Params].
   */
  public class Params(
    body: RequestPostcodeAutocomlete,
    xApiVersion: String = "6.4.26",
  ) {
    /**
     * Request body
     */
    public val body: RequestPostcodeAutocomlete = body

    /**
     * x-api-version
     */
    public val xApiVersion: String = xApiVersion

    /**
     * Two Params are equal when body and version match; body equality depends on
     * RequestPostcodeAutocomlete's own equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Params) return false
      if (body != other.body) return false
      if (xApiVersion != other.xApiVersion) return false
      return true
    }

    override fun hashCode(): Int {
      var result = body.hashCode()
      result = 31 * result + xApiVersion.hashCode()
      return result
    }

    override fun toString(): String =
        "Params(body=" +
        body +
        ", xApiVersion=" +
        xApiVersion +
        ")"
  }

  override fun configure(
    builder: HttpRequestBuilder,
    params: PostcodeAutocompleteEndpoint.Params,
    json: Json,
  ) {
    endpoint.configure(builder, params, json)
  }

  /**
   * Reading the body as a ByteArray loads the entire reply into memory before decodeFromStream
   * parses it; a body that doesn't match ResponsePostcodesList makes decoding throw.
   */
  override suspend fun parseResponse(response: HttpResponse,
      params: PostcodeAutocompleteEndpoint.Params): ResponsePostcodesList {
    val json = dependencies.json
    return json.decodeFromStream(ResponsePostcodesList.serializer(),
        ByteArrayInputStream(response.receive<ByteArray>()))
  }

  public companion object : RequestConfigurer<PostcodeAutocompleteEndpoint.Params> {
    override fun configure(
      builder: HttpRequestBuilder,
      params: PostcodeAutocompleteEndpoint.Params,
      json: Json,
    ) {
      builder.url {
        encodedPath = "/offers/postcodes/autocomplete"
      }
      builder.method = HttpMethod.parse("POST")
      // The body is encoded with the json handed to configure, which may differ from the
      // dependencies.json used for decoding.
      builder.body = TextContent(json.encodeToString(RequestPostcodeAutocomlete.serializer(), params.body),
          ContentType.Application.Json)
      builder.header("x-api-version", params.xApiVersion)
      builder.accept(ContentType.Application.Json)
    }
  }
}
