package app.api.request

import cl.b0_2
import java.io.ByteArrayInputStream
import kotlin.reflect.typeOf
import ki.i_2
import oi.t_2
import ru.syneren.youfix.api.model.RequestFileUploadServer
import ru.syneren.youfix.api.model.ResponseUploadListFiles

abstract class UploadServerRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseUploadListFiles, TParams, UploadServerRequest.UploadServerParams>() {

    private val companion = Companion

    /**
     * The API version is the last parameter and has a default, so callers may leave it out.
     */
    data class UploadServerParams(
        val body: RequestFileUploadServer,
        val xDeviceId: String,
        val authorization: String,
        val xApiVersion: String = "6.4.26"
    )


    companion object : RequestConfigurer<UploadServerParams> {

        /**
         * The body is encoded with the same JSON instance passed in, so it follows the caller's
         * serializer settings.
         */
        override fun configure(builder: ki.c_2, params: UploadServerParams, json: cl.a_2) {
            builder.n { urlBuilder, _ -> urlBuilder.m("/offers/warranty/photo") }
            builder.k(t_2.b.h("POST"))
            // The body is serialized with the RequestFileUploadServer serializer, so its type must
            // match that of params.body.
            builder.h(qi.c_2(json.c(RequestFileUploadServer.serializer(), params.body), oi.c_2.a_2.a.b()))
            i_2.b(builder, "X-Device-Id", params.xDeviceId)
            i_2.b(builder, "Authorization", params.authorization)
            i_2.b(builder, "x-api-version", params.xApiVersion)
            i_2.a(builder, oi.c_2.a_2.a.b())
        }

    }



    override fun configure(builder: ki.c_2, params: UploadServerParams, json: cl.a_2) {
        return companion.configure(builder, params, json)
    }

    /**
     * The whole body is buffered as bytes before decoding, so large responses are held in memory
     * at once.
     */
    override suspend fun parseResponse(response: mi.c_2, params: UploadServerParams): ResponseUploadListFiles {
        return b0_2.a(dependencies().json(), ResponseUploadListFiles.serializer(), ByteArrayInputStream(response.c().k(vi.c_2.b(ok.r_2.f(typeOf<ByteArray>()), ByteArray::class, typeOf<ByteArray>())) as ByteArray))
    }

}
