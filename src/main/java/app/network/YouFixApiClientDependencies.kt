package app.network

import app.base.ConnectionStateHolder
import app.common2.Logger2.LoggerFactory
import app.errors.ApiErrorParser
import app.errors.NoOpApiResponseValidator

/**
 * Groups what the client needs; respondValidator defaults to a parser that accepts every response.
 */
data class YouFixApiClientDependencies(
    val config: YouFixApiClientConfiguration,
    private val loggerFactory: LoggerFactory,
    val connectionChecker: ConnectionStateHolder,
    val respondValidator: (ci.a_2) -> ApiErrorParser = { NoOpApiResponseValidator.instance }
)
