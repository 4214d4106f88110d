/*
 * Holds settings for building the API client: host and protocol suppliers with test alternatives,
 * a debug flag, a switch, a base path and a user agent.
 */
package app.network

import io.ktor.http.URLProtocol
import userprefs.Switchable

data class YouFixApiClientConfiguration(
    val defaultProtocol: () -> URLProtocol,
    val testProtocol: URLProtocol,
    val isDebugMode: Boolean,
    val defaultHost: () -> String,
    val testHost: String,
    val isTestUserDao: Switchable,
    val basePath: String,
    val userAgent: String
)
