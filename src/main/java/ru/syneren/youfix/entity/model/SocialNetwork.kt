package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable

/**
 * Social networks an account can sign in with.
 */
@Serializable
enum class SocialNetwork {
    GOOGLE, FACEBOOK
}
