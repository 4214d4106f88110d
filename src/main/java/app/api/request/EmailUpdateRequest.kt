package app.api.request

import cl.b0_2
import java.io.ByteArrayInputStream
import kotlin.reflect.typeOf
import ki.i_2
import oi.t_2
import ru.syneren.youfix.api.model.RequestEmailUpdate
import ru.syneren.youfix.api.model.Success

abstract class EmailUpdateRequest<TEntity, TParams> : ApiUseCase<TEntity, Success, TParams, EmailUpdateRequest.EmailUpdateParams>() {

    private val companion = Companion

    /**
     * Unlike the neighbouring requests, this one defaults to API version 6.4.25.
     */
    data class EmailUpdateParams(
        val body: RequestEmailUpdate,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.25"
    )


    companion object : RequestConfigurer<EmailUpdateParams> {

        /**
         * Sends the email change as a POST whose body is RequestEmailUpdate encoded with the
         * caller's JSON settings.
         */
        override fun configure(builder: ki.c_2, params: EmailUpdateParams, json: cl.a_2) {
            builder.n { urlBuilder, _ -> urlBuilder.m("/users/email") }
            builder.k(t_2.b.h("POST"))
            builder.h(qi.c_2(json.c(RequestEmailUpdate.serializer(), params.body), oi.c_2.a_2.a.b()))
            i_2.b(builder, "X-Device-Id", params.xDeviceId)
            i_2.b(builder, "Authorization", params.authorization)
            i_2.b(builder, "x-api-version", params.xApiVersion)
            i_2.a(builder, oi.c_2.a_2.a.b())
        }

    }



    override fun configure(builder: ki.c_2, params: EmailUpdateParams, json: cl.a_2) {
        return companion.configure(builder, params, json)
    }

    /**
     * The reply is decoded as Success from a fully buffered byte array, using the dependencies'
     * JSON instance.
     */
    override suspend fun parseResponse(response: mi.c_2, params: EmailUpdateParams): Success {
        return b0_2.a(dependencies().json(), Success.serializer(), ByteArrayInputStream(response.c().k(vi.c_2.b(ok.r_2.f(typeOf<ByteArray>()), ByteArray::class, typeOf<ByteArray>())) as ByteArray))
    }

}
