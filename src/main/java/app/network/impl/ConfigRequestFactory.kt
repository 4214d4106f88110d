/*
 * Builds a request by creating a fresh RequestConfig, applying the caller's configure block, then
 * wrapping it in ConfiguredRequest.
 */
package app.network.impl

import client.Request
import client.RequestFactory

internal object ConfigRequestFactory : RequestFactory<RequestConfig> {
    override fun build(configure: (RequestConfig) -> Unit): Request =
        RequestConfig()
            .also(configure)
            .let { ConfiguredRequest(it) }
}
