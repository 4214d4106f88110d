/*
 * Single-method contract that fills one request's URL, method, headers and body into a builder.
 */
package app.api.request

import io.ktor.client.request.HttpRequestBuilder
import kotlinx.serialization.json.Json

fun interface RequestConfigurer<TRequestParams> {
    fun configure(builder: HttpRequestBuilder, params: TRequestParams, json: Json)
}
