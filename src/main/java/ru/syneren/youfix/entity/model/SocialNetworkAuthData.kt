package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/**
 * What a social network's sign-in hands over: the token the backend checks and the profile fields.
 */
@Serializable
sealed class SocialNetworkAuthData {
    abstract val id: String
    abstract val firstName: String
    abstract val lastName: String
    abstract val email: String?
}

@Serializable
data class FacebookAccountAuthData(
    val accessToken: String,
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val email: String?,
) : SocialNetworkAuthData()

/**
 * id is the account's ID token, exchanged with authCode for an access token.
 */
@Serializable
data class GoogleAccountAuthData(
    val authCode: String,
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val email: String?,
) : SocialNetworkAuthData()
