package ru.syneren.youfix.domain.auth

import app.user.auth.UserAuthDao

class RefreshAccessTokenUseCase(
    private val request: RefreshAccessTokenRequest,
    private val userAuthDao: UserAuthDao,
) : RefreshAccessToken {

    override suspend fun load(params: Unit): String? {
        val refreshToken = userAuthDao.accessToken
        // With no stored token the network request is skipped and null is returned.
        if (refreshToken == null) {
            return null
        } else {
            // Both stored values are overwritten from the response before the access token is
            // returned.
            val accessTokenData = request(refreshToken)
            userAuthDao.refreshToken = accessTokenData.refreshToken
            userAuthDao.accessToken = accessTokenData.accessToken
            return accessTokenData.accessToken
        }
    }
}
