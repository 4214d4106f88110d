package app.network.impl

import client.Request

/**
 * A request made from a filled-in [RequestConfig].
 */
internal class ConfiguredRequest(val config: RequestConfig) : Request
