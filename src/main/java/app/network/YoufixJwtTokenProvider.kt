/*
 * Supplies the token logic for the refresh feature. The stored access token is read from the DAO,
 * and a response body is decoded as an Error to check whether its code equals refreshCode. New
 * tokens come from the RefreshAccessToken use case.
 */
package app.network

import app.common2.Logger2
import app.user.auth.UserAuthDao
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import ru.syneren.youfix.api.model.Error
import ru.syneren.youfix.domain.auth.RefreshAccessToken

class YoufixJwtTokenProvider(
    private val authDao: UserAuthDao,
    private val refreshAccessToken: RefreshAccessToken,
    private val json: Json,
    private val refreshCode: Int,
    loggerFactory: Logger2.LoggerFactory
) : TokenProvider {
    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * This returns the access token, not a separate refresh token, and is null when the DAO holds
     * none.
     */
    override val refreshToken: String? get() = authDao.accessToken

    /**
     * The result is true only when the body parses as an Error whose code equals refreshCode, for
     * example refreshCode 401 and body code 401.
     */
    override suspend fun isTokenValid(response: HttpResponse): Boolean = run {
        val decodedResponse = response.readText()
        logger.warn("shouldTokenBeRefreshedFor called for response = $decodedResponse")
        try {
            json.decodeFromString(Error.serializer(), decodedResponse)
                .also { logger.warn("Decoded response = $it") }
                .code == refreshCode
        } catch (e: SerializationException) {
            logger.error(e, "Error while parsing response inside.")
            // A body that is not an Error JSON counts as false rather than throwing.
            false
        }
    }

    override suspend fun loadToken(): String? = run {
        logger.warn("refreshAccessToken called")
        // Errors from the use case are not caught here and propagate to the caller.
        val tkn = refreshAccessToken.load(Unit)
        logger.warn("Return new token")
        tkn
    }
}
