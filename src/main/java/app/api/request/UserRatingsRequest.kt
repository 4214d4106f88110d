/*
 * Builds the GET request that fetches a user's ratings one page at a time and decodes the reply
 * into RatingsWithPagination. The companion object puts userId into the path, adds the optional
 * limit, offset, sort and ascending query parameters, and sets the headers. The instance configure
 * forwards to the companion. parseResponse decodes the raw body bytes with the Json from
 * dependencies().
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
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.RatingsWithPagination

/**
 * Запрос GET /offers/{userId}/ratings: рейтинги с пагинацией
 */
abstract class UserRatingsRequest<TEntity, TParams> : ApiUseCase<TEntity, RatingsWithPagination, TParams, UserRatingsRequest.Params>() {
    /**
     * The four paging fields have no default, so each must be passed, and null means that
     * parameter is left out of the URL.
     */
    data class Params(
        val userId: Int,
        val xDeviceId: String,
        val xRole: String = "client",
        val authorization: String,
        val xApiVersion: String = "6.4.26",
        val limit: Int?,
        val offset: Int?,
        val sort: String?,
        val ascending: Boolean?,
    )

    companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            builder.url {
                // Escaping leaves an Int's text unchanged, so userId 7 gives /offers/7/ratings.
                encodedPath = "/offers/{userId}/ratings".replace("{userId}", params.userId.toString().encodeURLQueryComponent())
                // Ktor's parameter skips null values, so limit=20, offset=null, sort=null and
                // ascending=true yield ?limit=20&ascending=true.
                builder.parameter("limit", params.limit)
                builder.parameter("offset", params.offset)
                builder.parameter("sort", params.sort)
                builder.parameter("ascending", params.ascending)
            }
            builder.method = HttpMethod.Get
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("X-Role", params.xRole)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * This field shadows the configure parameter of the same name, hence this.builder in the
     * forwarding call.
     */
    private val builder = Companion
    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        this.builder.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): RatingsWithPagination {
        val json = dependencies().json
        val serializer = RatingsWithPagination.serializer()
        val bytes = response.receive<ByteArray>()
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }
}
