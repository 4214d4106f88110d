package ru.syneren.youfix.entity.model

/**
 * The social networks an account can be linked with or signed in through.
 */
enum class SocialNetwork {
    FACEBOOK,
    GOOGLE
}
