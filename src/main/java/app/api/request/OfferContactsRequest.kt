/*
 * Fetches Contacts for one offer with an authenticated GET whose path carries the offer id.
 * configure hands off to the companion, which builds the path, the method and the headers from
 * Params. parseResponse reads the whole reply as bytes and decodes it into Contacts with the Json
 * from dependencies(). There is no request body.
 */
package app.api.request

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLQueryComponent
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import ru.syneren.youfix.api.model.Contacts

public abstract class OfferContactsRequest<TEntity, TParams> : ApiUseCase<TEntity, Contacts,
        TParams, OfferContactsRequest.Params>() {
    private val requestConfigurator = Companion

    override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
        requestConfigurator.configure(builder, params, json)
    }

    override suspend fun parseResponse(response: HttpResponse, params: Params): Contacts {
        // The decode uses the Contacts serializer, so field names in the reply must match that
        // model or the call throws.
        return  dependencies().json.decodeFromStream(Contacts.serializer(),
                ByteArrayInputStream(response.receive<ByteArray>()))
    }

    public companion object : RequestConfigurer<Params> {
        override fun configure(builder: HttpRequestBuilder, params: Params, json: Json) {
            // Because offerId is an Int, its string holds only digits and perhaps a minus sign, so
            // escaping changes nothing in practice; for example, offerId 42 gives
            // /offers/notification/contacts/42.
            builder.url {
                // Fills the path template with the encoded offer id
                encodedPath = "/offers/notification/contacts/{offerId}".replace("{offerId}",
                        params.offerId.toString().encodeURLQueryComponent())
            }
            builder.method = HttpMethod.parse("GET")
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }

    /**
     * offerId is required but comes after the defaulted xApiVersion, so callers who leave out the
     * version must pass offerId by name.
     */
    public data class Params(
        public val xDeviceId: String,
        public val authorization: String,
        public val xApiVersion: String = "6.4.26",
        public val offerId: Int,
    )
}
