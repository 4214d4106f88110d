/*
 * Holds an HTTP client, a request builder and a chain of client-builder configurators used to
 * build a request. The chain starts with defaults that turn off both plain and SSL redirects and
 * turn on retry after connection failure. Each addConfigurator call wraps the current chain, so
 * steps run in the order they were added, after the defaults. A later step can therefore override
 * a default.
 */
package app.network.impl

import client.RequestBuilder
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A config to be passed for a request to be built.
 *
 * @property requestConfig the HTTP client
 * @property responseConfig the request builder
 */
internal class RequestConfig : RequestBuilder() {

    var requestConfig: OkHttpClient? = null
    var responseConfig: Request.Builder? = null
    private var configurator: (OkHttpClient.Builder) -> Unit = DefaultConfigAction

    fun addConfigurator(configure: (OkHttpClient.Builder) -> Unit) {
        // With steps A then B added, invoking the result runs the defaults, then A, then B.
        configurator = CombinedConfigAction(configurator, configure)
    }

    fun getConfigurator(): (OkHttpClient.Builder) -> Unit = configurator

    val maxRetries: Int = 10

    private object DefaultConfigAction : (OkHttpClient.Builder) -> Unit {
        override fun invoke(builder: OkHttpClient.Builder) {
            builder.apply {
                followRedirects(false)
                followSslRedirects(false)
                retryOnConnectionFailure(true)
            }
        }
    }

    private class CombinedConfigAction(
        private val first: (OkHttpClient.Builder) -> Unit,
        private val second: (OkHttpClient.Builder) -> Unit,
    ) : (OkHttpClient.Builder) -> Unit {
        override fun invoke(builder: OkHttpClient.Builder) {
            // The first function runs before the second, so settings from the second win.
            first.invoke(builder)
            second.invoke(builder)
        }
    }
}
