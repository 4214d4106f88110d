/*
 * Bundles the client configuration with a logger factory, a connection checker and a factory for
 * the response error parser, which defaults to NoOpApiResponseValidator.
 */
package app.network

import app.base.ConnectionStateHolder
import app.common2.Logger2.LoggerFactory
import app.errors.ApiErrorParser
import app.errors.NoOpApiResponseValidator
import io.ktor.client.HttpClient

data class YouFixApiClientDependencies(
    val config: YouFixApiClientConfiguration,
    private val loggerFactory: LoggerFactory,
    val connectionChecker: ConnectionStateHolder,
    val respondValidator: (HttpClient) -> ApiErrorParser = { NoOpApiResponseValidator }
)
