package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

@Serializable
enum class SocialNetwork { FACEBOOK, GOOGLE }

/**
 * The account a social network sign-in gave; it goes on to the sign-in request of its network.
 */
@Serializable
sealed class SocialNetworkAuthData {
    abstract val id: String
    abstract val firstName: String?
    abstract val lastName: String?
    abstract val email: String?
}

@Serializable
data class FacebookAccountAuthData(
    val token: String,
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val email: String?,
) : SocialNetworkAuthData()

@Serializable
data class GoogleAccountAuthData(
    val authCode: String,
    override val id: String,
    override val firstName: String? = null,
    override val lastName: String? = null,
    override val email: String? = null,
) : SocialNetworkAuthData()
