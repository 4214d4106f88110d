/*
 * Builds a Ktor client on this OkHttp engine factory, reusing the given OkHttpClient under the
 * default configuration.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient

internal fun HttpClientEngineFactory<OkHttpConfig>.createClient(
    config: OkHttpClient
) = HttpClient(this) { applyDefaultConfiguration(config) }
