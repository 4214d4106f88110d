package app.network

import userprefs.Switchable

/**
 * Protocol and host are lambdas so they are read per use; test values apply when the test switch
 * is on.
 */
data class YouFixApiClientConfiguration(
    val defaultProtocol: () -> oi.g0_2,
    val testProtocol: oi.g0_2,
    val isDebugMode: Boolean,
    val defaultHost: () -> String,
    val testHost: String,
    val isTestUserDao: Switchable,
    val basePath: String,
    val userAgent: String
)
