/*
 * Issues a GET to /users/sumsub/user_data and decodes the reply as ResponseSUMSUBUserData. The
 * companion configure sets the path, method, headers and Accept type, and the instance configure
 * reaches it through requestBuilder. parseResponse buffers the whole body as bytes and decodes it
 * with the Json from dependencies(). There is no request body, so Params carries only header
 * values.
 */
package app.api.request

import ru.syneren.youfix.api.model.ResponseSUMSUBUserData
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.ByteArrayInputStream

abstract class SumsubUserDataRequest<TEntity, TParams> : ApiUseCase<
        TEntity,
        ResponseSUMSUBUserData,
        TParams,
        SumsubUserDataRequest.Params
        >() {

    data class Params(
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    )

    private val requestBuilder = Companion

    override fun configure(
        builder: HttpRequestBuilder,
        params: Params,
        json: Json
    ) {
        requestBuilder.configure(builder, params, json)
    }

    override suspend fun parseResponse(
        response: HttpResponse,
        params: Params
    ): ResponseSUMSUBUserData {
        val json = dependencies().json
        val serializer = ResponseSUMSUBUserData.serializer()
        // An empty body, or one that does not match ResponseSUMSUBUserData, makes decoding throw
        // instead of returning a value.
        val bytes = response.call.receive(typeInfo<ByteArray>()) as ByteArray
        return json.decodeFromStream(serializer, ByteArrayInputStream(bytes))
    }

    companion object :
        RequestConfigurer<Params> {
        override fun configure(
            builder: HttpRequestBuilder,
            params: Params,
            json: Json
        ) {
            builder.url { encodedPath = "/users/sumsub/user_data" }
            builder.method = HttpMethod.parse("GET")
            builder.header("X-Device-Id", params.xDeviceId)
            builder.header("Authorization", params.authorization)
            builder.header("x-api-version", params.xApiVersion)
            builder.accept(ContentType.Application.Json)
        }
    }
}
