/*
 * Prepares a GET to /offers/categories/nested/v2 whose reply type is ResponseCategoriesNested.
 * Params carries the API version header plus two optional values: a cid query parameter and an
 * If-None-Match header. The companion object writes them onto the HttpRequestBuilder and leaves
 * out each optional one that is null.
 */
package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.ResponseCategoriesNested

public abstract class NestedCategoriesEndpoint<TEntity, TParams> :
    ApiUseCase<TEntity, ResponseCategoriesNested, TParams, NestedCategoriesEndpoint.Params>() {
  /**
   * Request parameters of [NestedCategoriesEndpoint.Params].
   */
  public class Params(
    xApiVersion: String = "6.4.26",
    cid: Int?,
    ifNoneMatch: String?,
  ) {
    /**
     * x-api-version
     */
    public val xApiVersion: String = xApiVersion

    /**
     * Value of the cid query parameter
     */
    public val cid: Int? = cid

    /**
     * If-None-Match
     */
    public val ifNoneMatch: String? = ifNoneMatch

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Params) return false
      if (xApiVersion != other.xApiVersion) return false
      if (cid != other.cid) return false
      if (ifNoneMatch != other.ifNoneMatch) return false
      return true
    }

    /**
     * cid and ifNoneMatch are nullable, and Kotlin's nullable hashCode gives 0 for null; with both
     * unset the result is 961 times the version string's hash.
     */
    override fun hashCode(): Int {
      var result = xApiVersion.hashCode()
      result = 31 * result + cid.hashCode()
      result = 31 * result + ifNoneMatch.hashCode()
      return result
    }

    override fun toString(): String =
        "Params(xApiVersion=" +
        xApiVersion +
        ", cid=" +
        cid +
        ", ifNoneMatch=" +
        ifNoneMatch +
        ")"
  }

  public companion object : RequestConfigurer<NestedCategoriesEndpoint.Params> {
    override fun configure(
      builder: HttpRequestBuilder,
      params: NestedCategoriesEndpoint.Params,
      json: Json,
    ) {
      builder.url {
        encodedPath = "/offers/categories/nested/v2"
        // Ktor's parameter skips null values, so cid is only appended when set; it is called on
        // the builder inside the url block but still lands on the same URL.
        builder.parameter("cid", params.cid)
      }
      builder.method = HttpMethod.parse("GET")
      builder.header("x-api-version", params.xApiVersion)
      params.ifNoneMatch?.let {
        builder.header("If-None-Match", it)
      }
      builder.accept(ContentType.Application.Json)
    }
  }
}
