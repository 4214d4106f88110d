package app.api.request

import cl.b0_2
import java.io.ByteArrayInputStream
import kotlin.reflect.typeOf
import ki.i_2
import oi.t_2
import ru.syneren.youfix.api.model.ResponseRespond

abstract class RespondRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseRespond, TParams, RespondRequest.RespondParams>() {

    private val companion = Companion

    /**
     * The API version defaults per request class, so changing this value does not affect other
     * requests.
     */
    data class RespondParams(
        val offerId: Int,
        val respondId: Int,
        val xDeviceId: String,
        val xApiVersion: String = "6.4.26",
        val authorization: String
    )


    companion object : RequestConfigurer<RespondParams> {

        /**
         * Builds a GET to one respond of one offer; both ids go into the path, so the request has
         * no body.
         */
        override fun configure(builder: ki.c_2, params: RespondParams, json: cl.a_2) {
            // Path placeholders are filled with URL-encoded ids
            builder.n { urlBuilder, _ ->
                urlBuilder.m("/offers/{offerId}/responds/{respondId}".replace("{offerId}", oi.a_2.q(params.offerId.toString())).replace("{respondId}", oi.a_2.q(params.respondId.toString())))
            }
            // The method is taken from its name string, which must stay exactly "GET".
            builder.k(t_2.b.h("GET"))
            i_2.b(builder, "X-Device-Id", params.xDeviceId)
            i_2.b(builder, "x-api-version", params.xApiVersion)
            i_2.b(builder, "Authorization", params.authorization)
            i_2.a(builder, oi.c_2.a_2.a.b())
        }

    }



    override fun configure(builder: ki.c_2, params: RespondParams, json: cl.a_2) {
        return companion.configure(builder, params, json)
    }

    /**
     * Reads the whole response as a byte array and decodes it as ResponseRespond with the shared
     * JSON settings.
     */
    override suspend fun parseResponse(response: mi.c_2, params: RespondParams): ResponseRespond {
        return b0_2.a(dependencies().json(), ResponseRespond.serializer(), ByteArrayInputStream(response.c().k(vi.c_2.b(ok.r_2.f(typeOf<ByteArray>()), ByteArray::class, typeOf<ByteArray>())) as ByteArray))
    }

}
