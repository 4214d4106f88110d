package app.api.request

import cl.b0_2
import java.io.ByteArrayInputStream
import kotlin.reflect.typeOf
import ki.i_2
import oi.t_2
import ru.syneren.youfix.api.model.ResponseNotifications

abstract class NotificationsRequest<TEntity, TParams> : ApiUseCase<TEntity, ResponseNotifications, TParams, NotificationsRequest.NotificationsParams>() {

    private val companion = Companion

    /**
     * This request has its own much older default API version. The paging values are nullable and
     * are passed on unchanged.
     */
    data class NotificationsParams(
        val authorization: String,
        val xApiVersion: String = "4.1.1",
        val xDeviceId: String,
        val lastId: Int?,
        val limit: Int?
    )


    companion object : RequestConfigurer<NotificationsParams> {

        override fun configure(builder: ki.c_2, params: NotificationsParams, json: cl.a_2) {
            // The query parameters are added inside the URL block after the path is set, so they
            // attach to this endpoint.
            builder.n { urlBuilder, _ ->
                urlBuilder.m("/mailing/notifications")

                // last_id and limit are passed as nullable values, so callers may leave either one
                // unset.
                i_2.c(builder, "last_id", params.lastId)
                i_2.c(builder, "limit", params.limit)
            }
            builder.k(t_2.b.h("GET"))
            i_2.b(builder, "Authorization", params.authorization)
            i_2.b(builder, "x-api-version", params.xApiVersion)
            i_2.b(builder, "X-Device-Id", params.xDeviceId)
            i_2.a(builder, oi.c_2.a_2.a.b())
        }

    }



    override fun configure(builder: ki.c_2, params: NotificationsParams, json: cl.a_2) {
        return companion.configure(builder, params, json)
    }

    /**
     * The reply is buffered fully as bytes and then decoded as ResponseNotifications.
     */
    override suspend fun parseResponse(response: mi.c_2, params: NotificationsParams): ResponseNotifications {
        return b0_2.a(dependencies().json(), ResponseNotifications.serializer(), ByteArrayInputStream(response.c().k(vi.c_2.b(ok.r_2.f(typeOf<ByteArray>()), ByteArray::class, typeOf<ByteArray>())) as ByteArray))
    }

}
